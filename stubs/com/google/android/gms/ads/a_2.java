// Stand-in for Google Play services' ad listener, as the code names it (a_2): told when a load
// fails (a) and when a shown ad is closed (c).
package com.google.android.gms.ads;

public abstract class a_2 {

    public void a(final int errorCode) {
    }

    public void c() {
    }
}
