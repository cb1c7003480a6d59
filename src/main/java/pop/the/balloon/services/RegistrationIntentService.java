/*
 * Gets a GCM token and subscribes it to each topic in TOPICS. Unless the sentTokenToServer
 * preference is already true, it then posts the token with device details to the server on a new
 * HttpRequestTask thread. That task reports back through onResponse, which sets the flag only when
 * the reply JSON has status "ok". InstanceIDListenerService clears the flag on token refresh, so
 * this path runs again then. Every run ends with a local "registrationComplete" broadcast, whether
 * or not registration succeeded.
 */
package pop.the.balloon.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import pop.the.balloon.R;
import pop.the.balloon.e.request.RequestCallback;
import pop.the.balloon.e.request.RequestCode;
import pop.the.balloon.e.request.Response;
import pop.the.balloon.network.GcmController;
import pop.the.balloon.network.HttpMethod;
import pop.the.balloon.network.HttpRequestTask;

/**
 * Acts as its own RequestCallback, so the HTTP task delivers the server reply back into this
 * service.
 */
public class RegistrationIntentService extends IntentService implements RequestCallback {

    private static final String TAG = "RegIntentService";
    private static final String[] TOPICS = { "global" };

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onResponse(final Response data) {

        // hasStatus() is false while status still holds -1, the value every Response starts with,
        // and only then is data parsed as JSON. A parse failure or a missing status field is
        // printed and leaves the flag unchanged, so a later run sends the token again.
        if (!data.hasStatus()) try {
            if (new JSONObject(data.data.toString()).getString("status").equals("ok")) {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("sentTokenToServer", true).apply();
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    protected final void onHandleIntent(final Intent intent) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        try {
            // TAG is a static string constant, so every run locks the same object and token fetch
            // plus upload never overlap within the process.
            synchronized (TAG) {
                final InstanceID instanceID = InstanceID.getInstance(this);
                final String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId), "GCM", null);
                for (final String topic : TOPICS) {
                    final GcmPubSub pubSub = GcmPubSub.getInstance(this);
                    pubSub.subscribe(token, "/topics/" + topic, null);
                }
                // Only onResponse sets this flag, after the server confirms. Until then, each run
                // sends the token again.
                if (!sharedPreferences.getBoolean("sentTokenToServer", false)) { // If is not yet registered,
                    // Creates the shared controller lazily on first upload and reuses it on later
                    // runs.
                    if (GcmController.instance == null) {
                        GcmController.instance = new GcmController();
                    }
                    final GcmController controller = GcmController.instance;
                    final Context context = getContext();
                    final List<NameValuePair> nameValuePairs = new ArrayList<>(2);
                    nameValuePairs.add(new BasicNameValuePair("token", token));
                    // Sends the default locale's language code, for example "en".
                    nameValuePairs.add(new BasicNameValuePair("language", Locale.getDefault().getLanguage()));
                    nameValuePairs.add(new BasicNameValuePair("os", "android"));

                    final String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    // The SIM's country code, lowercased, for example "us".
                    final String country = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso().toLowerCase();
                    final String packageName = context.getApplicationContext().getPackageName();
                    nameValuePairs.add(new BasicNameValuePair("device_id", deviceId));
                    nameValuePairs.add(new BasicNameValuePair("country", country));
                    nameValuePairs.add(new BasicNameValuePair("package_name", packageName));

                    final HashMap<String, Object> data = new HashMap<>();
                    data.put("data_receiver", this);
                    data.put("request_code", RequestCode.GCM_REGISTER);
                    data.put("context", context);
                    data.put("params", nameValuePairs);
                    data.put("url", "https://api.example/gcm/register");
                    data.put("method", HttpMethod.POST);

                    // Values are put into the map and read straight back with casts. A key that
                    // was never put, like request_id, reads as null.
                    final RequestCallback receiver = (RequestCallback) data.get("data_receiver");
                    final RequestCode requestCode = (RequestCode) data.get("request_code");
                    final List params = (List) data.get("params");
                    final String url = (String) data.get("url");
                    final HttpMethod method = (HttpMethod) data.get("method");
                    // Falls back to the default id when none was put into the map
                    int requestId = 8800;
                    try {
                        requestId = (Integer) data.get("request_id");
                    } catch (final NullPointerException ignored) {
                    }
                    // The request runs on a plain thread, so this method goes on to broadcast
                    // before the server replies. The flag changes later, in onResponse.
                    new Thread(new HttpRequestTask(controller, requestId, requestCode, url, params, method, receiver)).start();
                }
            }
        } catch (final Exception e) {
            // A failure in token fetch, topic subscription or building the request clears the
            // flag, so the next run retries the upload.
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }
        // Sent on both the success and failure paths, so listeners learn only that the attempt has
        // ended.
        final Intent registrationComplete = new Intent("registrationComplete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

}
