/*
 * Game-over share button: while the GameActivity's gameOver flag is set, a touch-down calls
 * GameActivity.shareOnFacebook with that activity, and before game over every touch passes
 * through.
 */
package pop.the.balloon.activities;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class ShareSprite extends Sprite {
    /**
     * Read on each touch for gameOver and handed to the static shareOnFacebook.
     */
    final GameActivity activity;

    @Override
    public final boolean onAreaTouched(TouchEvent touchevent, float f, float f1) {
        // Only after game over does this consume touches. ACTION_DOWN shares the score; other
        // actions are swallowed without effect.
        if (activity.gameOver) {
            if (touchevent.getAction() == TouchEvent.ACTION_DOWN) {
                GameActivity.shareOnFacebook(activity);
            }
            return true;
        }
        return false;
    }

    ShareSprite(GameActivity gameactivity, ITextureRegion itextureregion, VertexBufferObjectManager vertexbufferobjectmanager) {
        // Created at (0, 0) with the given texture region.
        super(0.0F, 0.0F, itextureregion, vertexbufferobjectmanager);
        activity = gameactivity;
    }
}
