package pop.the.balloon.activities;

import com.google.android.gms.ads.AdRequest;

/**
 * Posted as a Runnable so the ad request can be issued on another thread.
 */
final class AdLoader implements Runnable {
    final GameActivity activity;

    @Override
    public final void run() {
        // A new request goes out only while no ad is loaded.
        if (!activity.adInterstitial.isLoaded()) {
            AdRequest request = new AdRequest.Builder().build();
            activity.adInterstitial.loadAd(request);
        }
    }

    AdLoader(GameActivity gameactivity) {
        activity = gameactivity;
    }
}
