// Stand-in for Google Play services' ad request builder, as the code names it (c_2).
package com.google.android.gms.ads;

public final class c_2 {

    public b_2 a() {
        return new b_2();
    }
}
