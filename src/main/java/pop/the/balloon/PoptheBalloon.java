package pop.the.balloon;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.appbrain.g_2;
import com.google.android.gms.analytics.h;
import com.google.android.gms.analytics.o;

/**
 * Application entry point. The static tracker and context stay null until onCreate runs, so
 * getTracker() and getAppContext() must not be used before that.
 */
public class PoptheBalloon extends Application {
    private static o tracker;
    private static Context appContext;
    private static h analytics;
    // The preferences hold their listeners weakly, so the application keeps this one.
    private TrackingPreferenceListener trackingListener;

    public static o getTracker() {
        return tracker;
    }
    public static Context getAppContext() { return appContext; }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored statically so code without an Activity at hand can reach a Context.
        appContext = getApplicationContext();
        analytics = h.a(this);
        tracker = analytics.a("UA-00000000-0");
        analytics.c = false;
        h.b().a(1);

        h.a(this).f.c().b();

        // Monitor changes to the tracking preference.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        trackingListener = new TrackingPreferenceListener(this);
        prefs.registerOnSharedPreferenceChangeListener(trackingListener);

        g_2.a(this);

    }
}
