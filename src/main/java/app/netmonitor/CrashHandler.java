/*
 * Logs any uncaught exception and ends the process with status 2; the constructor ignores its
 * context.
 */
package app.netmonitor;

import android.content.Context;

import logging.Logger2;

/**
 * Handler for uncaught exceptions
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    @SuppressWarnings("unused")
    public CrashHandler(Context mainContext) {
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Logger2.logError(e, "@@@ -> SDK uncaughtException");
        System.exit(2);
    }
}
