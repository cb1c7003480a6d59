package pop.the.balloon;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * What the tests share: a start without the singletons an earlier test left, the engine's frames,
 * a player's taps on the render view, and what the scene shows.
 */
public final class Play {

    /** The game's singletons and the stand-ins' state outlive an activity; each test starts without them. */
    public static void reset() throws Exception {
        for (final String name : new String[]{"pop.the.balloon.game.GameDataStore", "pop.the.balloon.game.Settings",
                "pop.the.balloon.sprites.BalloonManager", "pop.the.balloon.sprites.AnimatedSpritePool",
                "pop.the.balloon.sprites.StrokeFontPool", "pop.the.balloon.network.GcmController",
                "pop.the.balloon.network.HttpHelper", "com.sromku.simple.fb.SimpleFacebook"}) {
            field(Class.forName(name), "instance").set(null, null);
        }
        ((Collection<?>) field(Class.forName("com.jirbo.adcolony.AdColony"), "v4vcListeners").get(null)).clear();
        final Object store = field(Class.forName("com.android.vending.billing.IInAppBillingService$Stub"), "STORE").get(null);
        ((Map<?, ?>) field(store.getClass(), "owned").get(store)).clear();
    }

    private static Field field(final Class<?> owner, final String name) throws Exception {
        final Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Lets the main looper, and with it the engine's frames, run for the given time. */
    public static void frames(final long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Presses and releases the render view where the entity's middle is. */
    public static void tap(final BaseGameActivity activity, final Entity entity) {
        final float[] scene = entity.convertLocalToSceneCoordinates(entity.getWidth() / 2, entity.getHeight() / 2);
        touch(activity, scene[0], scene[1], MotionEvent.ACTION_DOWN);
        touch(activity, scene[0], scene[1], MotionEvent.ACTION_UP);
    }

    private static void touch(final BaseGameActivity activity, final float sceneX, final float sceneY, final int action) {
        final View view = activity.getRenderSurfaceView();
        final long now = SystemClock.uptimeMillis();
        final MotionEvent event = MotionEvent.obtain(now, now, action, sceneX * view.getWidth() / 1536f, sceneY * view.getHeight() / 2048f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The first entity of the given class in the tree under root. */
    public static <T> T find(final Entity root, final Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; i < root.getChildCount(); i++) {
            final T found = find(root.getChildByIndex(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The strings of the texts in the tree under root. */
    public static List<String> texts(final Entity root) {
        final List<String> texts = new ArrayList<>();
        if (root instanceof Text) texts.add(((Text) root).getText().toString());
        for (int i = 0; i < root.getChildCount(); i++) texts.addAll(texts(root.getChildByIndex(i)));
        return texts;
    }

    /** Category, action and label of the last hit the app's tracker sent. */
    public static List<String> lastEvent(final Context context) {
        final List<Map<String, String>> hits = GoogleAnalytics.getInstance(context).hits;
        final Map<String, String> hit = hits.get(hits.size() - 1);
        return Arrays.asList(hit.get("&ec"), hit.get("&ea"), hit.get("&el"));
    }
}
