// Stand-in for androidx.work.ForegroundInfo (work-runtime AAR): the notification of a foreground worker.
package androidx.work;

import android.app.Notification;

/**
 * Both values are held with no getters here, unlike the library's getNotificationId and
 * getNotification.
 */
public final class ForegroundInfo {
    private final int notificationId;
    private final Notification notification;

    public ForegroundInfo(int notificationId, Notification notification) {
        this.notificationId = notificationId;
        this.notification = notification;
    }
}
