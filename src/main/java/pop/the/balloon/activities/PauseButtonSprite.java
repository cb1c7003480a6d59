package pop.the.balloon.activities;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * HUD button that pauses and resumes the game.
 */
final class PauseButtonSprite extends Sprite {
    final GameActivity activity;

    PauseButtonSprite(final GameActivity activity, ITextureRegion textureRegion, VertexBufferObjectManager vbom) {
        super(0f, 0f, textureRegion, vbom);
        this.activity = activity;
    }

    public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        // Unlike the menu buttons there is no state check, so every ACTION_DOWN reaches
        // togglePause and all events are consumed.
        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
            GameActivity.togglePause(this.activity);
        }
        return true;
    }
}
