/*
 * Delivers a push message the way the system does and checks the app turns it into a notification.
 * The intent is first resolved against the manifest to prove MyFirebaseMessagingService is the
 * registered receiver. The service is then started with that intent, and the posted notification's
 * title, text and tap target are checked.
 */
package com.eltevan.vpn.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.eltevan.vpn.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseServicesTest {

    @Test
    public void pushMessageBecomesANotificationThatOpensItsScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // The title and body extras stand for the data fields of a push payload.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName())
                .putExtra("title", "New Config").putExtra("body", "Servers updated");
        // resolveService returns null when no service in the package handles the action, so this
        // fails with a NullPointerException rather than an assertion message.
        assertEquals(MyFirebaseMessagingService.class.getName(),
                app.getPackageManager().resolveService(push, 0).serviceInfo.name);
        // create() and then startCommand(flags 0, startId 1) mirror how the system starts a
        // service for a delivered message.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The test expects the service to post under the fixed id 10000002; a null here means it
        // used another id or posted nothing.
        Notification n = shadowOf(nm).getNotification(10000002);
        assertNotNull(n);
        assertEquals("New Config", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Servers updated", n.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent exposes the intent wrapped in the content PendingIntent, so the test can
        // check where a tap leads.
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), opens.getComponent().getClassName());
        // The notification title is passed on to the opened screen as the "data" extra.
        assertEquals("New Config", opens.getStringExtra("data"));
    }
}
