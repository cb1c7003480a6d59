/*
 * Confirm button of the purchase dialog. It closes the dialog back to the SHOP state, then buys
 * the extra at activity.selectedIndex with stars if the balance covers the price and fewer than 99
 * are owned. When the balance is short it opens the star purchase dialog instead.
 */
package pop.the.balloon.activities;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import pop.the.balloon.game.ExtraItem;
import pop.the.balloon.game.ExtrasCatalog;
import pop.the.balloon.game.GameDataStore;

final class BuyExtraSprite extends Sprite {
    final MainActivity activity;

    BuyExtraSprite(final MainActivity activity, ITextureRegion textureRegion, VertexBufferObjectManager vbom) {
        super(0f, 0f, textureRegion, vbom);
        this.activity = activity;
    }

    public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        if (this.activity.dialogState != GameState.CONFIRM_DIALOG) return false;
        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
            ExtraItem selectedItem = (ExtraItem) ExtrasCatalog.getExtras().get(this.activity.selectedIndex);
            int itemPrice = selectedItem.price;
            // The stored long balance is narrowed to int here.
            int coins = (int) GameDataStore.getInstance(this.activity).getStars();
            String iName = selectedItem.iconName;

            // The dialog is closed before the checks, so every outcome, including a refused buy at
            // the 99 limit, ends in SHOP.
            this.activity.dialogState = GameState.SHOP;
            this.activity.overlaySprite.detachSelf();
            this.activity.confirmDialog.detachSelf();

            if (coins >= itemPrice) {
                long goodCount = GameDataStore.getInstance(activity).getExtrasCount(iName);
                // At most 99 of each extra can be owned
                if (goodCount < 99L) {
                    // Example: 120 stars and a price of 50 leave 70, which is written to both
                    // labels and saved under "stars" with a synchronous commit.
                    int coinsAfterBuy = coins - itemPrice;
                    this.activity.coinCountLabel.setText(String.valueOf(coinsAfterBuy));
                    this.activity.starCountLabel.setText(String.valueOf(coinsAfterBuy));
                    GameDataStore.getInstance(this.activity).getPreferences().edit().putLong("stars", coinsAfterBuy).commit();
                    MainActivity.incrementExtraCount(this.activity, iName, this.activity.selectedIndex);
                    this.activity.sounds.play("buy_extra", false);
                }

            } else {
                MainActivity.openPurchaseStarsDialog(activity);
            }
        }

        return true;
    }
}
