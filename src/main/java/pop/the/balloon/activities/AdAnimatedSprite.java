/*
 * Touch handler for the main-menu video ad button. When an ad is ready it pauses the music if
 * music is enabled, shows the ad and calls resetVideoAd; otherwise it posts a toast saying no ad
 * is available.
 */
package pop.the.balloon.activities;

import android.content.Context;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import pop.the.balloon.game.Settings;

final class AdAnimatedSprite extends AnimatedSprite {
    final Context context;
    final MainActivity activity;

    AdAnimatedSprite(final MainActivity activity, ITiledTextureRegion textureRegion, VertexBufferObjectManager vbom, Context context) {
        super(0f, 0f, textureRegion, vbom);
        this.activity = activity;
        this.context = context;
    }

    public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        // Outside the main menu the touch is declined so it can reach other areas; in the menu
        // every event is consumed, but only ACTION_DOWN acts.
        if (this.activity.dialogState != GameState.MAIN_MENU) return false;
        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
            if (this.activity.vcAd.isReady()) {
                if (Settings.getInstance(this.context).isMusicEnabled())
                    activity.backgroundMusic.pause();
                activity.vcAd.show();
                MainActivity.resetVideoAd(this.activity);
            } else {
                this.activity.runOnUiThread(new NoAdToastRunnable(this));
            }
        }
        return true;
    }

}
