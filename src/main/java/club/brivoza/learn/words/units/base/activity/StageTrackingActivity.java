/*
 * Records in stage which lifecycle callback last ran, always set before delegating to super, so
 * that toString reports it. It also captures the launching intent's parameters. onCreate assigns
 * activity, className and intentParams before super.onCreate, so subclasses can use them once
 * their own super call returns.
 */
package club.brivoza.learn.words.units.base.activity;

import android.content.Intent;
import android.os.Bundle;

import club.brivoza.architecture.android.structures.IntentParams;
import club.brivoza.architecture.android.system.Threads;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.core.Classes;

public abstract class StageTrackingActivity extends BaseViewActivity {

    protected StageTrackingActivity activity;
    protected String className;
    protected IntentParams intentParams;

    /**
     * Holds "n/a" until onCreate runs.
     */
    private String stage = "n/a";

    StageTrackingActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activity = this;
        className = Classes.getSimpleName(this);
        stage = "onCreate";

        Intent intent = getIntent();
        // Creation stops at this assert if the activity has no intent.
        Asserts.notNull(intent);
        intentParams = new IntentParams(intent);

        super.onCreate(savedInstanceState);
    }

    /**
     * This is empty with no super call, so a back press does nothing at this level;
     * BackActionActivity overrides it with a dispatched action.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // intentParams follows the newest intent, while getIntent() keeps returning the original
        // because setIntent is not called.
        intentParams = new IntentParams(intent);
        stage = "onNewIntent";

        super.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        stage = "onStart";

        super.onStart();
    }

    @Override
    protected void onResume() {
        stage = "onResume";

        super.onResume();
    }

    @Override
    protected void onPause() {
        stage = "onPause";

        super.onPause();
    }

    @Override
    protected void onStop() {
        stage = "onStop";

        super.onStop();
    }

    @Override
    public void finish() {
        // finish must be called on the UI thread, or the assert fails.
        Asserts.isTrue(Threads.isUIThread());
        stage = "onFinish";

        super.finish();
    }

    @Override
    protected void onDestroy() {
        stage = "onDestroy";

        super.onDestroy();
    }

    @Override
    public String toString() {
        // Produces the class signature followed by the last stage, for example ", stage=onResume".
        return String.format("%s, stage=%s", Classes.getSignature(this), stage);
    }

}
