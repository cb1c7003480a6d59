/*
 * More-games button on the main menu. On ACTION_DOWN it posts MoreGamesRunnable to the UI thread
 * and logs a "button" / "more_games" / "touch" analytics event; outside the MAIN_MENU state it
 * declines the touch.
 */
package pop.the.balloon.activities;

import com.google.android.gms.analytics.HitBuilders;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import pop.the.balloon.PoptheBalloon;

final class MoreGamesSprite extends Sprite {
    final MainActivity activity;

    MoreGamesSprite(final MainActivity activity, ITextureRegion textureRegion, VertexBufferObjectManager vbom) {
        super(0f, 0f, textureRegion, vbom);
        this.activity = activity;
    }

    public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        if (this.activity.dialogState != GameState.MAIN_MENU) return false;
        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
            this.activity.runOnUiThread(new MoreGamesRunnable(this));

            // Sent on every press regardless of what the runnable does; getTracker is non-null
            // only after PoptheBalloon.onCreate.
            PoptheBalloon.getTracker().send(new HitBuilders.EventBuilder().setCategory("button").setAction("more_games").setLabel("touch").build());
        }
        return true;
    }
}
