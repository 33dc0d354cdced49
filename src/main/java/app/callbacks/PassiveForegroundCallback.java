package app.callbacks;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;

import app.geofence.NotificationHelper;

import com.bradania.android.sdk.Workers.PassiveWorker;

/**
 * Kind 3: the foreground notification of a PassiveWorker, as ConfigWorker and BackupWorker give theirs.
 */
public final class PassiveForegroundCallback implements CallbackToFutureAdapter.Resolver<ForegroundInfo> {
    public final Object target;
    public final int kind;

    public PassiveForegroundCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<ForegroundInfo> completer) {
        ListenableWorker worker = (PassiveWorker) target;
        completer.set(new ForegroundInfo(101, NotificationHelper.createNotification(worker.getApplicationContext())));
        return "Completer";
    }
}
