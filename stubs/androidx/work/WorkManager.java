// Stand-in for androidx.work.WorkManager (work-runtime AAR): keeps the work requests of this process
// and really runs each one on a background thread, as WorkManager does while the app is alive.
package androidx.work;

import android.content.Context;

import androidx.concurrent.futures.ResolvableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WorkManager {
    private static WorkManager instance;

    private final Context appContext;
    /**
     * Work lives only in this map, so it ends with the process, unlike WorkManager, which keeps
     * requests in a database and runs them after a restart.
     */
    private final Map<UUID, Work> works = new LinkedHashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "WorkManager");
        thread.setDaemon(true);
        return thread;
    });

    private WorkManager(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized WorkManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A different application context builds a fresh manager here and drops the old one's
        // works; the library keeps one instance per process.
        if (instance == null || instance.appContext != appContext) {
            instance = new WorkManager(appContext);
        }
        return instance;
    }

    /**
     * The policy argument is never read: every call cancels the name's unfinished work and then
     * enqueues anew.
     */
    public void enqueueUniqueWork(String uniqueWorkName, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        synchronized (works) {
            for (Work work : works.values()) {
                if (uniqueWorkName.equals(work.uniqueName) && !work.state.isFinished()) {
                    cancel(work);
                }
            }
        }
        enqueue(request, uniqueWorkName);
    }

    public void cancelAllWorkByTag(String tag) {
        synchronized (works) {
            for (Work work : works.values()) {
                if (work.request.tags.contains(tag) && !work.state.isFinished()) {
                    cancel(work);
                }
            }
        }
    }

    public void cancelUniqueWork(String uniqueWorkName) {
        synchronized (works) {
            for (Work work : works.values()) {
                if (uniqueWorkName.equals(work.uniqueName) && !work.state.isFinished()) {
                    cancel(work);
                }
            }
        }
    }

    public ListenableFuture<List<WorkInfo>> getWorkInfosByTag(String tag) {
        List<WorkInfo> infos = new ArrayList<>();
        synchronized (works) {
            for (Work work : works.values()) {
                if (work.request.tags.contains(tag)) {
                    infos.add(new WorkInfo(work.state));
                }
            }
        }
        ResolvableFuture<List<WorkInfo>> future = ResolvableFuture.create();
        future.set(infos);
        return future;
    }

    private void enqueue(WorkRequest request, String uniqueName) {
        Work work = new Work(request, uniqueName);
        synchronized (works) {
            works.put(request.id, work);
        }
        executor.execute(() -> run(work));
    }

    private void cancel(Work work) {
        work.state = WorkInfo.State.CANCELLED;
        if (work.worker != null) {
            work.worker.stop();
        }
    }

    private void run(Work work) {
        ListenableWorker worker;
        synchronized (works) {
            if (work.state != WorkInfo.State.ENQUEUED) {
                return;
            }
            try {
                worker = work.request.workerClass
                        .getConstructor(Context.class, WorkerParameters.class)
                        .newInstance(appContext, new WorkerParameters(work.request.inputData, work.request.tags));
            } catch (ReflectiveOperationException e) {
                work.state = WorkInfo.State.FAILED;
                return;
            }
            work.worker = worker;
            work.state = WorkInfo.State.RUNNING;
        }
        WorkInfo.State end;
        try {
            end = worker.startWork().get() instanceof ListenableWorker.Result.Success
                    ? WorkInfo.State.SUCCEEDED : WorkInfo.State.FAILED;
        } catch (Exception e) {
            end = WorkInfo.State.FAILED;
        }
        synchronized (works) {
            if (work.state == WorkInfo.State.RUNNING) {
                work.state = end;
            }
        }
    }

    private static final class Work {
        final WorkRequest request;
        final String uniqueName;
        volatile WorkInfo.State state = WorkInfo.State.ENQUEUED;
        volatile ListenableWorker worker;

        Work(WorkRequest request, String uniqueName) {
            this.request = request;
            this.uniqueName = uniqueName;
        }
    }
}
