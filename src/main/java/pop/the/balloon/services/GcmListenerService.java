/*
 * Turns incoming GCM messages of type "appadv" into a tappable notification. The url field, with
 * referrer and campaign query parameters added, becomes a view intent that opens when the
 * notification is tapped. The title, text and a bitmap loaded from image_url fill in the
 * notification. Messages with no type or any other type are ignored.
 */
package pop.the.balloon.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import pop.the.balloon.R;
import pop.the.balloon.display.ColorUtil;
import pop.the.balloon.util.BitmapLoader;

public class GcmListenerService extends com.google.android.gms.gcm.GcmListenerService {

    @Override
    public final void onMessageReceived(final Bundle data) {

        // Every field is read before the type check, and any field the message lacks comes back as
        // null.
        final String type = data.getString("type");
        final String title = data.getString("title");
        final String text = data.getString("text");
        final String url = data.getString("url");
        final String image_url = data.getString("image_url");

        if (type != null) {
            switch (type) {
                case "appadv":
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new StringBuilder().append(url)
                            .append("&referrer=utm_source=").append(getApplicationContext().getPackageName())
                            .append("&utm_campaign=notification").toString()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // FLAG_ONE_SHOT lets this pending intent be sent only once, so the
                    // notification's tap action fires a single time.
                    final PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_ONE_SHOT);
                    final Bitmap image = BitmapLoader.fromUrl(image_url);
                    final Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
                    notificationBuilder.setSmallIcon(R.drawable.ic_mail);
                    notificationBuilder.setContentTitle(title);
                    notificationBuilder.setContentText(text);
                    notificationBuilder.setAutoCancel(true);
                    notificationBuilder.setSound(defaultSoundUri);
                    notificationBuilder.setContentIntent(pendingIntent);
                    notificationBuilder.setLargeIcon(image);

                    final NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // Each notification gets a random id between 1 and 9999, so separate messages
                    // usually add new notifications instead of replacing an earlier one that
                    // shares a fixed id.
                    mNotifyMgr.notify(ColorUtil.randomInt(1, 9999), notificationBuilder.build());

                    break;

                default: break;
            }
        }
    }

}
