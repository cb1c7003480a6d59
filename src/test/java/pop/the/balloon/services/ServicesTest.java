/*
 * Exercises the registration, token-refresh and message services under Robolectric. Registration
 * runs against a local GameServer reached through the https proxy port property. Results are read
 * from the sentTokenToServer preference, the forms the server recorded, its answered count and a
 * receiver that counts registrationComplete broadcasts. Message tests deliver a GCM RECEIVE intent
 * to GcmListenerService and inspect the notifications the shadowed NotificationManager holds.
 */
package pop.the.balloon.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;

import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import pop.the.balloon.GameTestRunner;
import pop.the.balloon.Play;
import pop.the.balloon.R;

@RunWith(GameTestRunner.class)
public class ServicesTest {

    private Application app;
    private SharedPreferences prefs;
    private GameServer server;
    /**
     * Counts registrationComplete broadcasts seen by the receiver registered in setUp.
     */
    private final AtomicInteger completed = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        Play.reset();
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        server = new GameServer(0);
        // The fixed game-server host is reached through the proxy setting, here the stand-in.
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                completed.incrementAndGet();
            }
        }, new IntentFilter("registrationComplete"));
    }

    @After
    public void tearDown() {
        // Moves the proxy port off the stopped server so later code cannot reach it; setUp sets it
        // again for each test.
        System.setProperty("https.proxyPort", "9");
        server.stop();
    }

    private void register(final String simCountry) {
        // The device id the service sends; the first test expects it back as the form's device_id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // The SIM country feeds the form's country field, so DE is expected as de; the
        // refused-registration test passes an empty value.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso(simCountry);
        // onHandleIntent is called directly on the test thread rather than through a started
        // service.
        Robolectric.buildService(RegistrationIntentService.class).create().get().onHandleIntent(new Intent());
    }

    private static void await(final BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about 5 s in all, and returns quietly on timeout so the
        // assertion that follows reports the failure.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Thread.sleep(50);
    }

    @Test
    public void registrationSendsTokenToGameServer() throws Exception {
        register("DE");
        await(() -> prefs.getBoolean("sentTokenToServer", false));
        assertTrue(prefs.getBoolean("sentTokenToServer", false));
        // The first form the server recorded; each field is checked against what register set up.
        final Map<String, String> form = server.registrations.get(0);
        assertEquals("android", form.get("os"));
        assertEquals("de", form.get("country"));
        assertEquals("pop.the.balloon", form.get("package_name"));
        assertFalse(form.get("language").isEmpty());
        assertEquals("0123456789abcdef", form.get("device_id"));
        // InstanceID keeps each token under entity|scope, so this entry shows the registration
        // token was subscribed to the global topic.
        assertNotNull(app.getSharedPreferences("com.google.android.gms.iid", Context.MODE_PRIVATE)
                .getString(form.get("token") + "|/topics/global", null));
        // The completion count is read only after Play.frames(16), here and in each test below.
        Play.frames(16);
        assertEquals(1, completed.get());

        // With the flag already set, a second registration leaves answered at 1 but still yields a
        // second completion broadcast.
        register("DE");
        Thread.sleep(300);
        assertEquals(1, server.answered);
        Play.frames(16);
        assertEquals(2, completed.get());
    }

    @Test
    public void refusedRegistrationLeavesFlagUnset() throws Exception {
        // With an empty SIM country the server answers once, the flag stays unset and one
        // completion broadcast still arrives.
        register("");
        await(() -> server.answered == 1);
        // The pause gives any repeated request time to reach the server before answered is checked
        // again.
        Thread.sleep(300);
        assertEquals(1, server.answered);
        assertFalse(prefs.getBoolean("sentTokenToServer", false));
        Play.frames(16);
        assertEquals(1, completed.get());
    }

    @Test
    public void tokenRefreshRegistersAgain() {
        prefs.edit().putBoolean("sentTokenToServer", true).commit();
        // startCommand hands the InstanceID action to onStartCommand, which calls onTokenRefresh;
        // the refresh must clear the flag and start RegistrationIntentService.
        Robolectric.buildService(InstanceIDListenerService.class, new Intent("com.google.android.gms.iid.InstanceID"))
                .create().startCommand(0, 1);
        assertFalse(prefs.getBoolean("sentTokenToServer", true));
        assertEquals(RegistrationIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    private List<Notification> receive(final String type, final String imageUrl) {
        // A GCM message as intent extras; type decides whether a notification is posted, and
        // image_url may be null.
        final Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("type", type)
                .putExtra("title", "New game").putExtra("text", "Pop more balloons")
                .putExtra("url", "http://game.example/?id=7").putExtra("image_url", imageUrl);
        Robolectric.buildService(GcmListenerService.class, message).create().startCommand(0, 1);
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void adMessagePostsNotification() throws Exception {
        final HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/ad.png", exchange -> {
            // Serves a bundled asset as the ad image so the notification gets a large icon.
            try (InputStream png = app.getAssets().open("gfx/stars.png")) {
                final byte[] bytes = png.readAllBytes();
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
            }
            exchange.close();
        });
        images.start();
        try {
            final Notification notification = receive("appadv", "http://127.0.0.1:" + images.getAddress().getPort() + "/ad.png").get(0);
            assertEquals("New game", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals("Pop more balloons", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertEquals(R.drawable.ic_mail, notification.getSmallIcon().getResId());
            assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
            assertNotNull(notification.getLargeIcon());
            // The click target is the message's url with the referrer parameters appended after
            // its existing query.
            assertEquals("http://game.example/?id=7&referrer=utm_source=pop.the.balloon&utm_campaign=notification",
                    shadowOf(notification.contentIntent).getSavedIntent().getDataString());
        } finally {
            images.stop(0);
        }
    }

    @Test
    public void otherMessagesPostNothingAndUnreadableImagesAreLeftOut() throws Exception {
        // A news message posts nothing.
        assertTrue(receive("news", null).isEmpty());
        final int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // An image that cannot be fetched still posts the notification, only without a large icon.
        final List<Notification> posted = receive("appadv", "http://127.0.0.1:" + closedPort + "/ad.png");
        assertEquals(1, posted.size());
        assertNull(posted.get(0).getLargeIcon());
    }
}
