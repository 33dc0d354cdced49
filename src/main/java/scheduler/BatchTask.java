package scheduler;

/**
 * Work that runs once per schedule, however often it was scheduled before it ran.
 */
public abstract class BatchTask {
    public boolean scheduled;

    public abstract void execute();

    /** The posted run of a scheduled task. */
    public static final class Runner {
        public final BatchTask this$0;

        public Runner(BatchTask task) {
            this.this$0 = task;
        }
    }
}
