// Stand-in for androidx.core:core ContextCompat.
package androidx.core.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Process;

import java.util.concurrent.Executor;

public class ContextCompat {
    public static final int RECEIVER_NOT_EXPORTED = 0x4;

    /** Passes the export flag on where the platform takes flags (API 26+); Android 14 requires it. */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        if (Build.VERSION.SDK_INT >= 26) {
            return context.registerReceiver(receiver, filter, flags);
        }
        return context.registerReceiver(receiver, filter);
    }

    public static int checkSelfPermission(Context context, String permission) {
        // A null permission is not checked here; androidx throws for it before asking the
        // platform.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }

    public static Executor getMainExecutor(Context context) {
        return new Handler(context.getMainLooper())::post;
    }
}
