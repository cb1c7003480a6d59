/*
 * Shows a short toast with the given message on the activity; as a Runnable it can be posted with
 * runOnUiThread.
 */
package pop.the.balloon.activities;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final MainActivity activity;
    final String message;

    ToastRunnable(final MainActivity activity, final String message) {
        this.activity = activity;
        this.message = message;
    }

    public final void run() {
        Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
    }
}
