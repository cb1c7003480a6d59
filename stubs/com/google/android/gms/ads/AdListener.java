// Stand-in for Google Play services' ad listener: told when a load fails and when a shown ad is
// closed.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(final int errorCode) {
    }

    public void onAdClosed() {
    }
}
