/*
 * Sets up app-wide services once when the process starts. A Google Analytics tracker and the
 * application context are kept in static fields for other classes to use. A listener ties the
 * analytics opt-out to a preference, and AppBrain is initialised. The static getters return null
 * until onCreate has run.
 */
package pop.the.balloon;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.appbrain.AppBrain;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

public class PoptheBalloon extends Application {
    private static Tracker tracker;
    private static Context appContext;
    private static GoogleAnalytics analytics;
    // The preferences hold their listeners weakly, so the application keeps this one.
    private TrackingPreferenceListener trackingListener;

    public static Tracker getTracker() {
        return tracker;
    }
    public static Context getAppContext() { return appContext; }

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept statically so code without a Context of its own can reach one through
        // getAppContext.
        appContext = getApplicationContext();
        analytics = GoogleAnalytics.getInstance(this);
        tracker = analytics.newTracker("UA-00000000-0");
        analytics.setDryRun(false);
        analytics.getLogger().setLogLevel(Logger.LogLevel.INFO);

        // Sends any hits already queued on the device.
        GoogleAnalytics.getInstance(this).dispatchLocalHits();

        // Monitor changes to the tracking preference.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        trackingListener = new TrackingPreferenceListener(this);
        prefs.registerOnSharedPreferenceChangeListener(trackingListener);

        AppBrain.init(this);

    }
}
