/*
 * A balloon that reacts to touch. On ACTION_DOWN, when the game is not paused and the balloon is
 * visible, it vibrates for 40 ms and reports pops to the game activity reached through its
 * BalloonManager. scoreMultiplier counts the taps left before the balloon hides.
 */
package pop.the.balloon.sprites;

import android.content.Context;
import android.os.Vibrator;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import pop.the.balloon.activities.GameActivity;
import pop.the.balloon.game.BalloonType;

public final class PoppableBalloon extends pop.the.balloon.game.Balloon {

    final BalloonManager pool;

    public PoppableBalloon(final BalloonManager pool, final float pX, final float pY, final BalloonType balloonType,
                   final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, balloonType, pTextureRegion, pVertexBufferObjectManager);
        this.pool = pool;
    }

    @Override
    public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

        // While paused, returns false so the touch is not consumed by this balloon.
        if (GameActivity.isPaused(pool.activity.activity)) return false;

        switch (pSceneTouchEvent.getAction()) {
            case TouchEvent.ACTION_DOWN:
                // A hidden balloon still returns true and so keeps consuming the touch.
                if (!isVisible() || GameActivity.isPaused(pool.activity.activity)) return true;
                final Vibrator v = (Vibrator) pool.context.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(40);
                // With a multiplier of 2, the first tap reports a pop, hides the paired balloon,
                // restores full alpha and drops the count to 1. The second tap reports another
                // pop, drops it to 0 and hides this balloon. A multiplier of 1 pops and hides on
                // the first tap.
                if (scoreMultiplier == 2) {
                    pool.activity.onBalloonPopped(this);
                    pairedBalloon.setVisible(false);
                    setAlpha(1f);
                }
                if (--scoreMultiplier <= 0) {
                    pool.activity.onBalloonPopped(this);
                    setVisible(false);
                }
        }

        // Every action other than ACTION_DOWN is also consumed without effect.
        return true;
    }

}
