// Stand-in for support-v4's local broadcasts as the code names them (d): hands on to the served
// support-v4 LocalBroadcastManager.
package android.support.v4.a;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public final class d {

    private final LocalBroadcastManager manager;

    private d(final LocalBroadcastManager manager) {
        this.manager = manager;
    }

    public static d a(final Context context) {
        return new d(LocalBroadcastManager.getInstance(context));
    }

    public boolean a(final Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
