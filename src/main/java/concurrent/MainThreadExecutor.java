/*
 * Supplies two executors: ioExecutor wraps the given executor in a DelegatingExecutor, and
 * mainExecutor hands each runnable to a Handler bound to the main Looper, so it runs later on the
 * main thread.
 */
package concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import tasks.DelegatingExecutor;

public class MainThreadExecutor implements ExecutorProvider {
    public final DelegatingExecutor ioExecutor;
    public final Executor mainExecutor;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MainThreadExecutor(Executor executor) {
        ioExecutor = new DelegatingExecutor(executor);
        mainExecutor = new Executor() {
            @Override
            public void execute(Runnable runnable) {
                mainHandler.post(runnable);
            }
        };
    }
}
