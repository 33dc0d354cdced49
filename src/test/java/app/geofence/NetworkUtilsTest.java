package app.geofence;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    static final CountDownLatch release = new CountDownLatch(1);

    public static class HoldingWorker extends Worker {
        public HoldingWorker(Context context, WorkerParameters params) {
            super(context, params);
        }

        @Override
        public Result doWork() {
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
            return new Result.Success();
        }
    }

    public static class QuickWorker extends Worker {
        public QuickWorker(Context context, WorkerParameters params) {
            super(context, params);
        }

        @Override
        public Result doWork() {
            return new Result.Success();
        }
    }

    @Test
    public void workIsRunningWhenAnyWorkOfTheTagRunsNotOnlyTheLast() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WorkManager workManager = WorkManager.getInstance(context);
        assertFalse(NetworkUtils.isWorkRunning(context, "PASSIVE_WORKER"));
        workManager.enqueueUniqueWork("a", ExistingWorkPolicy.REPLACE, new OneTimeWorkRequest.Builder(HoldingWorker.class).addTag("PASSIVE_WORKER").build());
        workManager.enqueueUniqueWork("b", ExistingWorkPolicy.REPLACE, new OneTimeWorkRequest.Builder(QuickWorker.class).addTag("PASSIVE_WORKER").build());
        for (int i = 0; i < 200; i++) {
            List<WorkInfo> infos = workManager.getWorkInfosByTag("PASSIVE_WORKER").get();
            if (infos.get(0).getState() == WorkInfo.State.RUNNING && infos.get(1).getState() == WorkInfo.State.SUCCEEDED) {
                break;
            }
            Thread.sleep(10);
        }
        try {
            assertTrue(NetworkUtils.isWorkRunning(context, "PASSIVE_WORKER"));
        } finally {
            release.countDown();
        }
    }
}
