/*
 * Tracks pending results and task completion sources, each with a flag, so they can all be failed
 * with one Status. Both maps are weak-keyed, so an entry drops out once its key is no longer
 * referenced elsewhere. They are also wrapped as synchronized views. failPending copies each map
 * under its own lock and fails the copies outside the lock.
 */
package api.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import j$.util.DesugarCollections;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import api.ResolvableApiException;
import tasks.TaskCompletionSource;

public final class PendingRegistry {
    /**
     * The Boolean values are the flags that failPending tests when mayInterruptIfRunning is false.
     */
    public final Map<BasePendingResult<?>, Boolean> pendingResults = DesugarCollections
            .synchronizedMap(new WeakHashMap<>());
    public final Map<TaskCompletionSource<?>, Boolean> pendingCallbacks = DesugarCollections
            .synchronizedMap(new WeakHashMap<>());

    /**
     * Fails the tracked pending results and tasks with the given status. When
     * mayInterruptIfRunning is false, only entries flagged true are failed.
     */
    public final void failPending(boolean mayInterruptIfRunning, Status status) {
        HashMap hashMap;
        HashMap hashMap2;
        // Copying under the lock and iterating the copy lets failure callbacks change the maps
        // without a ConcurrentModificationException and without holding the lock.
        synchronized (pendingResults) {
            hashMap = new HashMap(pendingResults);
        }
        synchronized (pendingCallbacks) {
            hashMap2 = new HashMap(pendingCallbacks);
        }

        for (Map.Entry entry : (Iterable<Map.Entry>) hashMap.entrySet()) {
            if (mayInterruptIfRunning || ((Boolean) entry.getValue()).booleanValue()) {
                ((BasePendingResult) entry.getKey()).b(status);
            }
        }
        for (Map.Entry entry2 : (Iterable<Map.Entry>) hashMap2.entrySet()) {
            if (mayInterruptIfRunning || ((Boolean) entry2.getValue()).booleanValue()) {
                // setException on an already completed source throws IllegalStateException;
                // catching it lets the loop go on to fail the remaining entries.
                try {
                    ((TaskCompletionSource) entry2.getKey()).setException(new ResolvableApiException(status));
                } catch (IllegalStateException ignored) {
                    // Already completed; nothing to fail.
                }
            }
        }
    }
}
