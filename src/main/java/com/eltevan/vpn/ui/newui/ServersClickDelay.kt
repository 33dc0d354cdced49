/*
 * Posts a runnable to run two seconds later, without suspending.
 */
package com.eltevan.vpn.ui.newui

import android.os.Handler
import app.ui.callbacks.NoOpRunnable

internal suspend fun serversClickDelay() {
    Handler().postDelayed(NoOpRunnable.INSTANCE, 2000)
}
