/*
 * Shop button sprite for MainActivity. It opens the star-purchase dialog and reports the tap to
 * the analytics tracker.
 */
package pop.the.balloon.activities;

import com.google.android.gms.analytics.HitBuilders;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import pop.the.balloon.PoptheBalloon;

final class BuyMoreSprite extends Sprite {
    final MainActivity activity;

    @Override
    public final boolean onAreaTouched(TouchEvent touchevent, float f, float f1) {
        // Works only while dialogState is SHOP; elsewhere false lets the touch pass on. All
        // events are consumed in SHOP.
        if (activity.dialogState != GameState.SHOP) {
            return false;
        }
        if (touchevent.getAction() == TouchEvent.ACTION_DOWN) {
            MainActivity.openPurchaseStarsDialog(activity);
            // One hit is sent per ACTION_DOWN, after the dialog is asked to open. Moves and
            // releases send nothing.
            PoptheBalloon.getTracker().send((new HitBuilders.EventBuilder()).setCategory("button").setAction("buy_more").setLabel("touch").build());
        }
        return true;
    }

    BuyMoreSprite(MainActivity mainactivity, ITextureRegion itextureregion, VertexBufferObjectManager vertexbufferobjectmanager) {
        // Starts at (0, 0) with the size of its texture region.
        super(0.0F, 0.0F, itextureregion, vertexbufferobjectmanager);
        activity = mainactivity;
    }
}
