package pop.the.balloon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.appbrain.g_2;
import com.google.android.gms.analytics.h;
import com.google.android.gms.analytics.k;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(GameTestRunner.class)
public class AppTest {

    @Test
    public void startMakesTrackerAndStartsAds() {
        final PoptheBalloon app = (PoptheBalloon) RuntimeEnvironment.getApplication();
        assertSame(app, PoptheBalloon.getAppContext());
        PoptheBalloon.getTracker().a(new k().a("button").c("start").b("touch").a());
        assertEquals("start", h.a(app).f.c().hits.get(0).get("&ea"));
        assertNotNull(g_2.a());
    }

    @Test
    public void trackingPreferenceSwitchesOptOut() {
        final PoptheBalloon app = (PoptheBalloon) RuntimeEnvironment.getApplication();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        PoptheBalloon.getTracker().a(new k().a("button").a());
        System.gc();
        prefs.edit().putBoolean("trackingPreference", true).commit();
        assertTrue(h.a(app).d);
        assertTrue(h.a(app).f.c().hits.isEmpty());
        PoptheBalloon.getTracker().a(new k().a("button").a());
        assertTrue(h.a(app).f.c().hits.isEmpty());
        prefs.edit().putBoolean("other", false).commit();
        assertTrue(h.a(app).d);
        prefs.edit().putBoolean("trackingPreference", false).commit();
        assertFalse(h.a(app).d);
        PoptheBalloon.getTracker().a(new k().a("button").a());
        assertEquals(1, h.a(app).f.c().hits.size());
    }
}
