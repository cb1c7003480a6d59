package pop.the.balloon.activities;

import com.appbrain.AppBrain;

/**
 * Shows AppBrain's offers. Posted to the UI thread by MoreGamesSprite.
 */
final class MoreGamesRunnable implements Runnable {
    final MoreGamesSprite sprite;

    MoreGamesRunnable(final MoreGamesSprite sprite) {
        this.sprite = sprite;
    }

    public final void run() {
        AppBrain.getAds().showOffers(this.sprite.activity);
    }
}
