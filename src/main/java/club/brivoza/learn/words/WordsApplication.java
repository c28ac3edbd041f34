package club.brivoza.learn.words;

import android.app.Application;

import club.brivoza.architecture.core.units.ServiceController;
import club.brivoza.architecture.core.units.services.tracker.AppTrackingService;
import club.brivoza.learn.words.data.content.sources.jni.api.NativeApi;
import club.brivoza.learn.words.units.logging.Log2;
import club.brivoza.learn.words.units.usage.UsageCounters;

/**
 * What comes before the first screen: the context the services are created with, the native
 * library, logging, and the tracker that must see the first activity.
 */
public class WordsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceController.setAppContext(this);
        System.loadLibrary("brivoza");
        NativeApi.init(this);
        Log2.initialize(this);
        AppTrackingService.getInstance();
        UsageCounters.recordUse("V0A");
    }
}
