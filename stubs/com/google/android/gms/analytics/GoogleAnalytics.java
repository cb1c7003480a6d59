// Stand-in for Google Play services' analytics entry point: one per application, with its dry-run
// and app opt-out switches and its logger. No analytics service is reached: hits stay stored here.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Context context;
    private final Logger logger = new Logger();
    /** Dry run: hits are kept but never dispatched. */
    boolean dryRun;
    /** App opt-out: no hit is kept. */
    boolean appOptOut;
    public final List<Map<String, String>> hits = new ArrayList<>();

    private GoogleAnalytics(final Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(final Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    /** A tracker for the given property. */
    public Tracker newTracker(final String trackingId) {
        return new Tracker(this, trackingId);
    }

    public void setDryRun(final boolean dryRun) {
        this.dryRun = dryRun;
    }

    /** Opting out drops the stored hits. */
    public void setAppOptOut(final boolean optOut) {
        appOptOut = optOut;
        if (optOut) hits.clear();
    }

    public boolean getAppOptOut() {
        return appOptOut;
    }

    public Logger getLogger() {
        return logger;
    }

    /** Dispatches the stored hits; with no analytics service here, they stay stored. */
    public void dispatchLocalHits() {
    }
}
