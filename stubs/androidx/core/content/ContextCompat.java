// Stand-in for androidx.core:core ContextCompat.
package androidx.core.content;

import android.content.Context;
import android.os.Handler;
import android.graphics.drawable.Drawable;
import android.os.Process;

import java.util.concurrent.Executor;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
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
