// Stand-in for Google Play services' GCM listener service, as the code names it (a_2): the intent
// that delivers a message becomes a call to a() with the message's data.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class a_2 extends Service {

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        if (intent != null && "com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            a(intent.getExtras() == null ? new Bundle() : intent.getExtras());
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public abstract void a(Bundle data);
}
