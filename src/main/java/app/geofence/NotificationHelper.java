/*
 * Builds a notification titled Data sync on the BradaNia channel. On API 26 and later it first
 * creates that channel with high importance, because a notification there must name an existing
 * channel. Calling it again re-registers the same channel id rather than adding a second channel.
 */
package app.geofence;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.eltevan.vpn.R;

import androidx.core.app.NotificationCompat;

public class NotificationHelper {
    public static Notification createNotification(Context context) {
        String channelId = "BradaNia channel";
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    channelId,
                    "Bradania",
                    NotificationManager.IMPORTANCE_HIGH);
            ((NotificationManager) context.getSystemService(
                    Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    notificationChannel);
        }
        NotificationCompat.Builder notificationCompatBuilder = new NotificationCompat.Builder(context, channelId);
        notificationCompatBuilder.setSmallIcon(R.drawable.ic_launcher);
        notificationCompatBuilder.setContentTitle("Data sync");
        return notificationCompatBuilder.build();
    }
}
