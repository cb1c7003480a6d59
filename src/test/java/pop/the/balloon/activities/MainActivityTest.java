/*
 * Robolectric tests of the main menu activity. Each test resets shared game state, launches the
 * activity through the manifest's launcher intent and advances frames past the splash. It then
 * taps sprites through Play and checks scene contents, stored settings and stars, started
 * activities and services, and ad and toast results. The launch and visitShop helpers are also
 * used by the shop tests in this package, so other tests rely on their frame count and tap order.
 * State reached through getInstance and ad counters such as AppBrain.getAds() is shared between
 * activities, so every test begins with Play.reset.
 */
package pop.the.balloon.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;

import com.appbrain.AppBrain;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyV4VCAd;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import pop.the.balloon.GameTestRunner;
import pop.the.balloon.Play;
import pop.the.balloon.audio.SoundPlayer;
import pop.the.balloon.game.GameDataStore;
import pop.the.balloon.game.Settings;
import pop.the.balloon.services.RegistrationIntentService;

@RunWith(GameTestRunner.class)
public class MainActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before the application is fetched so each test starts from the same store. The
        // tests below expect it to leave 100 stars, as noVideoAdGivesToast checks.
        Play.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher activity as Android does and lets its splash timer run. */
    static MainActivity launch(final Application app) {
        // Resolves the launch intent from the package manager, which only exists if the manifest
        // has a launcher entry; without one getLaunchIntentForPackage returns null.
        final Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Robolectric's setup drives create, start, post-create, resume and visible, so the splash
        // scene is on screen when it returns.
        final MainActivity activity = (MainActivity) Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // 1100 frames is the count these tests use to get from splash to menu;
        // launchShowsSplashThenMenu checks that mainScene is null before them and current after.
        Play.frames(1100);
        return activity;
    }

    /** Opens the shop and closes it, so that its star label exists too. */
    static void visitShop(final MainActivity activity) {
        // The shop is opened from the main scene but closed from the market screen, leaving the
        // shop built, with its star label, while the menu is current again.
        Play.tap(activity, Play.find(activity.mainScene, ShopSprite.class));
        Play.tap(activity, Play.find(activity.marketScreen, ShopBackSprite.class));
    }

    private static List<String> startedServices(final MainActivity activity) {
        // Collects the class names of services started with an explicit component; intents without
        // one are filtered out first so getComponent in the map step never returns null.
        return shadowOf(activity).getAllStartedServices().stream()
                .filter(intent -> intent.getComponent() != null).map(intent -> intent.getComponent().getClassName()).toList();
    }

    @Test
    public void launchShowsSplashThenMenu() {
        // A bare package named for Play services is installed so the launch takes the path that
        // starts RegistrationIntentService.
        final PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
        // Seeds the values the menu must show: highscore 420, and 100 stars from the reset plus 5,
        // hence "105".
        GameDataStore.getInstance(app).updateHighscore(420);
        GameDataStore.getInstance(app).addStars(5);

        final Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final MainActivity activity = (MainActivity) Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Right after setup the splash sprite's scene is current and the menu scene is not built
        // yet.
        assertSame(activity.splashSprite.getParent(), activity.getEngine().getScene());
        assertNull(activity.mainScene);
        Play.frames(1100);

        assertSame(activity.mainScene, activity.getEngine().getScene());
        assertTrue(Play.texts(activity.mainScene).containsAll(List.of("High score:", "420", "105", "Music ON", "Sound ON")));
        assertTrue(activity.backgroundMusic.isPlaying());
        assertNotNull(activity.billingService);
        assertTrue(startedServices(activity).contains(RegistrationIntentService.class.getName()));
        // One entry per star pack; the shop tests show three packs, 250, 500 and 1000.
        assertEquals(3, activity.priceMap.size());
    }

    @Test
    public void launchWithMusicOffKeepsItSilent() {
        Settings.getInstance(app).setMusicEnabled(false);
        final MainActivity activity = launch(app);
        assertFalse(activity.backgroundMusic.isPlaying());
        // Tile index 1 is the OFF frame and 0 the ON frame, for both the music and sound toggles.
        assertEquals(1, activity.musicToggle.getCurrentTileIndex());
        assertTrue(Play.texts(activity.mainScene).contains("Music OFF"));
        // Without Play services the registration is not started.
        assertFalse(startedServices(activity).contains(RegistrationIntentService.class.getName()));
    }

    @Test
    public void musicToggle() {
        final MainActivity activity = launch(app);
        Play.tap(activity, activity.musicToggle);
        assertFalse(Settings.getInstance(app).isMusicEnabled());
        assertEquals(1, activity.musicToggle.getCurrentTileIndex());
        assertEquals("Music OFF", activity.musicLabel.getText());
        assertFalse(activity.backgroundMusic.isPlaying());
        Play.tap(activity, activity.musicToggle);
        assertTrue(Settings.getInstance(app).isMusicEnabled());
        assertEquals(0, activity.musicToggle.getCurrentTileIndex());
        assertEquals("Music ON", activity.musicLabel.getText());
        assertTrue(activity.backgroundMusic.isPlaying());
    }

    @Test
    public void soundToggle() {
        final MainActivity activity = launch(app);
        // The test holds on to the sound manager's list, and later plays show up in it, so it must
        // be the list the manager keeps appending to.
        final List<String> played = activity.getEngine().getSoundManager().played;
        Play.tap(activity, activity.soundToggle);
        assertFalse(Settings.getInstance(app).isSoundEnabled());
        assertEquals(1, activity.soundToggle.getCurrentTileIndex());
        assertEquals("Sound OFF", activity.soundLabel.getText());
        final SoundPlayer sounds = activity.sounds;
        // With sound off, a play passing false is dropped while one passing true is recorded, so
        // the flag bypasses the setting; once sound is back on, a plain play adds the second
        // entry.
        sounds.play("buy_extra", false);
        assertTrue(played.isEmpty());
        sounds.play("buy_extra", true);
        assertEquals(List.of("sfx/buy_extra.ogg"), played);
        Play.tap(activity, activity.soundToggle);
        assertEquals("Sound ON", activity.soundLabel.getText());
        sounds.play("buy_extra", false);
        assertEquals(2, played.size());
    }

    @Test
    public void playStartsGameAndFinishesMenu() {
        final MainActivity activity = launch(app);
        Play.tap(activity, Play.find(activity.mainScene, StartGameSprite.class));
        // Starting the game screen also finishes the menu activity.
        assertEquals(GameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreGamesShowsOffers() {
        final MainActivity activity = launch(app);
        Play.tap(activity, activity.moreGamesButton);
        // The more-games button counts as one offer wall shown on the ads object.
        assertEquals(1, AppBrain.getAds().offerWallsShown);
        assertEquals(List.of("button", "more_games", "touch"), Play.lastEvent(app));
    }

    @Test
    public void watchedVideoAdPaysStars() {
        final MainActivity activity = launch(app);
        visitShop(activity);
        // Keeps the ad shown now so the test can check that a fresh, ready ad replaces it after
        // the reward.
        final AdColonyV4VCAd shown = activity.vcAd;
        Play.tap(activity, Play.find(activity.mainScene, AdAnimatedSprite.class));
        // The watched video pays 5 stars: 100 after reset becomes 105, and both the menu coin
        // label and the shop star label follow.
        assertEquals(105, GameDataStore.getInstance(app).getStars());
        assertEquals("105", activity.starCountLabel.getText());
        assertEquals("105", activity.coinCountLabel.getText());
        assertTrue(activity.backgroundMusic.isPlaying());
        assertNotSame(shown, activity.vcAd);
        assertTrue(activity.vcAd.isReady());
    }

    @Test
    public void videoAdPaysOnceWhenTheMenuIsOpenedAgain() {
        // The first menu is built without the launcher intent, moves on to the game and is
        // destroyed before a second menu is launched.
        final ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        Play.frames(1100);
        Play.tap(first.get(), Play.find(first.get().mainScene, StartGameSprite.class));
        first.pause().stop().destroy();
        final MainActivity activity = launch(app);
        Play.tap(activity, Play.find(activity.mainScene, AdAnimatedSprite.class));
        // 105 rather than 110 shows that only the live menu pays for the video, not the destroyed
        // one.
        assertEquals(105, GameDataStore.getInstance(app).getStars());
    }

    @Test
    public void noVideoAdGivesToast() {
        final MainActivity activity = launch(app);
        // Configuring AdColony again and resetting the video ad leaves no ready ad, so the tap
        // only shows the toast and stars stay at 100.
        AdColony.configure(activity, "version:1.2,store:google", "YOUR_ADCOLONY_APP_ID");
        MainActivity.resetVideoAd(activity);
        Play.tap(activity, Play.find(activity.mainScene, AdAnimatedSprite.class));
        assertEquals("No new advertisements for this moment, try later", ShadowToast.getTextOfLatestToast());
        assertEquals(100, GameDataStore.getInstance(app).getStars());
    }

    @Test
    public void backShowsInterstitialAtMostTwiceADay() {
        final KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        MainActivity activity = launch(app);
        // onKeyDown returns true for back; the first press shows the offer wall and finishes the
        // activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(activity.isFinishing());
        assertEquals(1, AppBrain.getAds().offerWallsShown);

        // A second launch right away still finishes on back but shows no wall, because the stored
        // time of the last one is too recent.
        activity = launch(app);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
        assertEquals(1, AppBrain.getAds().offerWallsShown);

        // Backdating the stored last-shown time by 13 hours (46,800,000 ms) lets the next back
        // press show the wall again, making 2 in total.
        app.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                .putLong("appbrain_repeat", System.currentTimeMillis() - 13 * 3600 * 1000L).commit();
        activity = launch(app);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(2, AppBrain.getAds().offerWallsShown);
    }

    @Test
    public void menuButtonsAreInertWhileShopIsOpen() {
        final MainActivity activity = launch(app);
        Play.tap(activity, Play.find(activity.mainScene, ShopSprite.class));
        // While dialogState is SHOP, taps on the music toggle and the play button behind the shop
        // are ignored: music stays on and no activity starts.
        assertEquals(GameState.SHOP, activity.dialogState);
        Play.tap(activity, activity.musicToggle);
        Play.tap(activity, Play.find(activity.mainScene, StartGameSprite.class));
        assertTrue(Settings.getInstance(app).isMusicEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
