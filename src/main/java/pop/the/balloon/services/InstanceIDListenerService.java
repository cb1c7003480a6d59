/*
 * When the instance ID token is refreshed, clears the sent-to-server flag and restarts
 * registration so the new token is uploaded again.
 */
package pop.the.balloon.services;

import android.content.Intent;
import android.preference.PreferenceManager;

public class InstanceIDListenerService extends com.google.android.gms.iid.InstanceIDListenerService {

    @Override
    public final void onTokenRefresh() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("sentTokenToServer", false).apply();
        startService(new Intent(this, RegistrationIntentService.class));
    }

}
