package pop.the.balloon.activities;

import java.util.TimerTask;

final class AdReloadTask extends TimerTask {
    final AdListener adListener;

    @Override
    public final void run() {
        // Runs on the Timer's own thread and hands the work to activity.loadInterstitial.
        adListener.activity.loadInterstitial();
    }

    AdReloadTask(AdListener adlistener) {
        super();
        adListener = adlistener;
    }
}
