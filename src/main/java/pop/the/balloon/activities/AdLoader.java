package pop.the.balloon.activities;

import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.c_2;

/**
 * Posted as a Runnable so the ad request can be issued on another thread.
 */
final class AdLoader implements Runnable {
    final GameActivity activity;

    @Override
    public final void run() {
        // A new request goes out only when the a.a() check on adInterstitial is false.
        if (!activity.adInterstitial.a.a()) {
            b_2 request = new c_2().a();
            activity.adInterstitial.a(request);
        }
    }

    AdLoader(GameActivity gameactivity) {
        activity = gameactivity;
    }
}
