/*
 * Keeps one listener together with an identity key and an executor built from the given looper.
 * notifyListeners queues a DispatchRunnable on that executor instead of running the notifier on
 * the caller's thread. clear drops both the listener and the key, and both fields are volatile so
 * other threads see the cleared values.
 */
package api.internal;

import android.os.Looper;

import java.util.concurrent.Executor;

import base.Preconditions;
import dispatch.DispatchRunnable;
import executor.LooperExecutor;

/**
 * Class responsible for notifying and managing registered listeners.
 *
 * @param <L> the type of listener being notified.
 */
public final class ListenerHolder<L> {
    public final Executor executor;
    public volatile L listener; // Not final; cleared by clear().
    public volatile ListenerKey<L> key;

    public ListenerHolder(Looper looper, L listener, String listenerType) {
        this.executor = new LooperExecutor(looper);
        this.listener = listener;
        // The listener is stored before the type is checked. An empty type fails checkNotEmpty,
        // while a null listener is accepted and becomes part of the key.
        Preconditions.checkNotEmpty(listenerType);
        this.key = new ListenerKey<L>(listener, listenerType);
    }

    public interface Notifier<L> {
        void onNotify(L listener);

        void onComplete();
    }

    /**
     * Both fields become null, so anything reading listener or key afterwards must handle null.
     */
    public void clear() {
        this.listener = null;
        this.key = null;
    }

    public void notifyListeners(Notifier<? super L> notifier) {
        executor.execute(new DispatchRunnable(this, notifier, 1));
    }

    public final static class ListenerKey<L> {
        public final L listener;
        public final String listenerType;

        public ListenerKey(L listener, String listenerType) {
            this.listener = listener;
            this.listenerType = listenerType;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof ListenerKey)) return false;

            ListenerKey<?> listenerKey = (ListenerKey<?>) object;
            // Listeners match by reference and types by string equality; hashCode uses
            // identityHashCode so that it agrees with this test.
            return listener == listenerKey.listener && listenerType.equals(listenerKey.listenerType);
        }

        @Override
        public int hashCode() {
            return 31 * System.identityHashCode(listener) + listenerType.hashCode();
        }
    }
}
