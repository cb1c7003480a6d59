/*
 * Tracks the in-app billing service binding for MainActivity. The binder is wrapped as
 * IInAppBillingService on connect and the field is set back to null on disconnect, so after a
 * disconnect callers see null.
 */
package pop.the.balloon.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

final class BillingServiceConnection implements ServiceConnection {
    final MainActivity activity;

    BillingServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    public final void onServiceConnected(ComponentName name, IBinder service) {
        activity.billingService = IInAppBillingService.Stub.asInterface(service);
    }

    public final void onServiceDisconnected(ComponentName name) {
        activity.billingService = null;
    }
}
