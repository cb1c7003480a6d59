// Stand-in for the AppBrain ad service as the code names it (g_2), plain: set up once per
// application (a(Context)), then it counts each offer wall it is asked to show.
package com.appbrain;

import android.app.Activity;
import android.content.Context;

public final class g_2 {

    private static g_2 instance;
    public int offerWallsShown;

    public static void a(final Context context) {
        instance = new g_2();
    }

    public static g_2 a() {
        return instance;
    }

    public void b(final Activity activity) {
        offerWallsShown++;
    }
}
