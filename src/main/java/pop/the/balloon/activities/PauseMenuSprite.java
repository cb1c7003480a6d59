package pop.the.balloon.activities;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class PauseMenuSprite extends Sprite {
    final GameActivity activity;

    @Override
    public final boolean onAreaTouched(TouchEvent touchevent, float f, float f1) {
        // Ignored unless paused, and then false lets the touch through. While paused all events
        // are consumed, and only ACTION_DOWN opens the menu.
        if (!GameActivity.isPaused(activity)) {
            return false;
        }
        if (touchevent.getAction() == TouchEvent.ACTION_DOWN && GameActivity.isPaused(activity)) {
            GameActivity.openMenu(activity);
        }
        return true;
    }

    PauseMenuSprite(GameActivity gameactivity, ITextureRegion itextureregion, VertexBufferObjectManager vertexbufferobjectmanager) {
        super(0.0F, 0.0F, itextureregion, vertexbufferobjectmanager);
        activity = gameactivity;
    }
}
