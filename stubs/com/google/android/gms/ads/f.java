// Stand-in for Google Play services' interstitial ad, as the code names it (f), a plain ad that
// serves nothing: a request loads it when the device has a network (else its listener hears of
// error 2, no network), and shown it closes at once and tells its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class f {

    private final Context context;
    private String adUnitId;
    private a_2 listener;
    /** Whether an ad is loaded (a.a()). */
    public final Loaded a = new Loaded();
    public int shownCount;

    public f(final Context context) {
        this.context = context;
    }

    public void a(final String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(final a_2 listener) {
        this.listener = listener;
    }

    public void a(final b_2 request) {
        final NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (adUnitId == null || network == null || !network.isConnected()) {
            listener.a(2);
            return;
        }
        a.loaded = true;
    }

    public void a() {
        if (!a.loaded) return;
        a.loaded = false;
        shownCount++;
        listener.c();
    }

    public static final class Loaded {
        boolean loaded;

        public boolean a() {
            return loaded;
        }
    }
}
