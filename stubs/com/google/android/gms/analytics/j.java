// Stand-in for Google Play services' analytics screen-view builder, as the code names it (j).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class j {

    public Map<String, String> a() {
        final Map<String, String> hit = new HashMap<>();
        hit.put("&t", "screenview");
        return hit;
    }
}
