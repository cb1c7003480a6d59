package pop.the.balloon.activities;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class MenuButtonSprite extends TiledSprite {
    final MainActivity activity;

    @Override
    public final boolean onAreaTouched(TouchEvent touchevent, float f, float f1) {
        // Active only while dialogState is MARKET; elsewhere false lets the touch pass on. In
        // MARKET all events are consumed and ACTION_DOWN presses play.
        if (activity.dialogState != GameState.MARKET) {
            return false;
        }
        if (touchevent.getAction() == TouchEvent.ACTION_DOWN) {
            MainActivity.onPlayButtonPressed(activity);
        }
        return true;
    }

    MenuButtonSprite(MainActivity mainactivity, ITiledTextureRegion itiledtextureregion, VertexBufferObjectManager vertexbufferobjectmanager) {
        super(0.0F, 0.0F, itiledtextureregion, vertexbufferobjectmanager);
        activity = mainactivity;
    }
}
