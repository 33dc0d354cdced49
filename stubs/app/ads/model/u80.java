// Stand-in for the Google Mobile Ads executors.
package app.ads.model;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

public class u80 {
    public static final Executor a = AsyncTask.THREAD_POOL_EXECUTOR;
    public static final Executor b = AsyncTask.SERIAL_EXECUTOR;
}
