package app.callbacks;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;

import app.geofence.NotificationHelper;

/**
 * The foreground notification of an SDK worker (kind 3 PassiveWorker, kind 4 ConfigWorker).
 */
public final class ForegroundInfoCallback implements CallbackToFutureAdapter.Resolver<ForegroundInfo> {
    public final Object target;
    public final int kind;

    public ForegroundInfoCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<ForegroundInfo> completer) {
        ListenableWorker worker = (ListenableWorker) target;
        completer.set(new ForegroundInfo(101, NotificationHelper.createNotification(worker.getApplicationContext())));
        return "Completer";
    }
}
