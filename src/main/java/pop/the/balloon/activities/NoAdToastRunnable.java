/*
 * Shows a long toast telling the player no ad is available, using the sprite's activity as
 * context; AdAnimatedSprite posts it with runOnUiThread.
 */
package pop.the.balloon.activities;

import android.widget.Toast;

final class NoAdToastRunnable implements Runnable {
    final AdAnimatedSprite wrapper;

    NoAdToastRunnable(final AdAnimatedSprite wrapper) {
        this.wrapper = wrapper;
    }

    public final void run() {
        Toast.makeText(this.wrapper.activity, "No new advertisements for this moment, try later", Toast.LENGTH_LONG).show();
    }
}
