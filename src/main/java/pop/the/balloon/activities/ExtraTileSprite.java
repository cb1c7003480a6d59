package pop.the.balloon.activities;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class ExtraTileSprite extends TiledSprite {
    final MainActivity activity;

    @Override
    public final boolean onAreaTouched(TouchEvent touchevent, float f, float f1) {
        // Active only while dialogState is SHOP; elsewhere false lets the touch pass on. In SHOP
        // all events are consumed and ACTION_DOWN opens the confirm dialog.
        if (activity.dialogState != GameState.SHOP) {
            return false;
        }
        if (touchevent.getAction() == TouchEvent.ACTION_DOWN) {
            MainActivity.openConfirmDialog(activity);
        }
        return true;
    }

    ExtraTileSprite(MainActivity mainactivity, ITiledTextureRegion itiledtextureregion, VertexBufferObjectManager vertexbufferobjectmanager) {
        super(0.0F, 0.0F, itiledtextureregion, vertexbufferobjectmanager);
        activity = mainactivity;
    }
}
