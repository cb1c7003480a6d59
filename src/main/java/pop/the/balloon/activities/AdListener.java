/*
 * Handles interstitial ad events for GameActivity. A failed load schedules a retry through
 * AdReloadTask on a new Timer, and closing an ad starts loading the next interstitial.
 */
package pop.the.balloon.activities;

import java.util.Timer;

final class AdListener extends com.google.android.gms.ads.AdListener
{
    final GameActivity activity;

    @Override
    public final void onAdFailedToLoad(int errorCode)
    {
        // try again after 450 seconds
        (new Timer()).schedule(new AdReloadTask(this), 450000L);
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public final void onAdClosed()
    {
        activity.loadInterstitial();
        super.onAdClosed();
    }

    AdListener(GameActivity gameactivity)
    {
        super();
        activity = gameactivity;
    }
}
