/*
 * Robolectric tests of the shop on the main menu: buying extras with stars, browsing them with
 * arrows, the star-pack store dialog and in-app billing results. Each test opens the shop through
 * MainActivityTest.launch plus a tap on the shop sprite. It then drives the confirm, cancel,
 * dismiss and buy sprites and checks dialogState, which entities are attached, stored star and
 * extra counts, and toasts. IInAppBillingService.Stub.recordPurchase records a purchase and
 * returns its data string. Recording one before the shop opens tests restore on open; recording
 * one later tests restore on a star-pack tap or a purchase result.
 */
package pop.the.balloon.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.android.vending.billing.IInAppBillingService;

import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pop.the.balloon.GameTestRunner;
import pop.the.balloon.Play;
import pop.the.balloon.game.GameDataStore;

@RunWith(GameTestRunner.class)
public class ShopTest {

    private Application app;
    /**
     * The same store the activity reads, fetched after Play.reset so it reflects the reset values.
     */
    private GameDataStore store;

    @Before
    public void setUp() throws Exception {
        Play.reset();
        app = RuntimeEnvironment.getApplication();
        store = GameDataStore.getInstance(app);
    }

    /**
     * Launches to the main menu and taps the shop sprite, leaving dialogState at SHOP.
     */
    private static MainActivity openShop(final Application app) {
        final MainActivity activity = MainActivityTest.launch(app);
        Play.tap(activity, Play.find(activity.mainScene, ShopSprite.class));
        return activity;
    }

    @Test
    public void shopOpensOnceBuiltRestoresPurchasesAndCloses() throws Exception {
        // Two purchases made but not yet paid; opening the shop restores both, so 100 + 250 + 1000
        // = 1350 stars, a figure the texts below include.
        IInAppBillingService.Stub.recordPurchase("stars_250", "250");
        IInAppBillingService.Stub.recordPurchase("stars_1000", "1000");
        final MainActivity activity = openShop(app);

        assertSame(activity.mainScene, activity.marketScreen.getParent());
        assertEquals(GameState.SHOP, activity.dialogState);
        // While the shop is open the bottom bar and the more-games button are detached; closing
        // puts them back on the main scene.
        assertNull(activity.bottomBackground.getParent());
        assertNull(activity.moreGamesButton.getParent());
        // The first page shows the first extra, its price of 25 and page 1 of 2.
        assertTrue(Play.texts(activity.marketScreen).containsAll(
                List.of("Pop all balloons", "25", "Pop all visible balloons.", "1", " /2", "1350", "2")));
        // The extra-life sprite at index 1 is attached because lives are owned here, unlike in
        // confirmedExtraIsBoughtWithStars where the life count is set to 0 first.
        assertSame(activity.marketScreen, ((Entity) activity.balloonSprites.get(1)).getParent());
        assertEquals(1350, store.getStars());
        assertEquals(List.of("button", "shop", "touch"), Play.lastEvent(app));

        Play.tap(activity, Play.find(activity.marketScreen, ShopBackSprite.class));
        assertNull(activity.marketScreen.getParent());
        assertSame(activity.mainScene, activity.bottomBackground.getParent());
        assertSame(activity.mainScene, activity.moreGamesButton.getParent());
        assertEquals(GameState.MAIN_MENU, activity.dialogState);

        // Reopening must reuse the shop from the first open: the same title text object and the
        // same child count, so nothing is added twice.
        final int children = activity.marketScreen.getChildCount();
        final Object title = activity.keyText;
        Play.tap(activity, Play.find(activity.mainScene, ShopSprite.class));
        assertSame(title, activity.keyText);
        assertEquals(children, activity.marketScreen.getChildCount());
    }

    @Test
    public void arrowsBrowseExtrasAndStopAtBothEnds() {
        final MainActivity activity = openShop(app);
        // There are two extras: next moves to index 1, the extra life at 50 stars on page 2, and a
        // second next stays there; prev returns to index 0 and stops there too.
        Play.tap(activity, activity.nextArrow);
        assertEquals("Extra life", activity.keyText.getText());
        assertEquals("50", activity.extraPriceText.getText());
        assertEquals("Gives you an extra life\nfor a single game.", activity.descriptionText.getText());
        assertEquals(1, activity.balloonSprite.getCurrentTileIndex());
        assertEquals("2", activity.pageNumberText.getText());
        Play.tap(activity, activity.nextArrow);
        assertEquals(1, activity.selectedIndex);
        assertEquals("2", activity.pageNumberText.getText());
        Play.tap(activity, activity.prevArrow);
        assertEquals("Pop all balloons", activity.keyText.getText());
        assertEquals("1", activity.pageNumberText.getText());
        Play.tap(activity, activity.prevArrow);
        assertEquals(0, activity.selectedIndex);
    }

    @Test
    public void confirmedExtraIsBoughtWithStars() {
        // With no lives owned, the life sprite starts detached, which the second half of the test
        // relies on.
        store.setExtrasCount("life", 0);
        final MainActivity activity = openShop(app);
        final List<String> played = activity.getEngine().getSoundManager().played;

        // The center banner buys the current extra, the first one at 25 stars, through a confirm
        // dialog placed on the market screen.
        Play.tap(activity, activity.centerBanner);
        assertEquals(GameState.CONFIRM_DIALOG, activity.dialogState);
        assertSame(activity.marketScreen, activity.confirmDialog.getParent());
        assertTrue(Play.texts(activity.confirmDialog).containsAll(List.of("Buy an extra ?", "25")));
        Play.tap(activity, activity.confirmButton);
        assertNull(activity.confirmDialog.getParent());
        // 100 - 25 = 75 stars in the store and both labels; the bomb count becomes 3, badge 0
        // shows it, and the buy sound plays once.
        assertEquals(75, store.getStars());
        assertEquals("75", activity.coinCountLabel.getText());
        assertEquals("75", activity.starCountLabel.getText());
        assertEquals(3, store.getExtrasCount("bomb"));
        assertEquals("3", ((Text) activity.badgeTexts.get(0)).getText());
        assertEquals(List.of("sfx/buy_extra.ogg"), played);

        // The extra life is not owned yet: its tile opens the dialog, and buying shows it.
        Play.tap(activity, activity.nextArrow);
        assertNull(((Entity) activity.balloonSprites.get(1)).getParent());
        // Tapping the balloon tile of an unowned extra opens the same dialog with the life's price
        // of 50; buying leaves 75 - 50 = 25 stars and one life and attaches its sprite.
        Play.tap(activity, activity.balloonSprite);
        assertEquals("50", activity.confirmPriceText.getText());
        Play.tap(activity, activity.confirmButton);
        assertEquals(25, store.getStars());
        assertEquals(1, store.getExtrasCount("life"));
        assertSame(activity.marketScreen, ((Entity) activity.balloonSprites.get(1)).getParent());
    }

    @Test
    public void extraNotBoughtWithoutStarsOnCancelOrAt99() {
        // The star count is written straight to preferences under "stars" to get 20, below the 25
        // price.
        store.getPreferences().edit().putLong("stars", 20).commit();
        store.setExtrasCount("bomb", 99);
        final MainActivity activity = openShop(app);

        Play.tap(activity, activity.centerBanner);
        // Cancel only closes the dialog and returns to SHOP.
        Play.tap(activity, activity.cancelButton);
        assertNull(activity.confirmDialog.getParent());
        assertEquals(GameState.SHOP, activity.dialogState);

        Play.tap(activity, activity.centerBanner);
        // Confirming without enough stars charges nothing and opens the star store instead.
        Play.tap(activity, activity.confirmButton);
        assertEquals(20, store.getStars());
        assertEquals(GameState.STORE_DIALOG, activity.dialogState);
        assertSame(activity.marketScreen, activity.storeDialog.getParent());
        Play.tap(activity, Play.find(activity.storeDialog, DismissPanelSprite.class));

        // With 100 stars the price is covered, but at 99 bombs confirming changes neither count,
        // so 99 is the limit.
        store.getPreferences().edit().putLong("stars", 100).commit();
        Play.tap(activity, activity.centerBanner);
        Play.tap(activity, activity.confirmButton);
        assertEquals(100, store.getStars());
        assertEquals(99, store.getExtrasCount("bomb"));
    }

    @Test
    public void starStoreShowsPacksAndRestoresUnpaidBuys() throws Exception {
        final MainActivity activity = openShop(app);
        // Opens the star store, which lists the three packs with prices from the billing price
        // list.
        Play.tap(activity, activity.buyStarsButton);
        assertEquals(List.of("button", "buy_more", "touch"), Play.lastEvent(app));
        assertEquals(GameState.STORE_DIALOG, activity.dialogState);
        assertTrue(Play.texts(activity.storeDialog).containsAll(
                List.of("Buy stars", "250", "500", "1000", "0.99 USD", "1.79 USD", "2.99 USD")));

        // A stars_500 purchase is left unpaid before tapping the first pack, the 250 one; the
        // result is 100 + 500 = 600, so the pending purchase is restored and the 250 pack adds
        // nothing here.
        IInAppBillingService.Stub.recordPurchase("stars_500", "500");
        Play.tap(activity, Play.find(activity.storeDialog, StarBuySprite.class));
        assertEquals(600, store.getStars());
        assertEquals(List.of("button", "buy_stars_250", "touch"), Play.lastEvent(app));

        // Dismissing detaches the dialog and returns to the SHOP state.
        Play.tap(activity, Play.find(activity.storeDialog, DismissPanelSprite.class));
        assertNull(activity.storeDialog.getParent());
        assertEquals(GameState.SHOP, activity.dialogState);
    }

    @Test
    public void starStoreWaitsForThePriceList() {
        // Making the billing bind action unbindable keeps the service from connecting, so no price
        // list arrives.
        shadowOf(app).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        final MainActivity activity = openShop(app);
        assertFalse(activity.priceListLoaded);
        // Without a price list the buy-stars button does not open the store.
        Play.tap(activity, activity.buyStarsButton);
        assertEquals(GameState.SHOP, activity.dialogState);

        // Connects by hand with a null name and binder: by the end of the next tap the list is
        // loaded, yet the dialog only opens on the tap after that.
        activity.billingConnection.onServiceConnected(null, null);
        Play.tap(activity, activity.buyStarsButton);
        assertTrue(activity.priceListLoaded);
        assertEquals(GameState.SHOP, activity.dialogState);
        Play.tap(activity, activity.buyStarsButton);
        assertEquals(GameState.STORE_DIALOG, activity.dialogState);
    }

    @Test
    public void purchaseResultIsConsumedAndPaid() throws Exception {
        final MainActivity activity = openShop(app);
        // Delivers a result the way the billing flow would, with request code 1001 and the data
        // string recordPurchase returns; its payload of 500 is paid, so 100 + 500 = 600 in the
        // store and both labels.
        activity.onActivityResult(1001, Activity.RESULT_OK,
                new Intent().putExtra("INAPP_PURCHASE_DATA", IInAppBillingService.Stub.recordPurchase("stars_500", "500")));
        assertEquals(600, store.getStars());
        assertEquals("600", activity.coinCountLabel.getText());
        assertEquals("600", activity.starCountLabel.getText());
        assertEquals("Thanks!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badOrRefusedPurchasesPayNothing() {
        final MainActivity activity = openShop(app);
        // Data that is not JSON fails to parse, and JSON whose token was never recorded gives an
        // unknown error; in both cases stars stay at 100.
        activity.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", "not json"));
        assertEquals("Failed to parse purchase data.", ShadowToast.getTextOfLatestToast());
        activity.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA",
                "{\"productId\":\"stars_500\",\"purchaseToken\":\"never-bought\",\"developerPayload\":\"500\"}"));
        assertEquals("Unknown error", ShadowToast.getTextOfLatestToast());
        assertEquals(100, store.getStars());
    }
}
