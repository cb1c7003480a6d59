/*
 * Keeps the Google Analytics app-level opt-out in step with the "trackingPreference" setting
 * whenever any shared preference changes.
 */
package pop.the.balloon;

import android.content.SharedPreferences;

import com.google.android.gms.analytics.GoogleAnalytics;

final class TrackingPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final PoptheBalloon app;
    TrackingPreferenceListener(PoptheBalloon balloon) {
        this.app = balloon;
    }

    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("trackingPreference")) {
            GoogleAnalytics ga = GoogleAnalytics.getInstance(this.app.getApplicationContext());
            // A true value opts the app out; a missing value reads as false, which leaves tracking
            // on.
            ga.setAppOptOut(sharedPreferences.getBoolean(key, false));
        }
    }
}
