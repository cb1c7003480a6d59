/*
 * Robolectric tests that drive GameActivity through its engine's frames and simulated taps on the
 * render view. Each test starts from Play.reset, so singletons such as BalloonManager and
 * GameDataStore begin empty, and GameDataStore values that the game should start with are written
 * before the activity is built. The helpers take balloons out of BalloonManager or force spawns by
 * zeroing lastSpawnTime until a balloon of the wanted kind appears, then let it rise. The tests
 * check score, lives, gravity, stars, extras, the pause and game-over buttons, analytics hits and
 * interstitial loading.
 */
package pop.the.balloon.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Vibrator;
import android.view.KeyEvent;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.sromku.simple.fb.SimpleFacebook;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import pop.the.balloon.GameTestRunner;
import pop.the.balloon.Play;
import pop.the.balloon.game.Balloon;
import pop.the.balloon.game.BalloonType;
import pop.the.balloon.game.GameDataStore;
import pop.the.balloon.sprites.AnimatedSpritePool;
import pop.the.balloon.sprites.BalloonManager;

@RunWith(GameTestRunner.class)
public class GameActivityTest {

    /**
     * Regular balloons are those whose type index is at most DEFAULT4's;
     * escapedRegularBalloonsCostLives shows that only these cost a life when they escape.
     */
    private static final Predicate<Balloon> REGULAR = b -> b.type.index <= BalloonType.DEFAULT4.index;

    private Application app;
    private GameDataStore store;

    @Before
    public void setUp() throws Exception {
        // Runs before getInstance so the store below is built fresh and not left over from an
        // earlier test.
        Play.reset();
        app = RuntimeEnvironment.getApplication();
        store = GameDataStore.getInstance(app);
    }

    private static GameActivity start() {
        // setup() runs create, start and resume; the 1100 ms of frames let the splash give way to
        // the game scene, as launchShowsSplashThenGame checks.
        final GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        Play.frames(1100);
        return activity;
    }

    /** A game whose first balloon is taken out, so that only the test's own balloons fly. */
    private static GameActivity startEmpty() {
        final GameActivity activity = start();
        // Iterates a copy from balloons() because takeOut removes from the manager's list.
        for (final Balloon balloon : balloons()) takeOut(balloon);
        return activity;
    }

    /** Takes a balloon out as the game takes out an escaped one; its body stops. */
    private static void takeOut(final Balloon balloon) {
        // Removed from the list first so spawn counts and the snapshot checks in spawn no longer
        // see it.
        BalloonManager.getInstance().balloons.remove(balloon);
        BalloonManager.getInstance().recycle(balloon);
        balloon.body.setActive(false);
    }

    /**
     * A copy, so callers can iterate or compare while the game adds and removes balloons.
     */
    private static List<Balloon> balloons() {
        return new ArrayList<Balloon>(BalloonManager.getInstance().balloons);
    }

    /**
     * Lets the game spawn balloons until it spawns one that is wanted, taking the others out. Then
     * spawning waits.
     */
    private static Balloon spawn(final GameActivity activity, final Predicate<Balloon> wanted) {
        final BalloonManager manager = BalloonManager.getInstance();
        // 5000 tries bound the search for rarer kinds such as HEALTH or STAR before the test
        // fails.
        for (int i = 0; i < 5000; i++) {
            // A zero lastSpawnTime makes the next frame's spawn check pass at once.
            activity.lastSpawnTime = 0;
            final List<Balloon> before = balloons();
            while (before.containsAll(manager.balloons)) Play.frames(16);
            // Relies on a new balloon being appended at the end of the manager's list.
            final Balloon balloon = (Balloon) manager.balloons.getLast();
            if (wanted.test(balloon)) {
                // 3600_000 ms is one hour ahead, so no further balloon spawns while the test uses
                // this one.
                activity.lastSpawnTime = System.currentTimeMillis() + 3600_000;
                return balloon;
            }
            // Unwanted balloons leave before they can escape, so they cost no lives and do not
            // count toward the spawn cap.
            takeOut(balloon);
        }
        throw new AssertionError("no such balloon spawned");
    }

    /** Spawns a balloon of the type and lets it rise into view. */
    private static Balloon risen(final GameActivity activity, final Predicate<Balloon> wanted) {
        final Balloon balloon = spawn(activity, wanted);
        // Balloons start below the 2048-high scene, so 5000 ms of frames let this one rise to
        // where a tap reaches it.
        Play.frames(5000);
        return balloon;
    }

    private static void loseLastLife(final GameActivity activity) {
        // With one life left, the next escaped regular balloon ends the game; up to 150 steps of
        // 100 ms, 15 s in all, allow for its rise and escape.
        activity.lives = 1;
        spawn(activity, REGULAR);
        for (int i = 0; i < 150 && !activity.gameOver; i++) Play.frames(100);
        assertTrue(activity.gameOver);
    }

    private static <T> T button(final GameActivity activity, final Class<T> type) {
        // First entity of that class in the game scene, or null when none is attached.
        return Play.find(activity.scene, type);
    }

    @Test
    public void launchShowsSplashThenGame() {
        store.updateHighscore(300);
        store.addStars(20);
        store.setExtrasCount("bomb", 3);
        store.setExtrasCount("life", 0);
        final GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Right after setup the engine still shows the splash scene that holds splashLogo.
        assertSame(activity.splashLogo.getParent(), activity.getEngine().getScene());
        Play.frames(1100);

        assertSame(activity.scene, activity.getEngine().getScene());
        // Score 0, stored highscore 300, lives x5, stars 120 and bomb count 3; 120 is the 20 added
        // here on top of the store's starting count of 100, which eachBalloonTypePopsByItsRule
        // shows when one star balloon yields 101.
        assertTrue(Play.texts(activity.scene).containsAll(List.of("0", "300", "x5", "120", "3")));
        assertNotNull(button(activity, PauseButtonSprite.class));
        // The bomb extra, with count 3, is attached, while the life extra, with count 0, is not.
        assertSame(activity.scene, ((Entity) activity.extraSprites.get(0)).getParent());
        assertNull(((Entity) activity.extraSprites.get(1)).getParent());
        assertTrue(activity.backgroundMusic.isPlaying());
    }

    @Test
    @Config(qualifiers = "w480dp-h560dp")
    public void starCounterShowsOnAWideView() {
        final GameActivity activity = start();
        assertTrue(activity.config.marginVertical > 0);
        final List<String> stars = List.of("" + store.getStars());
        for (int i = 0; i < activity.scene.getChildCount(); i++) {
            final Entity child = activity.scene.getChildByIndex(i);
            // The star counter is taken to be a scene child with exactly one child, whose only
            // text is the current star count.
            if (child.getChildCount() == 1 && Play.texts(child).equals(stars)) {
                // Its bottom edge must lie above the scene height of 2048 less the vertical
                // margin.
                assertTrue(child.getY() + child.getHeight() <= 2048 - activity.config.marginVertical);
                return;
            }
        }
        throw new AssertionError("no star counter");
    }

    @Test
    public void balloonsSpawnBelowAndRise() {
        final GameActivity activity = start();
        final Balloon first = balloons().get(0);
        // Spawned below the bottom edge; y grows downward, so rising means y falls.
        assertTrue(first.getY() > 2048);
        final float y = first.getY();
        Play.frames(500);
        assertTrue(first.getY() < y);
    }

    @Test
    public void spawnIntervalAndCapFollowScore() {
        final GameActivity activity = start();
        final BalloonManager manager = BalloonManager.getInstance();
        // Score 0: 1000 ms since the last spawn plus 32 ms of frames still leaves the single first
        // balloon. Score 60: another 32 ms brings a second, so the interval shrinks as the score
        // grows.
        activity.lastSpawnTime = System.currentTimeMillis() - 1000;
        Play.frames(32);
        assertEquals(1, manager.balloons.size());
        activity.score = 60;
        Play.frames(32);
        assertEquals(2, manager.balloons.size());
        // Twelve forced spawns stop at 8, the cap at score 60; at score 1000 thirty of them stop
        // at 20.
        for (int i = 0; i < 12; i++) {
            activity.lastSpawnTime = 0;
            Play.frames(16);
        }
        assertEquals(8, manager.balloons.size());
        activity.score = 1000;
        for (int i = 0; i < 30; i++) {
            activity.lastSpawnTime = 0;
            Play.frames(16);
        }
        assertEquals(20, manager.balloons.size());
    }

    @Test
    public void escapedRegularBalloonsCostLives() {
        final GameActivity activity = startEmpty();
        spawn(activity, REGULAR);
        spawn(activity, REGULAR.negate());
        // After 10 s both balloons have left, but only the regular one took a life, 5 to 4, shown
        // as x4.
        Play.frames(10000);
        assertTrue(BalloonManager.getInstance().balloons.isEmpty());
        assertEquals(4, activity.lives);
        assertEquals("x4", activity.livesText.getText());

        loseLastLife(activity);
        assertEquals(0, activity.lives);
    }

    @Test
    public void tappedRegularBalloonPops() {
        final GameActivity activity = startEmpty();
        // Multiplier 1 keeps the expected gain at the base 10 points.
        final Balloon balloon = risen(activity, b -> REGULAR.test(b) && b.scoreMultiplier == 1);
        Play.tap(activity, balloon);
        assertFalse(balloon.isVisible());
        assertEquals(10, activity.score);
        // One pop moves gravity from its starting -4 (the value restart sets, as
        // pauseResumeRestartAndMenu shows) to -4.03.
        assertEquals(-4.03f, activity.gravityY, 1e-4);
        // A pop vibrates for 40 ms, plays one of the boom sounds and takes one 430-wide explosion
        // from the pool, which is empty again after 300 ms.
        assertEquals(40, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(activity.getEngine().getSoundManager().played.get(0).matches("sfx/boom[12].ogg"));
        final List<?> explosions = AnimatedSpritePool.getInstance().sprites;
        assertEquals(1, explosions.size());
        assertEquals(430, ((AnimatedSprite) explosions.get(0)).getWidth(), 0);
        Play.frames(300);
        assertTrue(explosions.isEmpty());
    }

    @Test
    public void eachBalloonTypePopsByItsRule() throws Exception {
        final GameActivity activity = startEmpty();
        activity.lives = 4;

        // A multiplier-2 balloon has a pairedBalloon: the first tap scores 10 and hides the pair,
        // and the second tap scores 10 more and hides the balloon itself.
        final Balloon twice = risen(activity, b -> b.scoreMultiplier == 2);
        Play.tap(activity, twice);
        assertEquals(10, activity.score);
        assertTrue(twice.isVisible());
        assertFalse(twice.pairedBalloon.isVisible());
        Play.tap(activity, twice);
        assertEquals(20, activity.score);
        assertFalse(twice.isVisible());

        final Balloon health = risen(activity, b -> b.type == BalloonType.HEALTH);
        activity.lives = 4;
        // With lives at 4, one health balloon brings the label to x5 and shows +1 LIFE.
        Play.tap(activity, health);
        assertEquals("x5", activity.livesText.getText());
        assertTrue(Play.texts(activity.scene).contains("+1 LIFE"));

        Play.tap(activity, risen(activity, b -> b.type == BalloonType.STAR));
        // One star balloon adds one star, 100 to 101, and the scene shows the new count.
        assertEquals(101, store.getStars());
        assertTrue(Play.texts(activity.scene).contains("101"));

        Play.tap(activity, risen(activity, b -> b.type == BalloonType.DANGER));
        // DANGER sets the score back to 0, and its explosion is 636 wide against a regular pop's
        // 430.
        assertEquals(0, activity.score);
        final List<?> explosions = AnimatedSpritePool.getInstance().sprites;
        assertEquals(636, ((AnimatedSprite) explosions.get(explosions.size() - 1)).getWidth(), 0);

        final float gravity = activity.gravityY;
        Play.tap(activity, risen(activity, b -> b.type == BalloonType.HELIUM));
        // HELIUM makes gravityY one more negative and shows FASTER.
        assertEquals(gravity - 1, activity.gravityY, 1e-4);
        assertTrue(Play.texts(activity.scene).contains("FASTER"));

        final Balloon nitrogen = risen(activity, b -> b.type == BalloonType.NITROGEN);
        // Starting at -4.5, a NITROGEN pop leaves gravityY at exactly -4 and shows SLOWER.
        activity.gravityY = -4.5f;
        Play.tap(activity, nitrogen);
        assertEquals(-4f, activity.gravityY, 0);
        assertTrue(Play.texts(activity.scene).contains("SLOWER"));
        // The label goes only after 600 ms of real time and a frame, so its timer follows the wall
        // clock, not the looper's.
        Thread.sleep(600);
        Play.frames(16);
        assertFalse(Play.texts(activity.scene).contains("SLOWER"));
    }

    @Test
    public void gameOverSavesScoreAndShowsInterstitial() throws Exception {
        store.updateHighscore(100);
        final GameActivity activity = start();
        activity.score = 120;
        loseLastLife(activity);

        // 120 beats the stored 100, so game over saves it as the highscore.
        assertEquals(120, store.getHighscore());
        assertEquals("Score: 120", activity.scoreText.getText());
        assertSame(activity.scene, activity.gameOverBackground.getParent());
        assertFalse(activity.backgroundMusic.isPlaying());
        // The game_over event has no label, and its value &ev carries the score.
        assertEquals(Arrays.asList("gameplay", "game_over", null), Play.lastEvent(app));
        final List<Map<String, String>> hits = GoogleAnalytics.getInstance(app).hits;
        assertEquals("120", hits.get(hits.size() - 1).get("&ev"));

        // Waits up to 80 rounds of 50 ms of real time plus one frame for the interstitial to be
        // shown.
        for (int i = 0; i < 80 && activity.adInterstitial.shownCount == 0; i++) {
            Thread.sleep(50);
            Play.frames(16);
        }
        assertEquals(1, activity.adInterstitial.shownCount);
        // After the ad shows, the game is not paused and an interstitial is loaded again.
        assertFalse(activity.paused);
        assertTrue(activity.adInterstitial.isLoaded());
    }

    @Test
    public void pauseResumeRestartAndMenu() {
        final GameActivity activity = start();
        final Balloon balloon = balloons().get(0);
        Play.tap(activity, button(activity, PauseButtonSprite.class));
        assertTrue(activity.paused);
        assertFalse(activity.backgroundMusic.isPlaying());
        final float y = balloon.getY();
        Play.frames(500);
        // While paused the balloon's y stays fixed across 500 ms of frames.
        assertEquals(y, balloon.getY(), 0);

        Play.tap(activity, button(activity, PausePlaySprite.class));
        assertFalse(activity.paused);
        // Unpausing detaches the pause buttons, so PausePlaySprite is no longer found.
        assertNull(button(activity, PausePlaySprite.class));
        assertTrue(activity.backgroundMusic.isPlaying());

        activity.score = 50;
        activity.lives = 3;
        activity.gravityY = -6;
        // The back key pauses too, which the PauseAgainSprite tap below needs, since that button
        // acts only while paused.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.paused);
        Play.tap(activity, button(activity, PauseAgainSprite.class));
        assertFalse(activity.paused);
        // Restarting from pause resets score to 0, lives to 5 and gravity to -4, and hides
        // balloons already flying.
        assertEquals(0, activity.score);
        assertEquals(5, activity.lives);
        assertEquals(-4f, activity.gravityY, 0);
        assertFalse(balloon.isVisible());

        Play.tap(activity, button(activity, PauseButtonSprite.class));
        Play.tap(activity, button(activity, PauseMenuSprite.class));
        // Menu from pause starts MainActivity and finishes this activity.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stopPausesRunningGame() {
        final ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        // A full pause, stop, restart and resume while the splash still shows leaves the game
        // unpaused once it starts; a later stop pauses it.
        controller.pause().stop().restart().resume();
        Play.frames(1100);
        assertFalse(controller.get().paused);
        controller.pause().stop();
        assertTrue(controller.get().paused);
    }

    @Test
    public void gameOverDialogSharesRestartsAndOpensMenu() {
        final GameActivity activity = start();
        activity.score = 70;
        loseLastLife(activity);

        Play.tap(activity, button(activity, ShareSprite.class));
        final SimpleFacebook facebook = SimpleFacebook.getInstance(activity);
        // Sharing logs in to SimpleFacebook and publishes a post whose name is built from the
        // score 70.
        assertTrue(facebook.isLogin());
        assertEquals(activity.getString(pop.the.balloon.R.string.post_name, 70), facebook.published.get(0).name);

        Play.tap(activity, button(activity, GameOverAgainSprite.class));
        assertFalse(activity.gameOver);
        // Again detaches gameOverBackground, resets score to 0 and lives to 5, and starts the
        // music again.
        assertNull(activity.gameOverBackground.getParent());
        assertEquals(0, activity.score);
        assertEquals(5, activity.lives);
        assertTrue(activity.backgroundMusic.isPlaying());

        // A second game over in the same activity, so the menu button can be tried.
        loseLastLife(activity);
        Play.tap(activity, button(activity, GameOverMenuSprite.class));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void extrasPopRisenBalloonsAndAddLives() {
        store.setExtrasCount("bomb", 2);
        store.setExtrasCount("life", 1);
        final GameActivity activity = start();
        final Entity bomb = (Entity) activity.extraSprites.get(0);
        final Entity life = (Entity) activity.extraSprites.get(1);

        Play.tap(activity, bomb);
        // With the first balloon still below view, the bomb does nothing and the count stays 2.
        assertEquals(2, store.getExtrasCount("bomb"));

        for (int i = 0; i < 3; i++) spawn(activity, REGULAR);
        Play.frames(5000);
        // Expected points: 10 times the multiplier of each visible regular balloon.
        final int points = balloons().stream().filter(REGULAR).filter(Balloon::isVisible)
                .mapToInt(b -> 10 * b.scoreMultiplier).sum();
        // The bomb pops every visible regular balloon for those points, and its count and label
        // drop to 1.
        Play.tap(activity, bomb);
        assertEquals(points, activity.score);
        assertTrue(balloons().stream().filter(REGULAR).noneMatch(Balloon::isVisible));
        assertEquals(1, store.getExtrasCount("bomb"));
        assertEquals("1", ((Text) activity.extraCounts.get(0)).getText());

        // The life extra raises maxLives to 6 and shows x6; at count 0 its sprite leaves the
        // scene.
        Play.tap(activity, life);
        assertEquals(6, activity.maxLives);
        assertEquals("x6", activity.livesText.getText());
        assertEquals(0, store.getExtrasCount("life"));
        assertNull(life.getParent());

        Play.tap(activity, button(activity, PauseButtonSprite.class));
        // While paused the bomb is ignored and its count stays 1.
        Play.tap(activity, bomb);
        assertEquals(1, store.getExtrasCount("bomb"));
    }

    @Test
    public void interstitialLoadsOnCreateAndAfterAFailure() {
        GameActivity activity = start();
        assertTrue(activity.adInterstitial.isLoaded());

        final ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        final android.net.NetworkInfo connected = network.getActiveNetworkInfo();
        // With no active network a newly built activity's interstitial does not load.
        shadowOf(network).setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertFalse(activity.adInterstitial.isLoaded());
        shadowOf(network).setActiveNetworkInfo(connected);
        // Once the network is back, running AdReloadTask with an AdListener for the activity loads
        // the interstitial within a frame.
        new AdReloadTask(new AdListener(activity)).run();
        Play.frames(16);
        assertTrue(activity.adInterstitial.isLoaded());
    }
}
