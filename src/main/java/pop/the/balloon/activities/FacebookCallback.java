/*
 * Facebook dialog callback whose completion and error handlers are both empty, so a share dialog's
 * result, including any error, has no effect on the game.
 */
package pop.the.balloon.activities;

import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

final class FacebookCallback implements FacebookDialog.Callback {
    final GameActivity activity;

    FacebookCallback(final GameActivity activity) {
        this.activity = activity;
    }

    public final void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {

    }

    public final void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
    }
}
