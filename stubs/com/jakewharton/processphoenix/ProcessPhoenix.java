// Stand-in for ProcessPhoenix: starts the given intent in a new task, then ends this process.
package com.jakewharton.processphoenix;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

public final class ProcessPhoenix {
    public static void triggerRebirth(Context context, Intent intent) {
        // There is no FLAG_ACTIVITY_CLEAR_TASK here, unlike ProcessPhoenix, which clears the old
        // task.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Process.killProcess(Process.myPid());
    }
}
