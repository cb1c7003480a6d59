/*
 * Shop button on the main menu. It attaches the market screen, builds the shop contents on first
 * use, switches dialogState to SHOP, hides the bottom background and more-games button, restores
 * purchases and logs an analytics event. ShopBackSprite reverses the attach and detach steps.
 */
package pop.the.balloon.activities;

import com.google.android.gms.analytics.HitBuilders;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import pop.the.balloon.PoptheBalloon;

final class ShopSprite extends Sprite {
    final MainActivity activity;

    ShopSprite(final MainActivity activity, ITextureRegion textureRegion, VertexBufferObjectManager vbom) {
        super(0f, 0f, textureRegion, vbom);
        this.activity = activity;
    }

    public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        // Declined outside MAIN_MENU; in the menu every event is consumed, but only ACTION_DOWN
        // opens the shop.
        if (this.activity.dialogState != GameState.MAIN_MENU) return false;
        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
            this.activity.mainScene.attachChild(this.activity.marketScreen);

            // While shopBuilt is true, the shop screen is already built and is not built again.
            if (!activity.shopBuilt) {
                MainActivity.attachExtraName(activity);
                MainActivity.attachExtraSprite(activity);
                MainActivity.attachBuyButton(activity);
                MainActivity.attachExtraPrice(activity);
                MainActivity.attachExtraDescription(activity);
                MainActivity.attachPager(activity);
                MainActivity.attachStarCounter(activity);
                MainActivity.attachOwnedExtras(activity);
                MainActivity.markShopBuilt(activity);
            }
            activity.dialogState = GameState.SHOP;
            this.activity.bottomBackground.detachSelf();
            this.activity.moreGamesButton.detachSelf();
            // Called on every opening, not just the first build.
            this.activity.restorePurchases();

            // The event is sent after the screen change, with category "button", action "shop" and
            // label "touch".
            PoptheBalloon.getTracker().send(new HitBuilders.EventBuilder().setCategory("button").setAction("shop").setLabel("touch").build());
        }
        return true;
    }
}
