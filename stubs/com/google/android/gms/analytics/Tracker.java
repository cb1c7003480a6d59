// Stand-in for Google Play services' analytics tracker: keeps the values set on it and sends each
// hit, with them, to its analytics' store unless the app opted out.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class Tracker {

    private final GoogleAnalytics analytics;
    private final Map<String, String> values = new HashMap<>();

    Tracker(final GoogleAnalytics analytics, final String trackingId) {
        this.analytics = analytics;
        values.put("&tid", trackingId);
    }

    public void setScreenName(final String screenName) {
        values.put("&cd", screenName);
    }

    public void send(final Map<String, String> hit) {
        if (analytics.appOptOut) return;
        final Map<String, String> sent = new HashMap<>(values);
        sent.putAll(hit);
        analytics.hits.add(sent);
    }
}
