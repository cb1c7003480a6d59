// Stand-in for Google Play services' analytics tracker, as the code names it (o): keeps the values
// set on it and sends each hit, with them, to its analytics' store unless the app opted out.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class o {

    private final h analytics;
    private final Map<String, String> values = new HashMap<>();

    o(final h analytics, final String trackingId) {
        this.analytics = analytics;
        values.put("&tid", trackingId);
    }

    public void a(final String key, final String value) {
        values.put(key, value);
    }

    public void a(final Map<String, String> hit) {
        if (analytics.d) return;
        final Map<String, String> sent = new HashMap<>(values);
        sent.putAll(hit);
        analytics.f.c().hits.add(sent);
    }
}
