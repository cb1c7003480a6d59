// Stand-in for Google Play services' analytics hit builders: an event with its category, action,
// label and value, and a screen view, each built into a hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class HitBuilders {

    public static final class EventBuilder {

        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder() {
            hit.put("&t", "event");
        }

        public EventBuilder setCategory(final String category) {
            hit.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(final String action) {
            hit.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(final String label) {
            hit.put("&el", label);
            return this;
        }

        public EventBuilder setValue(final long value) {
            hit.put("&ev", Long.toString(value));
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(hit);
        }
    }

    public static final class ScreenViewBuilder {

        public Map<String, String> build() {
            final Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
