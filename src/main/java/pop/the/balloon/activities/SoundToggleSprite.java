/*
 * Tiled sprite on MainActivity's main menu whose down touch calls MainActivity.toggleSound.
 * Outside the MAIN_MENU state it ignores touches.
 */
package pop.the.balloon.activities;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Main-menu sound toggle.
 */
final class SoundToggleSprite extends TiledSprite {
    final MainActivity activity;

    SoundToggleSprite(final MainActivity activity, ITiledTextureRegion textureRegion, VertexBufferObjectManager vbom) {
        super(0f, 0f, textureRegion, vbom);
        this.activity = activity;
    }

    public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        // False lets the touch go to other areas. In the menu every event is consumed, but only
        // ACTION_DOWN toggles, so one tap flips the sound exactly once.
        if (this.activity.dialogState != GameState.MAIN_MENU) return false;
        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
            MainActivity.toggleSound(this.activity);
        }
        return true;
    }
}
