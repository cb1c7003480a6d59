/*
 * Robolectric tests, run under GameTestRunner, of the PoptheBalloon application: it is the app
 * context, GoogleAnalytics records its tracker's hits, AppBrain ads exist, and the default
 * preference trackingPreference switches the analytics opt-out on and off.
 */
package pop.the.balloon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.appbrain.AppBrain;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(GameTestRunner.class)
public class AppTest {

    @Test
    public void startMakesTrackerAndStartsAds() {
        final PoptheBalloon app = (PoptheBalloon) RuntimeEnvironment.getApplication();
        assertSame(app, PoptheBalloon.getAppContext());
        PoptheBalloon.getTracker().send(new HitBuilders.EventBuilder().setCategory("button").setAction("start").setLabel("touch").build());
        // The hit just sent is expected first in the list, with "start" as its event action &ea.
        assertEquals("start", GoogleAnalytics.getInstance(app).hits.get(0).get("&ea"));
        assertNotNull(AppBrain.getAds());
    }

    @Test
    public void trackingPreferenceSwitchesOptOut() {
        final PoptheBalloon app = (PoptheBalloon) RuntimeEnvironment.getApplication();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        PoptheBalloon.getTracker().send(new HitBuilders.EventBuilder().setCategory("button").build());
        // A garbage collection runs before the preference change, so the opt-out below must still
        // follow the preference after it.
        System.gc();
        prefs.edit().putBoolean("trackingPreference", true).commit();
        assertTrue(GoogleAnalytics.getInstance(app).getAppOptOut());
        // Opting out also leaves the hit list empty, and hits sent while opted out are not
        // recorded.
        assertTrue(GoogleAnalytics.getInstance(app).hits.isEmpty());
        PoptheBalloon.getTracker().send(new HitBuilders.EventBuilder().setCategory("button").build());
        assertTrue(GoogleAnalytics.getInstance(app).hits.isEmpty());
        // Writing an unrelated key leaves the opt-out as it was.
        prefs.edit().putBoolean("other", false).commit();
        assertTrue(GoogleAnalytics.getInstance(app).getAppOptOut());
        prefs.edit().putBoolean("trackingPreference", false).commit();
        assertFalse(GoogleAnalytics.getInstance(app).getAppOptOut());
        PoptheBalloon.getTracker().send(new HitBuilders.EventBuilder().setCategory("button").build());
        // Only the hit sent after opting back in is counted.
        assertEquals(1, GoogleAnalytics.getInstance(app).hits.size());
    }
}
