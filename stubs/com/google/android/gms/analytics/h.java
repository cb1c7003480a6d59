// Stand-in for Google Play services' analytics entry point, as the code names it (h): one per
// application, with its dry-run (c) and app opt-out (d) switches, its logger (b()) and its hit
// dispatcher (f). No analytics service is reached: hits stay in the dispatcher's store.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class h {

    private static h instance;
    private static final Logger logger = new Logger();

    private final Context context;
    /** Dry run: hits are kept but never dispatched. */
    public boolean c;
    /** App opt-out: no hit is kept. */
    public boolean d;
    public final Dispatcher f = new Dispatcher();

    private h(final Context context) {
        this.context = context;
    }

    public static synchronized h a(final Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new h(context.getApplicationContext());
        }
        return instance;
    }

    /** A tracker for the given property. */
    public o a(final String trackingId) {
        return new o(this, trackingId);
    }

    public static Logger b() {
        return logger;
    }

    public static final class Logger {
        int logLevel;

        public void a(final int logLevel) {
            this.logLevel = logLevel;
        }
    }

    public static final class Dispatcher {
        private final HitStore store = new HitStore();

        public HitStore c() {
            return store;
        }
    }

    public static final class HitStore {
        public final List<Map<String, String>> hits = new ArrayList<>();

        /** Dispatches the stored hits; with no analytics service here, they stay stored. */
        public void b() {
        }

        /** Drops the stored hits. */
        public void c() {
            hits.clear();
        }
    }
}
