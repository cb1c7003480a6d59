// Stand-in for the in-app billing service (not served; the store's process is not here): the
// service's interface, and a Stub whose asInterface(binder) hands back the store whatever binder the
// connection got. The store answers unpaid: it prices the three star packs from its own list and
// gives no buy intent; it owns only the purchases a test records with recordPurchase, and consumes
// each of those once.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public interface IInAppBillingService {
    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;
    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    final class Stub implements IInAppBillingService {

        private static final int RESULT_OK = 0;
        private static final int RESULT_BILLING_UNAVAILABLE = 3;
        private static final int RESULT_ITEM_NOT_OWNED = 8;
        private static final Map<String, Integer> PRICE_MICROS = Map.of("stars_250", 990000, "stars_500", 1790000, "stars_1000", 2990000);
        private static final Stub STORE = new Stub();

        /** Purchase data by purchase token. */
        private final Map<String, String> owned = new LinkedHashMap<>();

        public static IInAppBillingService asInterface(final IBinder binder) {
            return STORE;
        }

        /** Records a purchase of sku as the store would after a paid buy flow, and returns its data. */
        public static String recordPurchase(final String sku, final String developerPayload) throws JSONException {
            final String token = UUID.randomUUID().toString();
            final String data = new JSONObject().put("productId", sku).put("purchaseToken", token)
                    .put("developerPayload", developerPayload).put("purchaseState", 0).toString();
            STORE.owned.put(token, data);
            return data;
        }

        @Override
        public Bundle getSkuDetails(final int apiVersion, final String packageName, final String type, final Bundle skusBundle) {
            final ArrayList<String> details = new ArrayList<>();
            for (final String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
                if (!PRICE_MICROS.containsKey(sku)) continue;
                try {
                    details.add(new JSONObject().put("productId", sku).put("type", type)
                            .put("price_amount_micros", PRICE_MICROS.get(sku)).put("price_currency_code", "USD").toString());
                } catch (final JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            final Bundle response = new Bundle();
            response.putInt("RESPONSE_CODE", RESULT_OK);
            response.putStringArrayList("DETAILS_LIST", details);
            return response;
        }

        @Override
        public Bundle getBuyIntent(final int apiVersion, final String packageName, final String sku, final String type, final String developerPayload) {
            final Bundle response = new Bundle();
            response.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
            return response;
        }

        @Override
        public Bundle getPurchases(final int apiVersion, final String packageName, final String type, final String continuationToken) {
            final Bundle response = new Bundle();
            response.putInt("RESPONSE_CODE", RESULT_OK);
            response.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(owned.values()));
            return response;
        }

        @Override
        public int consumePurchase(final int apiVersion, final String packageName, final String purchaseToken) {
            return owned.remove(purchaseToken) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
        }
    }
}
