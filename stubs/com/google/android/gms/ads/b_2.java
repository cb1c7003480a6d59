// Stand-in for Google Play services' ad request, as the code names it (b_2).
package com.google.android.gms.ads;

public final class b_2 {

    b_2() {
    }
}
