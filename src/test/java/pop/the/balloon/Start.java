package pop.the.balloon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the game as Android does, with Robolectric as the host, on a device with Play services, an
 * id and a SIM:
 * the manifest's application and launcher activity, its splash and, after the splash timer, its
 * menu; the services the menu starts are run. Prints what the menu shows and whether the push
 * registration reached the game server. Run: mvn -B test -Dtest=Start
 */
@RunWith(GameTestRunner.class)
public class Start {

    @Test
    @SuppressWarnings("unchecked")
    public void launcher() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b7a1c9d3e4f60");
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("us");

        final Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        final BaseGameActivity activity = (BaseGameActivity) Robolectric.buildActivity(main, launcher).setup().get();
        Play.frames(1500);
        System.out.println(main.getSimpleName() + " shows its menu: " + Play.texts(activity.getEngine().getScene()));

        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getComponent() == null) continue;
            System.out.println("Running the service " + started.getComponent().getShortClassName());
            Robolectric.buildService((Class<? extends Service>) Class.forName(started.getComponent().getClassName()), started)
                    .create().startCommand(0, 1);
        }
        for (int i = 0; i < 50 && !PreferenceManager.getDefaultSharedPreferences(app).getBoolean("sentTokenToServer", false); i++) {
            Thread.sleep(100);
        }
        System.out.println("Push token sent to the game server: "
                + PreferenceManager.getDefaultSharedPreferences(app).getBoolean("sentTokenToServer", false));
    }
}
