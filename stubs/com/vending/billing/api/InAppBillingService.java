// Stand-in for the in-app billing service interface (not served): sku details, a buy intent (a),
// owned purchases and their consumption.
package com.vending.billing.api;

import android.os.Bundle;
import android.os.RemoteException;

public interface InAppBillingService {
    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;
    Bundle a(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;
    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;
}
