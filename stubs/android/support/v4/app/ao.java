// Stand-in for support-v4's notification builder as the code names it (ao): the notification (B)
// with its title (b), text (c), content intent (d) and large icon (g), built by the served
// support-v4 NotificationCompat.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public final class ao {

    private final Context context;
    public final Notification B = new Notification();
    public CharSequence b;
    public CharSequence c;
    public PendingIntent d;
    public Bitmap g;

    public ao(final Context context) {
        this.context = context;
        B.when = System.currentTimeMillis();
    }

    public static CharSequence a(final CharSequence text) {
        return NotificationCompat.Builder.limitCharSequenceLength(text);
    }

    public Notification a() {
        return new NotificationCompat.Builder(context).setWhen(B.when).setSmallIcon(B.icon).setContentTitle(b)
                .setContentText(c).setContentIntent(d).setLargeIcon(g).setSound(B.sound, B.audioStreamType)
                .setAutoCancel((B.flags & Notification.FLAG_AUTO_CANCEL) != 0).build();
    }
}
