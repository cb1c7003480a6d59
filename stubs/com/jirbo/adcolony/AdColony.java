// Stand-in for the AdColony ad service (not served), plain: configuring it with a zone makes a
// video ad ready there, and the V4VC listeners hear of each reward.
package com.jirbo.adcolony;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class AdColony {

    static String[] zoneIds = {};
    static final List<AdColonyV4VCListener> v4vcListeners = new ArrayList<>();

    public static void configure(final Activity activity, final String clientOptions, final String appId, final String... zoneIds) {
        AdColony.zoneIds = zoneIds;
    }

    public static void addV4VCListener(final AdColonyV4VCListener listener) {
        v4vcListeners.add(listener);
    }

    public static void removeV4VCListener(final AdColonyV4VCListener listener) {
        v4vcListeners.remove(listener);
    }

    /** Nothing plays in the background here, so there is nothing to resume. */
    public static void resume(final Activity activity) {
    }

    /** Nothing plays in the background here, so there is nothing to pause. */
    public static void pause() {
    }
}
