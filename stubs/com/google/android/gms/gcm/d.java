// Stand-in for Google Play services' GCM topic subscriptions, as the code names it (d): a topic is
// subscribed by asking the instance ID (a) for a token with the registration token as entity and
// the topic as scope.
package com.google.android.gms.gcm;

import android.content.Context;

import java.util.regex.Pattern;

public final class d {

    public static final Pattern b = Pattern.compile("/topics/[a-zA-Z0-9-_.~%]{1,900}");

    public final com.google.android.gms.iid.a_2 a;

    private d(final com.google.android.gms.iid.a_2 instanceId) {
        a = instanceId;
    }

    public static d a(final Context context) {
        return new d(com.google.android.gms.iid.a_2.b(context));
    }
}
