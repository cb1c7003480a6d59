/*
 * Runs the game's main menu and its star market on AndEngine. A splash scene comes first. Later,
 * loadResources fills the texture tables, the button texture pack, music and ad assets, and
 * createMainScene builds the menu plus a market sprite that is not yet attached to any scene; the
 * static attach helpers then fill that sprite. Star packs are bought through the Play billing
 * service bound in onCreate: loadPriceList fetches prices into priceMap, and consumePurchase
 * consumes each finished or restored purchase and credits its stars. The static helpers take the
 * activity as their argument and work on its package-private fields, so they expect
 * createMainScene to have run. Each dialog is built once, tracked by a *Built flag, and shown by
 * attaching the overlay and then the dialog to the market sprite while dialogState records which
 * one is open.
 */
package pop.the.balloon.activities;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.appbrain.AppBrain;
import com.facebook.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyV4VCAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.IGameInterface;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.debug.Debug;
import org.andengine.util.texturepack.TexturePack;
import org.andengine.util.texturepack.TexturePackLoader;
import org.andengine.util.texturepack.TexturePackTextureRegion;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;
import org.andengine.util.texturepack.exception.TexturePackParseException;
import org.json.JSONException;
import org.json.JSONObject;

import pop.the.balloon.PoptheBalloon;
import pop.the.balloon.display.ColorUtil;
import pop.the.balloon.game.ExtraItem;
import pop.the.balloon.game.ExtrasCatalog;
import pop.the.balloon.game.GameDataStore;
import pop.the.balloon.game.Settings;
import pop.the.balloon.services.RegistrationIntentService;

public class MainActivity extends BaseBalloonActivity {

	/**
	 * Starts as a fixed string; loadResources replaces it with the runtime simple class name and
	 * passes that to the analytics tracker as the screen name.
	 */
	private String tag = "MainActivity";
	/**
	 * Created in loadResources and left null if the asset fails to load, which is why onResume and
	 * onStop check it before use.
	 */
	Music backgroundMusic;


	private Sprite topBackground;
	Sprite bottomBackground;
	
	private BitmapTextureAtlas logoAtlas;	
	private TextureRegion logoRegion;
	private BitmapTextureAtlas musicToggleAtlas;
	private TiledTextureRegion musicToggleRegion;
	private BitmapTextureAtlas soundToggleAtlas;
	private TiledTextureRegion soundToggleRegion;
	
	/**
	 * Maps each asset path from textureSpecs to its slot in atlases and textureRegions. Callers
	 * unbox the result as Integer, so a name that is not in textureSpecs yields null and fails on
	 * unboxing.
	 */
	Map textureIndexByName = new HashMap();
	/**
	 * Next free slot in the parallel texture lists; it advances once per textureSpecs row in
	 * loadResources.
	 */
	int nextTextureIndex = 0;
	/**
	 * atlases and textureRegions are parallel lists: slot n of each belongs to row n of
	 * textureSpecs.
	 */
	ArrayList atlases = new ArrayList(); // <BitmapTextureAtlas>
	ArrayList textureRegions = new ArrayList(); // <ITextureRegion>
	/**
	 * Each row holds an asset path relative to gfx/, then the width and height of the bitmap atlas
	 * made for it; the image is placed at 0,0, so the atlas must be at least as large as the
	 * image.
	 */
	private final String[][] textureSpecs = {
		{"bg_main.png", "1536", "2048"},
		{"logo.png", "1178", "440"},
		{"bg_main_top.png", "962", "823"},
		{"bg_main_bottom.png", "962", "438"},
		{"market/bg_market_screen.png", "1536", "2048"},
		{"market/confirm_dialog.png", "1060", "870"},
		{"stars.png", "148", "150"},
		{"more_games.png", "400", "99"},
		{"market/buy_stars_dialog_bg.png", "1444", "1236"},
		{"market/dialog_overlay_bg.png", "1536", "2048"}
	};
	
	
	/**
	 * Regions from gfx/sprite_buttons.xml, fetched by numeric id (2, 3, 4, 5, 6, 9, 11, 12, 14, 15
	 * and 16 are used below); the ids come from the pack description, so changing the pack changes
	 * which image each button shows.
	 */
	TexturePackTextureRegionLibrary textureLibrary;
	private TexturePackTextureRegion playButtonRegion;
	
	private BitmapTextureAtlas tileAtlas;
	/**
	 * Two columns by one row, cut from gfx/extras.png; an extra's position in the catalogue also
	 * serves as its tile index.
	 */
	TiledTextureRegion balloonTiles;
	
	private TexturePackTextureRegion shopButtonRegion;
	private TexturePackTextureRegion closeButtonRegion;
	private BitmapTextureAtlas watchAdAtlas;
	private TiledTextureRegion watchAdRegion;
	
	private Text highScoreLabel;
	/**
	 * Shows the star total on the market screen, while starCountLabel shows the same total on the
	 * main menu; consumePurchase refreshes both.
	 */
	public Text coinCountLabel;
	Text starCountLabel;
	private Text highScoreValue;
	TiledSprite balloonSprite;
	TiledSprite extraBalloonSprite;
	Text musicLabel;
	Text soundLabel;
	Sprite splashSprite;
	private Scene splashScene;
	Text keyText;
	TiledSprite musicToggle;
	TiledSprite soundToggle;
	Sprite centerBanner;
	TexturePackTextureRegion centerBannerRegion;
	
	Text buyStarsLabel;
	Text extraPriceText;
	Text confirmPriceText;
	Text pageTotalText;
	Text pageNumberText;
	Text buyExtraLabel;
	Text descriptionText;
	TexturePackTextureRegion nextArrowRegion;
	TexturePackTextureRegion prevArrowRegion;
	TexturePackTextureRegion starRegion;
	
	
	Scene mainScene;
		
	private Sprite playButton;
	private Sprite logoSprite;
	private Sprite shopButton;
	Sprite confirmButton;
	Sprite cancelButton;
	TexturePackTextureRegion confirmButtonRegion;
	TexturePackTextureRegion cancelButtonRegion;

	Sprite marketScreen;
	Sprite starIcon;
	Sprite extraStarIcon;
	Sprite confirmStarIcon;
	Sprite buyStarsButton;
	Sprite prevArrow;
	Sprite nextArrow;
	Sprite moreGamesButton;

	TexturePackTextureRegion badgeRegion;
	Sprite storeDialog;
	
	/**
	 * Position in ExtrasCatalog.getExtras() of the extra shown in the market; the price,
	 * description and confirm dialog builders read it.
	 */
	int selectedIndex = 0;
	
	/**
	 * Set to true by markShopBuilt; nothing in this class clears it.
	 */
	boolean shopBuilt = false;
	
	/**
	 * Guards the one-time construction in openConfirmDialog, so its buttons are registered as
	 * touch areas only once.
	 */
	boolean confirmDialogBuilt = false;
	/**
	 * MAIN_MENU at start, STORE_DIALOG after openPurchaseStarsDialog, CONFIRM_DIALOG after
	 * openConfirmDialog.
	 */
	int dialogState = GameState.MAIN_MENU;
	/**
	 * Four parallel lists filled by attachOwnedExtras, one entry per catalogue extra in catalogue
	 * order; incrementExtraCount indexes all four with the same index.
	 */
	ArrayList balloonSprites = new ArrayList();
	ArrayList balloonTypeIds = new ArrayList();
	ArrayList badgeSprites = new ArrayList();
	ArrayList badgeTexts = new ArrayList();
	Sprite confirmDialog;
	
	/**
	 * Replaced with a fresh instance by resetVideoAd.
	 */
	AdColonyV4VCAd vcAd;
	private VideoRewardListener rewardListener;
	
	boolean storeDialogBuilt = false;
	IInAppBillingService billingService;
	/**
	 * Passed to bindService in onCreate and to unbindService in onDestroy.
	 */
	ServiceConnection billingConnection = new BillingServiceConnection(this);
	/**
	 * Play product id such as stars_250 mapped to a display price such as "0.99 USD";
	 * buildStorePackButtons looks it up as "stars_" plus the pack size.
	 */
	Map priceMap = new HashMap();
	/**
	 * Becomes true only after a successful SKU query, and openPurchaseStarsDialog opens nothing
	 * until it does.
	 */
	boolean priceListLoaded = false;
	/**
	 * Full-screen backdrop, attached to the market sprite just before whichever dialog is opened.
	 */
	Sprite overlaySprite;
	/**
	 * Copied from config.marginVertical at the end of createMainScene.
	 */
	float topInset;
	
	private TexturePackTextureRegion storeCloseButtonRegion;
	private Sprite storeCloseButton;
	
	/**
	 * While prices are missing, a call only starts loadPriceList and shows nothing, so the dialog
	 * appears on a later call once priceListLoaded is true. The dialog and its pack rows are built
	 * on the first successful call; later calls just reattach the overlay and the dialog.
	 */
	static void openPurchaseStarsDialog(MainActivity activity) {
		
		if (!activity.priceListLoaded) {
			activity.loadPriceList();
		}
		else {
			if (!activity.storeDialogBuilt) {
				activity.storeDialog = new Sprite(0, 0, (ITextureRegion) activity.textureRegions.get((Integer) activity.textureIndexByName.get("market/buy_stars_dialog_bg.png")), activity.getVertexBufferObjectManager());
				// The scale is applied about the sprite's centre, so centring it below with its
				// unscaled size still leaves it centred on the market screen.
				activity.storeDialog.setScale(0.7f);
				activity.storeDialog.setPosition(activity.marketScreen.getWidth() / 2 - activity.storeDialog.getWidth() / 2, activity.marketScreen.getHeight() / 2 - activity.storeDialog.getHeight() / 2);
				activity.buyStarsLabel = new Text(0, 0, activity.whiteBigFont, "Buy stars", activity.getVertexBufferObjectManager());
				// y 60 is in dialog coordinates; buildStorePackButtons places the first pack row
				// from this label, so the label must exist before that call.
				activity.buyStarsLabel.setPosition(activity.storeDialog.getWidth() / 2 - activity.buyStarsLabel.getWidth() / 2, 60);
				activity.storeDialog.attachChild(activity.buyStarsLabel);
				activity.buildStorePackButtons();
				activity.storeDialogBuilt = true;
			}
			// Set before attaching, so state already reads STORE_DIALOG when the dialog becomes
			// visible.
			activity.dialogState = GameState.STORE_DIALOG;
			// The overlay is attached before the dialog because children draw in attach order,
			// which keeps the dialog above the overlay.
			activity.marketScreen.attachChild(activity.overlaySprite);
			activity.marketScreen.attachChild(activity.storeDialog);
		}
	}
	
	/**
	 * Posts the toast to the UI thread, so it can be called from the engine's update thread as
	 * well.
	 */
	private void showMessage(final String message) {
		this.runOnUiThread(new ToastRunnable(this, message));
	}
	
	/**
	 * Uses billing API version 3 to consume the purchase, which lets the same product be bought
	 * again, then credits coinCount stars. A response of 0 means success; any other code credits
	 * nothing and shows an error. A failed service call throws RemoteException for the caller to
	 * handle.
	 */
	private void consumePurchase(String purchaseToken, int coinCount) throws RemoteException {
		

		int response = billingService.consumePurchase(3, this.getPackageName(), purchaseToken);
		if (response == 0) {
		
			// Stars are credited only after Play confirms the consumption, so a failed consume
			// leaves the item owned, and restorePurchases will find it again.
			GameDataStore.getInstance(this).addStars(coinCount);
					
        	// Both labels read the stored total rather than adding coinCount, so they match what
        	// was saved.
        	coinCountLabel.setText("" + GameDataStore.getInstance(this).getStars());
        	starCountLabel.setText("" + GameDataStore.getInstance(this).getStars());
        	sounds.play("buy_extra", true);
        	showMessage("Thanks!");
			
			
		}
		else {
			showMessage("Unknown error");			
		}
	}
	
	/**
	 * Takes the previous count by parsing the badge text, which attachOwnedExtras and this method
	 * only ever set to a decimal number, then shows, positions and saves the new count.
	 */
	static void incrementExtraCount(MainActivity activity, String extraId, int index) {
		Text countText = (Text) activity.badgeTexts.get(index);
		Sprite badge = (Sprite) activity.badgeSprites.get(index);
		int previousCount = Integer.parseInt((String) countText.getText());
		int count = previousCount + 1;
		
		// The extra becomes visible with its first purchase
		if (previousCount <= 0) {
			// Owned extras are attached to the market by attachOwnedExtras, so an extra still at
			// zero is attached here the moment its count leaves zero.
			activity.marketScreen.attachChild((IEntity) activity.balloonSprites.get(index));
		}
		
		countText.setText(String.valueOf(count));
		// Centres the count in the badge, moving single digits a further 5 units left: count 9
		// gets an extra offset of -6, count 10 only -1.
		countText.setPosition(badge.getWidth() / 2 - countText.getWidth() / 2 - 1 + (count < 10 ? -5 : 0), badge.getHeight() / 2 - countText.getHeight() / 2 + 8);
		GameDataStore.getInstance(activity).setExtrasCount(extraId, count);
	}
	
	/**
	 * Flips the stored music flag and changes playback to match. Playback starts only when the
	 * track is not already playing, so a second start does not restart it. The label is re-centred
	 * because "Music ON" and "Music OFF" differ in width, and its y matches the placement in
	 * createMainScene.
	 */
	static void toggleMusic(MainActivity activity) {
		if (Settings.getInstance(activity).isMusicEnabled()) {
			Settings.getInstance(activity).setMusicEnabled(false);
			// Tile 1 is the off image and tile 0 the on image, matching the musicSwitchVal ? 0 : 1
			// choice in createMainScene.
			activity.musicToggle.setCurrentTileIndex(1);
			if (activity.backgroundMusic.isPlaying()) {
				activity.backgroundMusic.pause();
			}
			activity.musicLabel.setText("Music OFF");
		}
		else {
			if (!activity.backgroundMusic.isPlaying()) {
				activity.backgroundMusic.play();
			}
			Settings.getInstance(activity).setMusicEnabled(true);
			activity.musicToggle.setCurrentTileIndex(0);
			activity.musicLabel.setText("Music ON");
		}
		activity.musicLabel.setPosition(activity.musicToggle.getX() + (activity.musicToggle.getWidth() - activity.musicLabel.getWidth()) / 2, activity.musicToggle.getY() + activity.musicToggle.getHeight() - 50);
	}
	
	/**
	 * Expects storeDialog and buyStarsLabel to exist and priceMap to be filled;
	 * openPurchaseStarsDialog calls it only after creating both and after priceListLoaded is true.
	 * Each pack gets a row made of a background, a size label, a StarBuySprite that is given the
	 * whole pack list and its index, and a price text.
	 */
	final void buildStorePackButtons() {
		
		ArrayList starPacks = new ArrayList();
		// Pack sizes must match the product ids queried in loadPriceList ("stars_" plus the size),
		// or the price lookup finds no entry.
		starPacks.add(250);
		starPacks.add(500);
		starPacks.add(1000);
		
		ArrayList starsDialogButtons = new ArrayList();
		ArrayList starsDialogLabels = new ArrayList();
		
		ArrayList starsDialogBuyButtons = new ArrayList();
		
		ArrayList priceTexts = new ArrayList(); 
		
		for (int i=0; i < starPacks.size(); i++) {
			
			Sprite dialogButtons;
			dialogButtons = new Sprite(0, 0, this.textureLibrary.get(16), this.getVertexBufferObjectManager());
			starsDialogButtons.add(dialogButtons);
			
			Text starsLabel;
			starsLabel = new Text(0, 0, whiteFont, ((Integer) starPacks.get(i)).toString(), this.getVertexBufferObjectManager());
			starsDialogLabels.add(starsLabel);
			
			StarBuySprite button;
			
			button = new StarBuySprite(this, this.textureLibrary.get(4), this.getVertexBufferObjectManager(), starPacks, i);
			starsDialogBuyButtons.add(button);
			
			Text priceLabel;
			priceLabel = new Text(0, 0, whiteFont, (CharSequence) priceMap.get("stars_" + starPacks.get(i).toString()), this.getVertexBufferObjectManager());
			priceTexts.add(priceLabel);
			
			((Sprite) starsDialogButtons.get(i)).setPosition(storeDialog.getX() + 10, (i + 1) * 210);
	
			// Row backgrounds sit at y = (i + 1) * 210 in the dialog, giving 210, 420 and 630. The
			// first size label hangs 55 below the "Buy stars" heading; the others sit 185 above
			// the bottom of their own row background.
			if (i == 0) {
				((Text) starsDialogLabels.get(i)).setPosition(((Sprite)(starsDialogButtons.get(i))).getX() +  ((Sprite)(starsDialogButtons.get(i))).getWidth() - 50, (buyStarsLabel.getY() + buyStarsLabel.getHeight() + 55));
			}
			else {
				((Text) starsDialogLabels.get(i)).setPosition(((Sprite)(starsDialogButtons.get(i))).getX() +  ((Sprite)(starsDialogButtons.get(i))).getWidth() - 50, ((Sprite)(starsDialogButtons.get(i))).getY() + ((Sprite)(starsDialogButtons.get(i))).getHeight() - 185);
			}
			
			((Sprite) starsDialogBuyButtons.get(i)).setPosition(((Sprite)(starsDialogBuyButtons.get(i))).getX() +  ((Sprite)(starsDialogBuyButtons.get(i))).getWidth() - 260, ((Text) starsDialogLabels.get(i)).getY() - 40);
			
			((Text) priceTexts.get(i)).setPosition(((Sprite)(starsDialogBuyButtons.get(i))).getX() +  ((Text)(priceTexts.get(i))).getWidth() + 10, ((Text) starsDialogLabels.get(i)).getY() + 15);
			
			((Text) priceTexts.get(i)).setScale(0.8f);
			((Sprite) starsDialogButtons.get(i)).setScale(0.6f);
			
			// Children of storeDialog, so all the positions above are in dialog coordinates.
			storeDialog.attachChild((Sprite) starsDialogButtons.get(i));
			storeDialog.attachChild((Text) starsDialogLabels.get(i));
			storeDialog.attachChild((StarBuySprite) starsDialogBuyButtons.get(i));
			storeDialog.attachChild((Text) priceTexts.get(i));
			
			// Touch areas are registered with the main scene, and only once, because
			// storeDialogBuilt stops this method from running again.
			mainScene.registerTouchArea((StarBuySprite) starsDialogBuyButtons.get(i));
		}
		
		// Region 5 also serves as the cancel button in openConfirmDialog.
		storeCloseButtonRegion = textureLibrary.get(5);
		// Close button of the dialog
		storeCloseButton = new DismissPanelSprite(this, storeCloseButtonRegion, this.getVertexBufferObjectManager());
		// Centred horizontally, 280 above the dialog's bottom edge.
		storeCloseButton.setPosition(((storeDialog.getWidth() / 2) - (storeCloseButton.getWidth() / 2)), storeDialog.getHeight() - 280);
		storeDialog.attachChild(storeCloseButton);
		mainScene.registerTouchArea(storeCloseButton);
		
	}
	
	/**
	 * Flips the stored sound flag, the toggle tile and the label. Unlike toggleMusic, it stops or
	 * starts no audio here. The label's y comes from musicToggle, which createMainScene places at
	 * the same y of 40 and the same scale as soundToggle, so both labels share one line.
	 */
	static void toggleSound(MainActivity activity) {
		if (Settings.getInstance(activity).isSoundEnabled()) {
			Settings.getInstance(activity).setSoundEnabled(false);
			activity.soundToggle.setCurrentTileIndex(1);
			activity.soundLabel.setText("Sound OFF");
		}
		else {
			Settings.getInstance(activity).setSoundEnabled(true);
			activity.soundToggle.setCurrentTileIndex(0);
			activity.soundLabel.setText("Sound ON");
		}
		activity.soundLabel.setPosition(activity.soundToggle.getX() + (activity.soundToggle.getWidth() - activity.soundLabel.getWidth()) / 2, activity.musicToggle.getY() + activity.musicToggle.getHeight() - 50);
	}
	
	/**
	 * Queries Play once for the three star products. The size check skips the call while priceMap
	 * has entries. Each DETAILS_LIST entry is a JSON object whose productId becomes a key in
	 * priceMap.
	 */
	final void loadPriceList() {
		
		
		if (priceMap.size() <= 0) {
						
			ArrayList<String> skuList = new ArrayList<String>();
			skuList.add("stars_250");
			skuList.add("stars_500");
			skuList.add("stars_1000");
			
			Bundle querySkus = new Bundle();
			querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
			try {
				
				Bundle skuDetails = billingService.getSkuDetails(3, this.getPackageName(), "inapp", querySkus);
			
				int response = skuDetails.getInt("RESPONSE_CODE");
				if (response == 0) {
					
					ArrayList<String> responseList = skuDetails
							.getStringArrayList("DETAILS_LIST");
	
					for (String thisResponse : responseList) {
						JSONObject object = new JSONObject(thisResponse);
						// Micro-units are divided by one million: 990000 becomes 0.99 and, with
						// currency code USD, the text "0.99 USD". String.format uses the default
						// locale, so the decimal separator can be a comma.
						float price_float = (float) object.getInt("price_amount_micros");
						price_float /= 1000000f;
						String price = String.format("%.2f", price_float) + " " + object.getString("price_currency_code");
						priceMap.put(object.getString("productId"), price);
						
					}
										
					priceListLoaded = true;
					
				} else {
					
					// priceListLoaded stays false here, so the next openPurchaseStarsDialog call
					// queries again.
					showMessage("Can't fetch pricelist.\nCheck your internet connection.");
					
				}

			} catch (Exception e) {
				// Any exception, including one thrown when billingService has not been set yet, is
				// only printed, and prices stay unloaded.
				e.printStackTrace();
			}			
		}		
	}
	
	/**
	 * Drops the current video ad object and stores a new AdColonyV4VCAd.
	 */
	static void resetVideoAd(MainActivity activity) {
		activity.vcAd = new AdColonyV4VCAd();
	}
	
	/**
	 * AndEngine sizes a Text's character buffer from its initial string, so the long placeholder
	 * makes room for longer titles; the first catalogue entry's title is shown, centred at y 80.
	 */
	static void attachExtraName(MainActivity activity) {
		activity.keyText = new Text(0, 0, activity.whiteFont, "XXX-XXX-XXX-XXX-XXX-XXX", activity.getVertexBufferObjectManager());
		String name = ((ExtraItem) ExtrasCatalog.getExtras().get(0)).title;
		activity.keyText.setText(name);
		activity.keyText.setPosition(activity.marketScreen.getWidth() / 2 - activity.keyText.getWidth() / 2, 80);
		activity.marketScreen.attachChild(activity.keyText);
	}
	
	/**
	 * Shows the large tile of the first extra at y 350, scaled 1.2 about its centre, and makes it
	 * touchable.
	 */
	static void attachExtraSprite(MainActivity activity) {
		activity.balloonSprite = new ExtraTileSprite(activity, activity.balloonTiles, activity.getVertexBufferObjectManager());
		activity.balloonSprite.setCurrentTileIndex(0);
		activity.balloonSprite.setPosition(activity.marketScreen.getWidth() / 2 - activity.balloonSprite.getWidth() / 2, 350);
		activity.balloonSprite.setScale(1.2f);
		activity.marketScreen.attachChild(activity.balloonSprite);
		activity.mainScene.registerTouchArea(activity.balloonSprite);
	}
	
	/**
	 * Must run before attachExtraDescription and attachPager, which place their items relative to
	 * centerBanner; the banner sits 100 below the market's centre.
	 */
	static void attachBuyButton(MainActivity activity) {
		activity.centerBannerRegion = activity.textureLibrary.get(2);
		activity.centerBanner = new BuyBannerSprite(activity, activity.centerBannerRegion, activity.getVertexBufferObjectManager());
		activity.centerBanner.setPosition(activity.marketScreen.getWidth() / 2 - activity.centerBanner.getWidth() / 2, activity.marketScreen.getHeight() / 2 - activity.centerBanner.getHeight() / 2 + 100);
		activity.marketScreen.attachChild(activity.centerBanner);
		activity.mainScene.registerTouchArea(activity.centerBanner);
	}
	
	/**
	 * Needs balloonSprite from attachExtraSprite, since the star icon and price hang below it; the
	 * 20-character placeholder sets the price text's capacity.
	 */
	static void attachExtraPrice(MainActivity activity) {
		int price = ((ExtraItem) ExtrasCatalog.getExtras().get(activity.selectedIndex)).price;
		activity.starRegion = activity.textureLibrary.get(16);
		activity.extraStarIcon = new Sprite(0, 0, activity.starRegion, activity.getVertexBufferObjectManager());
		activity.extraStarIcon.setPosition(activity.balloonSprite.getX() - 30, activity.balloonSprite.getY() + activity.balloonSprite.getHeight());
		activity.extraStarIcon.setScale(0.4f);
		activity.marketScreen.attachChild(activity.extraStarIcon);
		activity.extraPriceText = new Text(0, 0, activity.whiteFont, "01234567890123456789", activity.getVertexBufferObjectManager());
		activity.extraPriceText.setText(String.valueOf(price));
		activity.extraPriceText.setPosition(activity.extraStarIcon.getX() + activity.extraStarIcon.getWidth() - 85, activity.balloonSprite.getY() + activity.balloonSprite.getHeight() + 100);
		activity.marketScreen.attachChild(activity.extraPriceText);
	}
	
	/**
	 * The 70-character placeholder sets the text capacity. The text is centred using its unscaled
	 * width, and the 0.7 scale then applies about its centre, so it stays centred.
	 */
	static void attachExtraDescription(MainActivity activity) {
		String description = ((ExtraItem) ExtrasCatalog.getExtras().get(activity.selectedIndex)).description;
		activity.descriptionText = new Text(0, 0, activity.whiteFont, "0123456789012345678901234567890123456789012345678901234567890123456789", activity.getVertexBufferObjectManager());
		activity.descriptionText.setText(description);
		activity.descriptionText.setPosition(activity.marketScreen.getWidth() / 2 - activity.descriptionText.getWidth() / 2, activity.centerBanner.getY() + activity.centerBanner.getHeight());
		HorizontalAlign align = HorizontalAlign.CENTER;
		activity.descriptionText.setScale(0.7f);
		activity.descriptionText.setHorizontalAlign(align);
		activity.marketScreen.attachChild(activity.descriptionText);
	}
	
	/**
	 * Adds previous and next arrows with a "1 /N" page indicator 240 to 270 below the centre
	 * banner, where N is the catalogue size; the next arrow also receives that size.
	 */
	static void attachPager(MainActivity activity) {
		ArrayList extras = ExtrasCatalog.getExtras();
		int size = extras.size();
		activity.prevArrowRegion = activity.textureLibrary.get(12);
		activity.nextArrowRegion = activity.textureLibrary.get(9);
		activity.pageNumberText = new Text(0, 0, activity.whiteFont, "1", activity.getVertexBufferObjectManager());
		activity.pageTotalText = new Text(0, 0, activity.whiteFont, " /" + String.valueOf(size), activity.getVertexBufferObjectManager());
		activity.nextArrow = new NextPageSprite(activity, activity.nextArrowRegion, activity.getVertexBufferObjectManager(), size, extras);
		activity.prevArrow = new PrevPageSprite(activity, activity.prevArrowRegion, activity.getVertexBufferObjectManager(), extras);
		activity.prevArrow.setScale(0.8f);
		activity.nextArrow.setScale(0.8f);
		activity.pageNumberText.setScale(0.9f);
		activity.pageTotalText.setScale(0.9f);
		// The previous arrow sits 155 left of centre, and the next arrow 155 past the previous
		// arrow's right edge.
		activity.prevArrow.setPosition(activity.marketScreen.getWidth() / 2 - activity.prevArrow.getWidth() / 2 - 155, activity.centerBanner.getY() + activity.centerBanner.getHeight() + 240);
		activity.nextArrow.setPosition(activity.prevArrow.getX() + activity.prevArrow.getWidth() + 155, activity.centerBanner.getY() + activity.centerBanner.getHeight() + 240);
		activity.pageNumberText.setPosition(activity.prevArrow.getX() + activity.prevArrow.getWidth() - 10, activity.centerBanner.getY() + activity.centerBanner.getHeight() + 270);
		activity.pageTotalText.setPosition(activity.pageNumberText.getX() + activity.pageNumberText.getWidth() - 25, activity.centerBanner.getY() + activity.centerBanner.getHeight() + 270);
		activity.marketScreen.attachChild(activity.prevArrow);
		activity.marketScreen.attachChild(activity.nextArrow);
		activity.marketScreen.attachChild(activity.pageNumberText);
		activity.marketScreen.attachChild(activity.pageTotalText);
		activity.mainScene.registerTouchArea(activity.prevArrow);
		activity.mainScene.registerTouchArea(activity.nextArrow);
	}
	
	/**
	 * Builds the market's own star counter and buy-more button at the bottom left. It reassigns
	 * starIcon, so afterwards the field refers to the market icon, while the menu icon stays
	 * attached to mainScene.
	 */
	static void attachStarCounter(MainActivity activity) {
		activity.coinCountLabel = new Text(0, 0, activity.whiteFont, "99999999", activity.getVertexBufferObjectManager());
		activity.starIcon = new Sprite(0, 0, (ITextureRegion) activity.textureRegions.get((Integer) activity.textureIndexByName.get("stars.png")), activity.getVertexBufferObjectManager());
		activity.buyStarsButton = new BuyMoreSprite(activity, activity.textureLibrary.get(3), activity.getVertexBufferObjectManager());
		// Bottom-left: 15 in from the horizontal margin and 15 above the bottom margin of the
		// 2048-high layout.
		activity.buyStarsButton.setPosition(activity.config.marginHorizontal + 15, 2048 - activity.config.marginVertical - activity.buyStarsButton.getHeight() - 15);
		activity.starIcon.setPosition(activity.config.marginHorizontal + 35, activity.buyStarsButton.getY() - activity.starIcon.getHeight() - 5);
		// The label is a child of the icon, so its position is relative to the icon: 15 past its
		// right edge, 30 down.
		activity.coinCountLabel.setPosition(activity.starIcon.getWidth() + 15, 30);
		activity.coinCountLabel.setText("" + GameDataStore.getInstance(activity).getStars());
		activity.starCountLabel.setText("" + GameDataStore.getInstance(activity).getStars());
		activity.marketScreen.attachChild(activity.starIcon);
		activity.starIcon.attachChild(activity.coinCountLabel);
		activity.marketScreen.attachChild(activity.buyStarsButton);
		activity.mainScene.registerTouchArea(activity.starIcon);
		activity.mainScene.registerTouchArea(activity.buyStarsButton);
	}
	
	/**
	 * Builds a small sprite, a badge and a count text for every catalogue extra, laid out right to
	 * left along the bottom, but attaches only extras with a count above zero; the rest stay in
	 * the lists so incrementExtraCount can attach them on first purchase. It appends to the lists,
	 * so it expects them empty.
	 */
	static void attachOwnedExtras(MainActivity activity) {
		ArrayList extras = ExtrasCatalog.getExtras();
		int size = extras.size();
		for (int i = 0; i < size; i++) {
			activity.balloonSprites.add(new TiledSprite(0, 0, activity.balloonTiles, activity.getVertexBufferObjectManager()));
			activity.balloonTypeIds.add(((ExtraItem) extras.get(i)).iconName);
			int count = (int) GameDataStore.getInstance(activity).getExtrasCount((String) activity.balloonTypeIds.get(i));
			
			TiledSprite extraSprite = (TiledSprite) activity.balloonSprites.get(i);
			extraSprite.setCurrentTileIndex(i);
			// Scaling about the top-left corner keeps the scaled size anchored there, so
			// getWidthScaled spaces the sprites exactly: neighbours differ in x by the scaled
			// width plus 10.
			extraSprite.setScaleCenter(0, 0);
			extraSprite.setScale(0.6f);
			extraSprite.setPosition(1536 - activity.config.marginHorizontal - (extraSprite.getWidthScaled() + 10) * (i + 1) - 30, 2048 - extraSprite.getHeightScaled() - activity.config.marginVertical - 45);
			
			activity.badgeRegion = activity.textureLibrary.get(15);
			activity.badgeSprites.add(new Sprite(0, 0, activity.badgeRegion, activity.getVertexBufferObjectManager()));
			Sprite badge = (Sprite) activity.badgeSprites.get(i);
			// Badge placed at the bottom-right of the extra in the extra's local coordinates, then
			// enlarged 1.8 times about its centre.
			badge.setPosition(extraSprite.getWidth() - badge.getWidth() - 40, extraSprite.getHeight() - badge.getHeight() - 40);
			badge.setScale(1.8f);
			
			// The "XX" placeholder gives the count text room for two characters.
			activity.badgeTexts.add(new Text(0, 0, activity.whiteBigFont, "XX", activity.getVertexBufferObjectManager()));
			Text countText = (Text) activity.badgeTexts.get(i);
			countText.setText(Integer.toString(count));
			// Same centring rule as incrementExtraCount, so the badge looks alike whether the
			// count comes from storage or from a purchase.
			countText.setPosition(badge.getWidth() / 2 - countText.getWidth() / 2 - 1 + (count < 10 ? -5 : 0), badge.getHeight() / 2 - countText.getHeight() / 2 + 8);
			countText.setScale(0.35f);
			
			extraSprite.attachChild(badge);
			badge.attachChild(countText);
			
			// Only owned extras are shown
			if (GameDataStore.getInstance(activity).getExtrasCount((String) activity.balloonTypeIds.get(i)) > 0L) {
				activity.marketScreen.attachChild(extraSprite);
			}
		}
	}
	
	/**
	 * Always returns true.
	 */
	static boolean markShopBuilt(MainActivity activity) {
		activity.shopBuilt = true;
		return true;
	}
	
	/**
	 * Builds the confirm dialog on the first call: a heading, the extra's tile and star price, and
	 * confirm and cancel buttons registered for touches. Every call then sets dialogState to
	 * CONFIRM_DIALOG and attaches the overlay and the dialog, in that order, so the dialog draws
	 * on top.
	 */
	static void openConfirmDialog(MainActivity activity) {
		if (!activity.confirmDialogBuilt) {
			activity.confirmDialog = new Sprite(0, 0, (ITextureRegion) activity.textureRegions.get((Integer) activity.textureIndexByName.get("market/confirm_dialog.png")), activity.getVertexBufferObjectManager());
			activity.confirmDialog.setPosition(activity.marketScreen.getWidth() / 2 - activity.confirmDialog.getWidth() / 2, activity.marketScreen.getHeight() / 2 - activity.confirmDialog.getHeight() / 2);
			activity.buyExtraLabel = new Text(0, 0, activity.whiteBigFont, "Buy an extra ?", activity.getVertexBufferObjectManager());
			activity.buyExtraLabel.setPosition(activity.confirmDialog.getWidth() / 2 - activity.buyExtraLabel.getWidth() / 2, 70);
			activity.confirmDialog.attachChild(activity.buyExtraLabel);
			
			activity.extraBalloonSprite = new TiledSprite(0, 0, activity.balloonTiles, activity.getVertexBufferObjectManager());
			activity.extraBalloonSprite.setCurrentTileIndex(activity.selectedIndex);
			activity.extraBalloonSprite.setPosition(activity.confirmDialog.getX() - 80, activity.buyExtraLabel.getY() + activity.buyExtraLabel.getHeight() - 70);
			activity.extraBalloonSprite.setScale(0.6f);
			activity.confirmDialog.attachChild(activity.extraBalloonSprite);
			
			// The price comes from the catalogue entry at selectedIndex.
			int price = ((ExtraItem) ExtrasCatalog.getExtras().get(activity.selectedIndex)).price;
			activity.starRegion = activity.textureLibrary.get(16);
			activity.confirmStarIcon = new Sprite(0, 0, activity.starRegion, activity.getVertexBufferObjectManager());
			activity.confirmStarIcon.setScale(0.5f);
			activity.confirmStarIcon.setPosition(activity.extraBalloonSprite.getX() + activity.extraBalloonSprite.getWidth() - 110, activity.buyExtraLabel.getY() + activity.buyExtraLabel.getHeight() - 10);
			activity.confirmDialog.attachChild(activity.confirmStarIcon);
			
			activity.confirmPriceText = new Text(0, 0, activity.whiteFont, String.valueOf(price), activity.getVertexBufferObjectManager());
			activity.confirmPriceText.setPosition(activity.confirmStarIcon.getX() + activity.confirmStarIcon.getWidth() - 70, activity.buyExtraLabel.getY() + activity.buyExtraLabel.getHeight() + 95);
			activity.confirmDialog.attachChild(activity.confirmPriceText);
			
			activity.cancelButtonRegion = activity.textureLibrary.get(5);
			activity.confirmButtonRegion = activity.textureLibrary.get(2);
			activity.cancelButton = new CancelSprite(activity, activity.cancelButtonRegion, activity.getVertexBufferObjectManager());
			activity.confirmButton = new BuyExtraSprite(activity, activity.confirmButtonRegion, activity.getVertexBufferObjectManager());
			// The confirm button sits 20 below the star icon; the cancel button sits 20 to its
			// right on the same line.
			activity.confirmButton.setPosition(activity.extraBalloonSprite.getX() - 75, activity.confirmStarIcon.getY() + activity.confirmStarIcon.getHeight() + 20);
			activity.cancelButton.setPosition(activity.confirmButton.getX() + activity.confirmButton.getWidth() + 20, activity.confirmStarIcon.getY() + activity.confirmStarIcon.getHeight() + 20);
			activity.confirmDialog.attachChild(activity.confirmButton);
			activity.confirmDialog.attachChild(activity.cancelButton);
			activity.mainScene.registerTouchArea(activity.confirmButton);
			activity.mainScene.registerTouchArea(activity.cancelButton);
			activity.confirmDialogBuilt = true;
		}
		else if (activity.dialogState == GameState.CONFIRM_DIALOG) {
			activity.extraPriceText.setPosition(activity.confirmStarIcon.getX() + activity.confirmStarIcon.getWidth() - 70, activity.buyExtraLabel.getY() + activity.buyExtraLabel.getHeight() + 95);
		}
		activity.dialogState = GameState.CONFIRM_DIALOG;
		activity.marketScreen.attachChild(activity.overlaySprite);
		activity.marketScreen.attachChild(activity.confirmDialog);
	}
	
	
	/**
	 * Loads only the splash logo atlas and reports completion; the menu and market textures are
	 * loaded later by loadResources.
	 */
	@Override
	public void onCreateResources(
			final IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) {
		
		super.onCreateResources(pOnCreateResourcesCallback);		
		this.logoAtlas = new BitmapTextureAtlas(this.getTextureManager(), 800, 216, TextureOptions.DEFAULT);
		this.logoRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.logoAtlas, this, "gfx/logo_protech.png", 0, 0);
		this.logoAtlas.load();
		pOnCreateResourcesCallback.onCreateResourcesFinished();
		
	}
	
	

	/**
	 * Shows the logo on a dark grey background, scaled about its centre to 60 percent of the play
	 * width; 768 and 1024 are the centre of the 1536 by 2048 layout used throughout.
	 */
	@Override
	public void onCreateScene(
			final IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {
		
		this.splashScene = new Scene();
		this.splashScene.setBackgroundEnabled(true);
		this.splashSprite = new DitheredSplashSprite(this, this.logoRegion, this.getVertexBufferObjectManager());
		this.splashSprite.setScale((getPlayWidth() * 0.6f) / splashSprite.getWidth());
		this.splashSprite.setPosition(768 - (this.splashSprite.getWidth() / 2), 1024 - (this.splashSprite.getHeight() / 2));
		this.splashScene.setBackground(new Background(ColorUtil.createColor(45, 45, 45)));
		this.splashScene.attachChild(this.splashSprite);
		pOnCreateSceneCallback.onCreateSceneFinished(this.splashScene);
				
	}
	
	/**
	 * Loads fonts, the listed textures, the button texture pack and the extras tiles, then the
	 * music, the toggle and watch-ad tiles, and registers the video reward listener;
	 * createMainScene depends on all of these.
	 */
	public final void loadResources() {		

		int width, height;
		String assetName;
		
		this.loadFonts();
		
		for (String[] textureSpec : textureSpecs) {
			// The slot is taken before the add, so inserting at textureIndex appends to both lists
			// and keeps them aligned with textureIndexByName.
			int textureIndex = nextTextureIndex++;
			assetName = textureSpec[0];
			width = Integer.valueOf(textureSpec[1]);
			height = Integer.valueOf(textureSpec[2]);
			atlases.add(textureIndex, new BitmapTextureAtlas(this.getTextureManager(), width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA));
			textureRegions.add(textureIndex, BitmapTextureAtlasTextureRegionFactory.createFromAsset((BitmapTextureAtlas) atlases.get(textureIndex), this, "gfx/" + assetName, 0, 0));
			((BitmapTextureAtlas) atlases.get(textureIndex)).load();
			// The key is the path exactly as written in textureSpecs, and lookups must use that
			// same string.
			textureIndexByName.put(assetName, textureIndex);
		} 
		
		// Preloads the sound that consumePurchase plays after a successful purchase.
		this.sounds.loadSounds(new String[] {"buy_extra"});
		
		tag = this.getClass().getSimpleName();
		PoptheBalloon.getTracker().setScreenName(tag);
		
		// Create and load the texture pack
		TexturePack spriteButtonsTexturePack;
		try {
			// A parse failure is only logged; textureLibrary and balloonTiles, both set inside
			// this try, are then left unset.
			spriteButtonsTexturePack = new TexturePackLoader(this.getAssets(), this.getTextureManager()).loadFromAsset("gfx/sprite_buttons.xml", "gfx/");
			spriteButtonsTexturePack.loadTexture();
			// Get the texture pack library
			textureLibrary = spriteButtonsTexturePack.getTexturePackTextureRegionLibrary();
			
			this.tileAtlas = new BitmapTextureAtlas(this.getTextureManager(), 806, 420, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// Two tiles side by side: tile 0 and tile 1 of the extras.
			this.balloonTiles = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.tileAtlas, this.getAssets(), "gfx/extras.png", 0, 0, 2, 1);
			this.tileAtlas.load();				
			
		} catch (TexturePackParseException e1) {
			Debug.e(e1);
		}
		
		
		playButtonRegion = textureLibrary.get(11);
		
		
		try {
			// If the file can't be read, the error is printed and backgroundMusic stays null.
			this.backgroundMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "mfx/music.ogg");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Each toggle image has two tiles, tile 0 for on and tile 1 for off.
		this.musicToggleAtlas = new BitmapTextureAtlas(this.getTextureManager(), 576, 288, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.musicToggleRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.musicToggleAtlas, this.getAssets(), "gfx/button_music.png", 0, 0, 2, 1);
		
		this.soundToggleAtlas = new BitmapTextureAtlas(this.getTextureManager(), 576, 288, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.soundToggleRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.soundToggleAtlas, this.getAssets(), "gfx/button_sound.png", 0, 0, 2, 1);
		
		this.musicToggleAtlas.load();
		this.soundToggleAtlas.load();
		
		/*AdColony video ads*/
		this.vcAd = new AdColonyV4VCAd();
		// Kept in a field so onDestroy can remove the same listener instance.
		rewardListener = new VideoRewardListener(this);
		AdColony.addV4VCListener(rewardListener);
		
		// Two-frame animation that createMainScene plays at 100 ms per frame.
		this.watchAdAtlas = new BitmapTextureAtlas(this.getTextureManager(), 806, 405, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.watchAdRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.watchAdAtlas, this.getAssets(), "gfx/sprite_watchad.png", 0, 0, 2, 1);
		this.watchAdAtlas.load();
	}
	
	/**
	 * Fetches the items Play reports as owned and consumes each one, crediting its
	 * developerPayload as stars. The null continuation token asks for the first page of results. A
	 * JSON error stops the loop, so later items wait for the next restore.
	 */
	public final void restorePurchases(){
		
		Bundle restoredItems;
		
		try {
			restoredItems = billingService.getPurchases(3, this.getPackageName(), "inapp", (String) null);

			int response = restoredItems.getInt("RESPONSE_CODE");

			if (response == 0) {
				ArrayList ownedSkus = restoredItems
						.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

				for (int i = 0; i < ownedSkus.size(); ++i) {
					String purchaseData = (String) ownedSkus.get(i);
					
					JSONObject productItem = new JSONObject(purchaseData);
					
					
					String purchaseToken = productItem.getString("purchaseToken");
					
					// org.json's getInt also accepts a numeric string, so a payload like "250"
					// credits 250 stars.
					int coinCount = productItem.getInt("developerPayload");					
					
					consumePurchase(purchaseToken, coinCount);
					
					}
				}
			} catch (JSONException e) {
				Toast.makeText(this, "Failed to parse purchase data.", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} 
			
			catch (Exception e) {
				e.printStackTrace();
			}
		
	}
	
    /**
     * Handles only request code 1001. On RESULT_OK the purchase JSON is parsed and consumed; any
     * other result credits nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1001) { 
        	
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");

            if (resultCode == RESULT_OK) {
                try {
                    JSONObject productItem = new JSONObject(purchaseData);
                    
                    String purchaseToken = productItem.getString("purchaseToken");
                    int coinCount = productItem.getInt("developerPayload");
                    
                    consumePurchase(purchaseToken, coinCount);
                    
                }
                catch (JSONException e) {
                	Toast.makeText(this, "Failed to parse purchase data.", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }			
                catch (RemoteException e1) {
					e1.printStackTrace();
				}
            }
        }
    }
		
	/**
	 * Registers a one-second timer that calls SceneTimerCallback, then finishes population at
	 * once, so the splash scene shows in the meantime.
	 */
	@Override
	public void onPopulateScene(Scene pScene,
			final IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) {
		
		
		this.mEngine.registerUpdateHandler(new TimerHandler(1f, new SceneTimerCallback(this)));

		pOnPopulateSceneCallback.onPopulateSceneFinished();
		
	}

	
	/**
	 * Builds the main menu: a background, logo, play and shop buttons, high score, music and sound
	 * toggles, star counter and more-games button. It also creates the market sprite's close
	 * button and the dialog overlay. It needs loadResources to have run first, since it reads its
	 * textures, texture pack, fonts and music.
	 */
	public final void createMainScene() {
		
		boolean musicSwitchVal = Settings.getInstance(this).isMusicEnabled();
		boolean soundSwitchVal = Settings.getInstance(this).isSoundEnabled();
		
		
		this.mainScene = new Scene();
		this.mainScene.setBackgroundEnabled(true);
		
		/*Creating Sprites*/
		DitheredSprite bckg;
		
		// Used through a SpriteBackground, so it fills the scene behind every attached child.
		bckg = new DitheredSprite(this, (ITextureRegion) textureRegions.get((Integer) textureIndexByName.get("bg_main.png")), this.getVertexBufferObjectManager());
		
		this.topBackground = new Sprite(0, 0, (ITextureRegion) textureRegions.get((Integer) textureIndexByName.get("bg_main_top.png")), this.getVertexBufferObjectManager());
		this.bottomBackground = new Sprite(0, 0, (ITextureRegion) textureRegions.get((Integer) textureIndexByName.get("bg_main_bottom.png")), this.getVertexBufferObjectManager());
		this.playButton = new StartGameSprite(this, playButtonRegion, this.getVertexBufferObjectManager());
		this.musicToggle = new MusicToggleSprite(this, musicToggleRegion, this.getVertexBufferObjectManager());
		this.musicToggle.setCurrentTileIndex(musicSwitchVal?0:1);
		this.soundToggle = new SoundToggleSprite(this, soundToggleRegion, this.getVertexBufferObjectManager());
		this.soundToggle.setCurrentTileIndex(soundSwitchVal?0:1);
		this.highScoreLabel = new Text(0,0, this.orangeBigFont, "High score:", this.getVertexBufferObjectManager());
		this.highScoreValue = new Text(0,0, this.whiteFont, GameDataStore.getInstance(this).getHighscore() + "", this.getVertexBufferObjectManager());
				
		// The placeholders give the labels room for nine characters, enough for "Music OFF" and
		// "Sound OFF".
		this.musicLabel = new Text(0,0, this.whiteFont, "Music XXX", this.getVertexBufferObjectManager());
		this.soundLabel = new Text(0,0, this.whiteFont, "Sound XXX", this.getVertexBufferObjectManager());
		
		this.musicLabel.setText("Music " + (musicSwitchVal?"ON":"OFF"));
		this.soundLabel.setText("Sound " + (soundSwitchVal?"ON":"OFF"));
		
		SpriteBackground sceneBackground = new SpriteBackground(bckg);
		this.mainScene.setBackground(sceneBackground);
		
		this.logoSprite = new Sprite(0, 0, (ITextureRegion) textureRegions.get((Integer) textureIndexByName.get("logo.png")), this.getVertexBufferObjectManager());
		
		// The logo and both panels are scaled to 75 percent of the play width.
		logoSprite.setScale(getPlayWidth() * 0.75f / logoSprite.getWidth());
		
		topBackground.setScale(getPlayWidth() * 0.75f / topBackground.getWidth());
		bottomBackground.setScale(getPlayWidth() * 0.75f / bottomBackground.getWidth());
		
		this.highScoreLabel.setScale(0.9f);		

		// Centred using the unscaled width, which works because scaling happens about the sprite's
		// centre; 30 below the top margin.
		this.logoSprite.setPosition(1536/2 -(logoSprite.getWidth()/2), 30+ config.marginVertical);
		this.topBackground.setPosition(1536/2 -(topBackground.getWidth()/2), 530+ config.marginVertical);
		// In topBackground's local coordinates, because the button is attached to that panel
		// later.
		this.playButton.setPosition((topBackground.getWidth()/2 - playButton.getWidth()/2), 15);
		this.playButton.setScale(0.775f);
		
		// Two frames at 100 ms each, tilted 12 degrees and tucked near the play button's
		// lower-right corner.
		AnimatedSprite watchAdSprite = new AdAnimatedSprite(this, this.watchAdRegion, this.getVertexBufferObjectManager(), this);
		watchAdSprite.animate(new long[]{100, 100});
		watchAdSprite.setRotation(12f);
		watchAdSprite.setPosition((playButton.getX() + playButton.getWidth()) - 180, (playButton.getY() + playButton.getHeight()) - 160 );
		watchAdSprite.setScale(0.63f);
		
		
		// Placed 45 below the scaled bottom of the top panel, so the two panels never overlap
		// whatever the scale.
		this.bottomBackground.setPosition(1536/2 -(bottomBackground.getWidth()/2), this.topBackground.getY() + this.topBackground.getHeightScaled() + 45);
		// The toggles sit one ninth of the panel width in from each side, both at y 40.
		this.musicToggle.setPosition(topBackground.getWidth()/9f,  40);
		this.soundToggle.setPosition(topBackground.getWidth() - topBackground.getWidth()/9f - soundToggle.getWidth(),  40);
		
		this.musicToggle.setScale(0.8f);
		this.soundToggle.setScale(0.8f);
		this.musicLabel.setPosition(this.musicToggle.getX() + (this.musicToggle.getWidth() - this.musicLabel.getWidth())/2, this.musicToggle.getY() + this.musicToggle.getHeight() -50);
		musicLabel.setScale(0.72f);
		this.soundLabel.setPosition(this.soundToggle.getX() + (this.soundToggle.getWidth() - this.soundLabel.getWidth())/2, this.soundToggle.getY() + this.soundToggle.getHeight() -50);
		soundLabel.setScale(0.72f);
		
		/*Star counter*/
		this.starCountLabel = new Text(0, 0, this.whiteFont, "99999999", this.getVertexBufferObjectManager());
		// Menu star counter at the bottom left, the same height attachStarCounter uses for the
		// market icon.
		this.starIcon = new Sprite(0, 0, (ITextureRegion) textureRegions.get((Integer) textureIndexByName.get("stars.png")), this.getVertexBufferObjectManager());
		
		// y = 2048 minus the vertical margin, minus 20, minus the icon height.
		this.starIcon.setPosition(config.marginHorizontal + 35, 2048 - config.marginVertical - 15 - (starIcon.getHeight()) - 5);
		this.starCountLabel.setPosition(starIcon.getWidth() + 15, 30);
		
		this.starCountLabel.setText("" + GameDataStore.getInstance(this).getStars());
		
		this.starIcon.attachChild(this.starCountLabel);
		this.mainScene.attachChild(this.starIcon);
		
	
		// Only looping and volume are set here; playback starts in onResume or toggleMusic.
		backgroundMusic.setLooping(true);
		backgroundMusic.setVolume(1.0f);
		
		topBackground.attachChild(playButton);
		topBackground.attachChild(highScoreLabel);
		topBackground.attachChild(highScoreValue);
		topBackground.attachChild(watchAdSprite);
		
		bottomBackground.attachChild(musicToggle);
		bottomBackground.attachChild(soundToggle);
		bottomBackground.attachChild(musicLabel);
		bottomBackground.attachChild(soundLabel);
		
		// Placed against the bottom-right corner using its scaled size.
		this.moreGamesButton = new MoreGamesSprite(this, (ITextureRegion) textureRegions.get((Integer) textureIndexByName.get("more_games.png")), this.getVertexBufferObjectManager());
		this.moreGamesButton.setScale(1.2f);
		this.moreGamesButton.setPosition(1536 - this.moreGamesButton.getWidthScaled() - config.marginHorizontal + 35 , 2048 - this.moreGamesButton.getHeightScaled() + 10);  
		this.mainScene.attachChild(this.moreGamesButton);
		this.mainScene.registerTouchArea(moreGamesButton);
		
		this.mainScene.attachChild(logoSprite);
		this.mainScene.attachChild(topBackground);
		this.mainScene.attachChild(bottomBackground);
		
		mainScene.registerTouchArea(playButton);
		mainScene.registerTouchArea(watchAdSprite);
		mainScene.registerTouchArea(this.musicToggle);
		mainScene.registerTouchArea(this.soundToggle);
		
		//BUILD STORE OVERLAY		
		this.marketScreen = new Sprite(0, 0, (ITextureRegion) this.textureRegions.get((Integer) textureIndexByName.get("market/bg_market_screen.png")), this.getVertexBufferObjectManager());
		
		// Region 6 is the market's back button, placed 50 in from the right margin and 50 from the
		// top.
		closeButtonRegion = textureLibrary.get(6);
		
		Sprite button = new ShopBackSprite(this, closeButtonRegion, this.getVertexBufferObjectManager());
		button.setPosition(1536 - config.marginHorizontal -button.getWidth() - 50, 50);
		this.marketScreen.attachChild(button);
		this.mainScene.registerTouchArea(button);
		
		shopButtonRegion = this.textureLibrary.get(14);
		this.shopButton = new ShopSprite(this, shopButtonRegion, this.getVertexBufferObjectManager());
		// The shop button sits 90 above the play button's bottom edge, inside topBackground.
		this.shopButton.setPosition((topBackground.getWidth() / 2) - (shopButton.getWidth()/2), playButton.getY() + playButton.getHeight() - 90);
		this.shopButton.setScale(0.9f);
		this.topBackground.attachChild(this.shopButton);
		this.mainScene.registerTouchArea(this.shopButton);
		
		// The high score label and value stack under the shop button, each centred in the top
		// panel.
		highScoreLabel.setPosition((topBackground.getWidth() / 2) - (highScoreLabel.getWidth()/2), shopButton.getY() + shopButton.getHeight() - 50);
		highScoreValue.setPosition((topBackground.getWidth() / 2) - (highScoreValue.getWidth()/2), highScoreLabel.getY() + highScoreLabel.getHeight() - 50);
		
		highScoreLabel.setScale(0.7f);
		
		// Prices are requested here so they are usually ready before the store dialog opens.
		// Failures are caught inside, and a later openPurchaseStarsDialog call tries again.
		loadPriceList();
		
		this.overlaySprite = new Sprite(0, 0, (ITextureRegion) this.textureRegions.get((Integer) textureIndexByName.get("market/dialog_overlay_bg.png")), getVertexBufferObjectManager());
		overlaySprite.setPosition(0, 0);
		
		// topInset is taken from the same vertical margin used throughout the layout.
		topInset = config.marginVertical;
		
	}
	
	/**
	 * Resumes the music only if it is enabled in settings and has loaded; it can still be null if
	 * loadResources has not run or the asset failed to load.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (Settings.getInstance(this).isMusicEnabled()) {
			if (backgroundMusic != null){
				backgroundMusic.play();
			}
		}
		
		/*adcolony*/
		AdColony.resume(this);		
		PoptheBalloon.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
		
		/*facebook*/
		AppEventsLogger.activateApp(this);
	}

	/**
	 * Pauses the music if playing; onResume restarts it.
	 */
	@Override
	public void onStop() {
        super.onStop();
        if (backgroundMusic != null && backgroundMusic.isPlaying()) backgroundMusic.pause();
    }
	
	/**
	 * Unbinding is guarded on billingService being set.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// A listener left behind would pay every later reward once more.
		AdColony.removeV4VCListener(rewardListener);
		if (billingService != null) {
			unbindService(billingConnection);
		}
	}
	
	/**
	 * Pairs with onResume: AdColony is paused and Facebook app events are deactivated.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		/*adcolony*/
		AdColony.pause();
		
		/*facebook*/
        AppEventsLogger.deactivateApp(this);				
	}
	
	/**
	 * The back key finishes the activity. At most once every 12 hours (43,200,000 ms) it first
	 * shows AppBrain offers; the stored time defaults to 0, so the first press always shows them.
	 * The timestamp is saved before the offers are shown.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

			SharedPreferences appPref = getSharedPreferences("preferences", Context.MODE_PRIVATE);
			Long minimumInterval = 1000 * 60 * 60 * 12L;
			// Show AppBrain at most once every 12 hours
			if ((Long.valueOf(appPref.getLong("appbrain_repeat", 0L)) + minimumInterval) < System.currentTimeMillis()) {
				SharedPreferences.Editor pref = appPref.edit();
				pref.putLong("appbrain_repeat", System.currentTimeMillis());
				pref.apply();
				AppBrain.getAds().showOffers(this);
			}

			// Close the activity on back press
			this.finish();
		    return true;
		} 
		
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Binds the Play billing service with an explicit package, which newer Android versions
	 * require when binding a service. It then checks Google Play Services: 0 means available. A
	 * recoverable error shows Google's error dialog; any other error finishes the activity. The
	 * registration service starts only when the services are available.
	 */
	@Override
	public void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		
		Intent serviceIntent = new Intent(
				"com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		this.bindService(serviceIntent, billingConnection,
				Context.BIND_AUTO_CREATE);
		
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		boolean playFound;
		if (resultCode != 0) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, this).show();
			} else {
				finish();
			}
			playFound = false;
		} else {
			playFound = true;
		}
				
		if (playFound) {
		
		    // Start the registration service only when Google Play Services are available
		    Intent intent = new Intent(this, RegistrationIntentService.class);
		    startService(intent);
		}
		
		/*AdColony*/
		AdColony.configure( this, "version:1.2,store:google", "YOUR_ADCOLONY_APP_ID", "YOUR_ADCOLONY_ZONE_ID");
	}

}
