/*
 * Acts only while dialogState is SHOP; other states decline the touch, and in SHOP every event is
 * consumed though only ACTION_DOWN opens the dialog.
 */
package pop.the.balloon.activities;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Buy banner on the shop screen; it opens the confirm dialog.
 */
final class BuyBannerSprite extends Sprite {
    final MainActivity activity;

    BuyBannerSprite(final MainActivity activity, ITextureRegion textureRegion, VertexBufferObjectManager vbom) {
        super(0f, 0f, textureRegion, vbom);
        this.activity = activity;
    }

    public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        if (this.activity.dialogState != GameState.SHOP) return false;
        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
            // BuyExtraSprite and CancelSprite respond only once dialogState is CONFIRM_DIALOG.
            MainActivity.openConfirmDialog(this.activity);
        }
        return true;
    }
}
