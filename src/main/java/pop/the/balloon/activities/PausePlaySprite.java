/*
 * Resume button of GameActivity's pause overlay. While paused, a down touch calls pauseGame with
 * false to continue play.
 */
package pop.the.balloon.activities;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class PausePlaySprite extends Sprite {
    final GameActivity activity;

    @Override
    public final boolean onAreaTouched(TouchEvent touchevent, float f, float f1) {
        if (GameActivity.isPaused(activity)) {
            if (touchevent.getAction() == TouchEvent.ACTION_DOWN && GameActivity.isPaused(activity)) {
                GameActivity.pauseGame(activity, false);
            }
            return true;
        }
        // When not paused it returns false, so the touch passes to other areas. While paused,
        // every event is consumed.
        return false;
    }

    PausePlaySprite(GameActivity gameactivity, ITextureRegion itextureregion, VertexBufferObjectManager vertexbufferobjectmanager) {
        super(0.0F, 0.0F, itextureregion, vertexbufferobjectmanager);
        activity = gameactivity;
    }
}
