/*
 * Publish listener for the Facebook helper library whose completion only defers to the base
 * OnPublishListener behaviour.
 */
package pop.the.balloon.activities;

import com.sromku.simple.fb.listeners.OnPublishListener;

final class FacebookPublishListener extends OnPublishListener {
    final GameActivity activity;

    FacebookPublishListener(GameActivity activity) {
        this.activity = activity;
    }

    public final void onComplete(String res) {
        super.onComplete(res);
    }
}
