package app.callbacks;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;

import app.geofence.NotificationHelper;

/**
 * Answers a worker's getForegroundInfoAsync() at once: notification 101, "Data sync".
 */
public final class ForegroundInfoCallback implements CallbackToFutureAdapter.Resolver<ForegroundInfo> {

    public final int kind;
    public final Object target;

    public ForegroundInfoCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<ForegroundInfo> completer) {
        ListenableWorker worker = (ListenableWorker) target;
        completer.set(new ForegroundInfo(101, NotificationHelper.createNotification(worker.getApplicationContext())));
        // The string is only a label for the future.
        return "Completer";
    }
}
