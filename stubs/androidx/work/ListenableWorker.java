// Stand-in for androidx.work.ListenableWorker (work-runtime AAR): a unit of work that WorkManager runs.
package androidx.work;

import android.content.Context;

import androidx.concurrent.futures.ResolvableFuture;

import com.google.common.util.concurrent.ListenableFuture;


public abstract class ListenableWorker {
    private final Context appContext;
    private final WorkerParameters workerParams;

    public ListenableWorker(Context appContext, WorkerParameters workerParams) {
        this.appContext = appContext;
        this.workerParams = workerParams;
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    public final Data getInputData() {
        return workerParams.inputData;
    }

    /**
     * Only onStopped is called here; the library also records the stop, so that isStopped() turns
     * true.
     */
    final void stop() {
        onStopped();
    }

    public void onStopped() {
    }

    public abstract ListenableFuture<Result> startWork();

    /** Asked for by WorkManager only when the work must run in the foreground. */
    public ListenableFuture<ForegroundInfo> getForegroundInfoAsync() {
        ResolvableFuture<ForegroundInfo> future = ResolvableFuture.create();
        future.setException(new IllegalStateException("Expedited WorkRequests require a ListenableWorker to provide an implementation for getForegroundInfoAsync()"));
        return future;
    }

    /**
     * No Retry result and no success() or failure() factories here, unlike the library.
     */
    public abstract static class Result {
        Result() {
        }

        public static final class Success extends Result {
            public Success() {
            }
        }

        public static final class Failure extends Result {
            public Failure() {
            }
        }
    }
}
