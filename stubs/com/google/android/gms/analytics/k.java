// Stand-in for Google Play services' analytics event builder, as the code names it (k): category
// (a), action (c), label (b) and any other value, built (a()) into a hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class k {

    private final Map<String, String> hit = new HashMap<>();

    public k() {
        hit.put("&t", "event");
    }

    public k a(final String category) {
        return a("&ec", category);
    }

    public k c(final String action) {
        return a("&ea", action);
    }

    public k b(final String label) {
        return a("&el", label);
    }

    public k a(final String key, final String value) {
        hit.put(key, value);
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<>(hit);
    }
}
