/*
 * Background thread that waits a random time and then hands InterstitialRunnable to the UI thread
 * to show an interstitial ad.
 */
package pop.the.balloon.activities;

import pop.the.balloon.display.ColorUtil;

final class DelayThread extends Thread {
    final GameActivity activity;

    public final void run() {
        try {
            int randomInt = ColorUtil.randomInt(500, 3000);
            Thread.sleep(randomInt);
        } catch (InterruptedException ignored) {
        }

        // Runs even after an interrupt, which only shortens the wait.
        this.activity.runOnUiThread(new InterstitialRunnable(this));
    }

    DelayThread(GameActivity activity) {
        super();
        this.activity = activity;
    }
}
