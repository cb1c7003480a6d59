package pop.the.balloon.activities;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class PauseAgainSprite extends Sprite {
    final GameActivity activity;

    @Override
    public final boolean onAreaTouched(TouchEvent touchevent, float f, float f1) {
        // Ignored unless paused, so false passes the touch on. While paused every event is
        // consumed, and ACTION_DOWN restarts the game and resumes it.
        if (!GameActivity.isPaused(activity))
            return false;
        if (touchevent.getAction() == TouchEvent.ACTION_DOWN && GameActivity.isPaused(activity))
            GameActivity.restartGame(activity, true);
        return true;
    }

    PauseAgainSprite(GameActivity gameactivity, ITextureRegion itextureregion, VertexBufferObjectManager vertexbufferobjectmanager) {
        super(0.0F, 0.0F, itextureregion, vertexbufferobjectmanager);
        activity = gameactivity;
    }
}
