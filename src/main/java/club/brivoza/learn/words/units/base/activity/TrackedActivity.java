/*
 * Logs the creation intent, each resume and each finish. On every resume it also sends a
 * navigation analytics event named by className, which StageTrackingActivity sets in onCreate.
 */
package club.brivoza.learn.words.units.base.activity;

import android.os.Bundle;

import club.brivoza.learn.words.data.analytics.AnalyticsEvents;
import club.brivoza.learn.words.units.app.events.Events;
import club.brivoza.learn.words.units.logging.Log2;

abstract class TrackedActivity extends BackActionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log2.logMessage(this, getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsEvents.Navigation event = new AnalyticsEvents.Navigation(className);
        Events.send(event);
        Log2.logMessage(this);
    }

    @Override
    public void finish() {
        super.finish();
        Log2.logMessage(this);
    }
}
