// Stand-in for Google Play services' GCM topic subscriptions: a topic is subscribed by asking the
// instance ID for a token with the registration token as entity and the topic as scope.
package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.regex.Pattern;

import com.google.android.gms.iid.InstanceID;

public final class GcmPubSub {

    private static final Pattern TOPIC_NAME = Pattern.compile("/topics/[a-zA-Z0-9-_.~%]{1,900}");

    private final InstanceID instanceId;

    private GcmPubSub(final InstanceID instanceId) {
        this.instanceId = instanceId;
    }

    public static GcmPubSub getInstance(final Context context) {
        return new GcmPubSub(InstanceID.getInstance(context));
    }

    public void subscribe(final String registrationToken, final String topic, Bundle extras) throws IOException {
        if (registrationToken == null || registrationToken.isEmpty()) {
            throw new IllegalArgumentException("Invalid appInstanceToken: " + registrationToken);
        }
        if (topic == null || !TOPIC_NAME.matcher(topic).matches()) {
            throw new IllegalArgumentException("Invalid topic name: " + topic);
        }
        if (extras == null) extras = new Bundle();
        extras.putString("gcm.topic", topic);
        instanceId.getToken(registrationToken, topic, extras);
    }
}
