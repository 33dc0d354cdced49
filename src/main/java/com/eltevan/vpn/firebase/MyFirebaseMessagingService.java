/*
 * Turns incoming data messages that carry "title" and "body" into notifications. A title
 * containing "Config" opens HomeActivity and passes the title as the extra "data". Any other title
 * opens SplashActivity. onMessageReceived chooses the target intent and stores it in the shared
 * field notificationIntent. showNotification then wraps that intent in a PendingIntent and posts
 * it through a high-importance channel on Android 8.0 and later, or through NotificationCompat on
 * older versions.
 */
package com.eltevan.vpn.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import androidx.core.app.NotificationCompat;

import com.eltevan.vpn.R;
import com.eltevan.vpn.ui.HomeActivity;
import com.eltevan.vpn.ui.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Overwritten on every handled message before it is passed to showNotification, so it only
     * holds the target of the most recent notification.
     */
    Intent notificationIntent;

    public MyFirebaseMessagingService() {
    }

    /**
     * Any exception while building or posting the notification is printed and swallowed, so it
     * never reaches the messaging service.
     */
    private void showNotification(Intent notificationIntent, int id, String title, String message) {
        try {
            // Using the current time as request code keeps each PendingIntent distinct, so a newer
            // notification's extras do not reuse an older pending intent; FLAG_ONE_SHOT lets it
            // fire only once, and FLAG_IMMUTABLE is required from Android 12 on.
            PendingIntent intent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Notification channels exist from API 26. Creating the channel again with the same id
            // on each message does not add a duplicate channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                String CHANNEL_ID = "com.eltevan.vpn";
                String CHANNEL_NAME = "Channel One";
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.RED);
                mChannel.setShowBadge(true);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                manager.createNotificationChannel(mChannel);
                Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setStyle(new Notification.BigTextStyle().bigText(message))
                        .setSound(sound)
                        .setContentIntent(intent)
                        .build();
                manager.notify(id, notification);

            } else {
                // Below API 26 there are no channels, so this builder is created without a channel
                // id.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
                builder.setSmallIcon(R.drawable.ic_notification);
                builder.setContentTitle(title);
                builder.setContentText(message);
                builder.setAutoCancel(true);
                NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                style.bigText(message);
                builder.setStyle(style);
                builder.setSound(sound);
                builder.setContentIntent(intent);
                manager.notify(id, builder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages without a data payload, such as notification-only messages, fall through and
        // post nothing.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> params = remoteMessage.getData();
            // getString throws JSONException when "body" or "title" is missing, so such a message
            // is logged and shows no notification.
            JSONObject object = new JSONObject(params);
            try {
                String body = object.getString("body");
                String title = object.getString("title");
                // Example: title "New Config ready" opens HomeActivity with data = "New Config
                // ready", while title "Hello" opens SplashActivity with no extras.
                if (title.contains("Config")) {
                    notificationIntent = new Intent(getApplicationContext(), HomeActivity.class);
                    notificationIntent.putExtra("data", title);
                } else {
                    notificationIntent = new Intent(getApplicationContext(), SplashActivity.class);
                }
                // Every notification uses the same id, so a new one replaces the one already shown
                // instead of stacking.
                showNotification(notificationIntent, 10000002, title, body);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
