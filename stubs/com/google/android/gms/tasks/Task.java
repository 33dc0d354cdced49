// Stand-in for com.google.android.gms.tasks.Task (Play services tasks AAR): a result or failure, finished at once or
// later through TaskCompletionSource; listeners receive it on the executor they name (complete-listeners on the
// main thread).
package com.google.android.gms.tasks;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task<TResult> {
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    Task() {
    }

    Task(TResult result, Exception exception) {
        complete(result, exception);
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /**
     * Returns the stored value even when the task is unfinished or failed; the library throws
     * IllegalStateException or RuntimeExecutionException there.
     */
    public synchronized TResult getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        return whenComplete(() -> {
            if (exception == null) {
                executor.execute(() -> listener.onSuccess(result));
            }
        });
    }

    public Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return whenComplete(() -> {
            if (exception != null) {
                executor.execute(() -> listener.onFailure(exception));
            }
        });
    }

    /**
     * The activity is ignored, so the listener stays after the activity stops, unlike the library,
     * which removes it on onStop.
     */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(listener);
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return whenComplete(() -> TaskExecutors.MAIN_THREAD.execute(() -> listener.onComplete(this)));
    }

    private Task<TResult> whenComplete(Runnable action) {
        synchronized (this) {
            if (!complete) {
                pending.add(action);
                return this;
            }
        }
        action.run();
        return this;
    }

    void complete(TResult result, Exception exception) {
        List<Runnable> actions;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            actions = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable action : actions) {
            action.run();
        }
    }
}
