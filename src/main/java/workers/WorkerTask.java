/*
 * Casts target to PassiveMeasurementsService and reports PASSIVE_SERVICE_START. It then sets the
 * static running flags and starts a MainHandlerThread. It waits until that thread's looper has
 * dispatched a first message, and only then stores the thread on the service. Next it starts
 * passive location updates and launches the counter thread with a ConnectionTaskRunnable. Any
 * exception is logged, and the steps after it are skipped. The kind field is not read.
 */
package workers;

import android.content.Context;
import android.os.Handler;

import app.geofence.ProgressReporter;
import app.ui.callbacks.ConnectionTaskRunnable;

import com.bradania.android.sdk.Services.PassiveMeasurementsService;

import java.util.concurrent.CountDownLatch;

import logging.Logger2;

import sdk.passive.MainHandlerThread;

/**
 * Kind 4 sets up a PassiveMeasurementsService that was just created, off its main thread: starts
 * the measurement handler thread, the passive location updates that feed it and the observer loop.
 */
public final class WorkerTask implements Runnable {
    public final int kind;
    public final Object target;

    public WorkerTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        PassiveMeasurementsService service = (PassiveMeasurementsService) target;
        Context context = service.getApplicationContext();
        ProgressReporter.getInstance().report(context, ProgressReporter.ProgressStep.PASSIVE_SERVICE_START, null);
        try {
            // The static flags change before the handler thread exists.
            PassiveMeasurementsService.isStopping = false;
            PassiveMeasurementsService.isRunning = true;

            MainHandlerThread handlerThread = new MainHandlerThread();
            handlerThread.context = context;
            handlerThread.start();
            // The handler is made in onLooperPrepared; a message posted now runs only after it.
            CountDownLatch prepared = new CountDownLatch(1);
            // getLooper blocks until the thread has created its looper. The posted countDown then
            // runs only after onLooperPrepared.
            new Handler(handlerThread.getLooper()).post(prepared::countDown);
            // The wait has no timeout. If the thread is interrupted, the exception goes to the
            // catch below and the service gets no handler thread.
            prepared.await();
            service.passiveHandlerThread = handlerThread;

            // Location updates start only after passiveHandlerThread has been assigned.
            service.startPassiveLocationUpdates2();

            service.counterThread = new Thread(new ConnectionTaskRunnable(service, 1));
            service.counterThread.start();
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }
}
