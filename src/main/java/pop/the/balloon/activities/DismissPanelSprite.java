/*
 * Close control for the star store dialog. While dialogState is STORE_DIALOG, ACTION_DOWN detaches
 * the overlay and the store dialog and returns to SHOP; in other states the touch is declined.
 */
package pop.the.balloon.activities;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class DismissPanelSprite extends Sprite {
    final MainActivity activity;

    DismissPanelSprite(final MainActivity activity, ITextureRegion textureRegion, VertexBufferObjectManager vbom) {
        super(0f, 0f, textureRegion, vbom);
        this.activity = activity;
    }

    public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        // StarBuySprite shares this STORE_DIALOG gate, so both work only while the store dialog is
        // open.
        if (this.activity.dialogState != GameState.STORE_DIALOG)
            return false;
        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
            this.activity.overlaySprite.detachSelf();
            this.activity.storeDialog.detachSelf();
            activity.dialogState = GameState.SHOP;
        }
        return true;
    }
}
