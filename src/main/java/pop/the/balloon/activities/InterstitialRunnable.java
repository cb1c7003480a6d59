/*
 * Runs on the UI thread after DelayThread's wait. It shows the interstitial only if it is loaded,
 * then pauses a running game, skipping the pause when the game is already paused or over.
 */
package pop.the.balloon.activities;

final class InterstitialRunnable implements Runnable {
    final DelayThread thread;

    InterstitialRunnable(DelayThread thread) {
        this.thread = thread;
    }

    public final void run() {
        if (this.thread.activity.adInterstitial.isLoaded()) {
            this.thread.activity.adInterstitial.show();
            if (!GameActivity.isPaused(this.thread.activity) && !this.thread.activity.gameOver)
                GameActivity.pauseGame(this.thread.activity, true);
        }
    }
}
