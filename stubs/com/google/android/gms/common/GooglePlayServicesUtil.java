// Stand-in for Google Play services' availability check: answers 0 when the Play services package
// is installed, else 1 (missing), which the user can resolve through the error dialog.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

public final class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(final Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return 0;
        } catch (final PackageManager.NameNotFoundException e) {
            return 1;
        }
    }

    public static boolean isUserRecoverableError(final int resultCode) {
        return resultCode == 1;
    }

    public static Dialog getErrorDialog(final int resultCode, final Activity activity) {
        return new AlertDialog.Builder(activity).setMessage("This app needs Google Play services (error " + resultCode + ").").create();
    }
}
