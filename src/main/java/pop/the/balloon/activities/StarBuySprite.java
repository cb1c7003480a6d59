/*
 * Star-pack button in the store dialog. It looks up its amount in starAmounts at its index, asks
 * the Play billing service for a purchase intent for that pack and launches it, calling
 * restorePurchases if anything fails. An analytics event is logged either way.
 */
package pop.the.balloon.activities;

import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import pop.the.balloon.PoptheBalloon;

final class StarBuySprite extends Sprite {
    final MainActivity activity;
    final ArrayList starAmounts;
    final Integer index;

    StarBuySprite(final MainActivity activity, ITextureRegion textureRegion, VertexBufferObjectManager vbom, ArrayList starAmounts, Integer index) {
        super(0f, 0f, textureRegion, vbom);
        this.activity = activity;
        this.starAmounts = starAmounts;
        this.index = index;
    }

    public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        if (this.activity.dialogState != GameState.STORE_DIALOG)
            return false;
        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
            // The list is raw, so each entry must be an Integer or the cast throws.
            int starAmount = (Integer) this.starAmounts.get(this.index);
            // Example: an amount of 100 requests product "stars_100" of type "inapp" with "100" as
            // developer payload, and the result comes back to the activity under request code
            // 1001. Any exception here, including one from a null billingService, lands in the
            // catch.
            try {
                // Ask the billing service for the purchase intent of this star pack
                this.activity.startIntentSenderForResult(((PendingIntent) this.activity.billingService.getBuyIntent(3, this.activity.getPackageName(), "stars_" + starAmount,
                        "inapp", String.valueOf(starAmount)).getParcelable("BUY_INTENT")).getIntentSender(), 1001,
                        new Intent(), 0, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
                this.activity.restorePurchases();
            }

            PoptheBalloon.getTracker()
                    .send(new HitBuilders.EventBuilder().setCategory("button").setAction("buy_stars_" + this.starAmounts.get(this.index))
                    .setLabel("touch").build());
        }
        return true;
    }
}
