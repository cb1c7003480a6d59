/*
 * Cancel button of the purchase confirm dialog. While dialogState is CONFIRM_DIALOG, ACTION_DOWN
 * removes the overlay and the dialog and returns to the SHOP state without buying.
 */
package pop.the.balloon.activities;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class CancelSprite extends Sprite {
    final MainActivity activity;

    CancelSprite(final MainActivity activity, ITextureRegion textureRegion, VertexBufferObjectManager vbom) {
        super(0f, 0f, textureRegion, vbom);
        this.activity = activity;
    }

    public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        // In other states the touch is declined; in the dialog every event is consumed.
        if (this.activity.dialogState != GameState.CONFIRM_DIALOG) return false;
        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

            this.activity.overlaySprite.detachSelf();
            this.activity.confirmDialog.detachSelf();
            activity.dialogState = GameState.SHOP;
        }
        return true;
    }
}
