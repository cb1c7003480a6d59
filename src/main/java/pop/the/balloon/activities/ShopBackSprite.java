/*
 * Back button of the shop. It removes the market screen, returns dialogState to MAIN_MENU and
 * re-attaches the bottom background and more-games button that ShopSprite detaches when the shop
 * opens.
 */
package pop.the.balloon.activities;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class ShopBackSprite extends Sprite {
    final MainActivity activity;

    ShopBackSprite(final MainActivity activity, ITextureRegion textureRegion, VertexBufferObjectManager vbom) {
        super(0f, 0f, textureRegion, vbom);
        this.activity = activity;
    }

    public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        // Acts only in SHOP; elsewhere the touch is declined so main-menu buttons can take it.
        if (this.activity.dialogState != GameState.SHOP) return false;
        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
            this.activity.mainScene.detachChild(this.activity.marketScreen);

            activity.dialogState = GameState.MAIN_MENU;
            this.activity.mainScene.attachChild(this.activity.bottomBackground);
            this.activity.mainScene.attachChild(this.activity.moreGamesButton);
        }
        return true;
    }
}
