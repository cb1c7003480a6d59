/*
 * Play button of the main menu. On ACTION_DOWN in MAIN_MENU it starts GameActivity and finishes
 * MainActivity, so the menu is not left under the game on the back stack.
 */
package pop.the.balloon.activities;

import android.content.Intent;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class StartGameSprite extends Sprite {
    final MainActivity activity;

    StartGameSprite(final MainActivity activity, ITextureRegion textureRegion, VertexBufferObjectManager vbom) {
        super(0f, 0f, textureRegion, vbom);
        this.activity = activity;
    }

    public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        // Other states decline the touch so open dialogs don't start a game.
        if (this.activity.dialogState != GameState.MAIN_MENU) return false;
        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
            this.activity.startActivity(new Intent(this.activity, GameActivity.class));
            activity.finish();
        }
        return true;
    }
}
