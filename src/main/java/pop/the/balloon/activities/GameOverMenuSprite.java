package pop.the.balloon.activities;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class GameOverMenuSprite extends Sprite {
    final GameActivity activity;

    @Override
    public final boolean onAreaTouched(TouchEvent touchevent, float f, float f1) {
        // Active only after game over; before that it returns false. Afterwards all events are
        // consumed, and only ACTION_DOWN opens the menu.
        if (!activity.gameOver) {
            return false;
        }
        if (touchevent.getAction() == TouchEvent.ACTION_DOWN && activity.gameOver) {
            GameActivity.openMenu(activity);
        }
        return true;
    }

    GameOverMenuSprite(GameActivity gameactivity, ITextureRegion itextureregion, VertexBufferObjectManager vertexbufferobjectmanager) {
        super(0.0F, 0.0F, itextureregion, vertexbufferobjectmanager);
        activity = gameactivity;
    }
}
