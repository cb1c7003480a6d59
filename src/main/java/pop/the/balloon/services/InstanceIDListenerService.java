package pop.the.balloon.services;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.android.gms.iid.b;

public class InstanceIDListenerService extends b {

    @Override
    public final void b() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("sentTokenToServer", false).apply();
        startService(new Intent(this, RegistrationIntentService.class));
    }

}
