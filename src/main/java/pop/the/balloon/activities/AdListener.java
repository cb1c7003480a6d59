package pop.the.balloon.activities;

import java.util.Timer;

final class AdListener extends com.google.android.gms.ads.a_2
{
    final GameActivity activity;

    @Override
    public final void a(int i)
    {
        String s = GameActivity.logTag;
        // try again after 450 seconds
        (new Timer()).schedule(new AdReloadTask(this), 450000L);
        super.a(i);
    }

    @Override
    public final void c()
    {
        activity.runOnMainThread();
        super.c();
    }

    AdListener(GameActivity gameactivity)
    {
        super();
        activity = gameactivity;
    }
}
