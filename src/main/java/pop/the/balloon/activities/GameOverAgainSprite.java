/*
 * Retry button on GameActivity's game-over overlay. A tap restarts the game, resumes the music and
 * removes the overlay from the scene.
 */
package pop.the.balloon.activities;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class GameOverAgainSprite extends Sprite {
    final GameActivity activity;

    @Override
    public final boolean onAreaTouched(TouchEvent touchevent, float f, float f1) {
        if (activity.gameOver) {
            if (touchevent.getAction() == TouchEvent.ACTION_DOWN && activity.gameOver) {
                // Restarts before the overlay is detached. Music plays only when backgroundMusic
                // exists, since it can be null.
                GameActivity.restartGame(activity, false);
                if (activity.backgroundMusic != null) {
                    activity.backgroundMusic.play();
                }
                activity.scene.detachChild(activity.gameOverBackground);
            }
            return true;
        }
        // Before game over it returns false, so the touch reaches other areas.
        return false;
    }

    GameOverAgainSprite(GameActivity gameactivity, ITextureRegion itextureregion, VertexBufferObjectManager vertexbufferobjectmanager) {
        super(0.0F, 0.0F, itextureregion, vertexbufferobjectmanager);
        activity = gameactivity;
    }
}
