package pop.the.balloon;

import android.content.SharedPreferences;

import com.google.android.gms.analytics.h;

/**
 * Registered once in PoptheBalloon.onCreate and reacts only to changes of the "trackingPreference"
 * key.
 */
final class TrackingPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final PoptheBalloon app;
    TrackingPreferenceListener(PoptheBalloon balloon) {
        this.app = balloon;
    }

    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("trackingPreference")) {
            h ga = h.a(this.app.getApplicationContext());
            // A missing value reads as false.
            ga.d = sharedPreferences.getBoolean(key, false);
            if (ga.d)
                ga.f.c().c();
        }
    }
}
