// Stand-in for AppBrain's ads, plain: they count each offer wall they are asked to show.
package com.appbrain;

import android.content.Context;

public final class AdService {

    public int offerWallsShown;

    public void showOffers(final Context context) {
        offerWallsShown++;
    }
}
