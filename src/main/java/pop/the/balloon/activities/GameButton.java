/*
 * In-game extra button: a TiledBalloonSprite whose tap spends the extra of its variant through
 * GameActivity.useExtra, only while the game is neither paused nor over.
 */
package pop.the.balloon.activities;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import pop.the.balloon.game.TiledBalloonSprite;

final class GameButton extends TiledBalloonSprite {
    final GameActivity activity;

    @Override
    public final boolean onAreaTouched(TouchEvent touchevent, float f, float f2) {
        if (!GameActivity.isPaused(activity) && !activity.gameOver) {
            // A tap fires once, on ACTION_DOWN; move and up events are swallowed without effect.
            if (touchevent.getAction() == TouchEvent.ACTION_DOWN) {
                GameActivity.useExtra(activity, variant);
            }
            return true;
        }
        // When paused or after game over it returns false, so the touch can reach other areas,
        // such as the pause and game-over buttons.
        return false;
    }

    GameButton(GameActivity gameactivity, ITiledTextureRegion itiledtextureregion, VertexBufferObjectManager vertexbufferobjectmanager, int i) {
        super(itiledtextureregion, vertexbufferobjectmanager, i);
        activity = gameactivity;
    }
}
