// Stand-in for the AppBrain ad service, plain: set up once per application (init), then its ads
// (getAds()) count each offer wall they are asked to show.
package com.appbrain;

import android.content.Context;

public final class AppBrain {

    private static AdService ads;

    public static void init(final Context context) {
        ads = new AdService();
    }

    public static AdService getAds() {
        return ads;
    }
}
