/*
 * Passes every runnable unchanged to the wrapped executor, so the threading and ordering are
 * whatever that executor provides.
 */
package tasks;

import java.util.concurrent.Executor;

/**
 * Runs each task on the executor it was given.
 */
public class DelegatingExecutor implements Executor {
    public final Executor executor;

    public DelegatingExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }
}
