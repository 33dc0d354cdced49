/*
 * Notifier that LocationConnectTask hands to the provider's listener holder. When notified, it
 * marks the task's CellInfoProvider inactive and, if a listener key was registered, unregisters
 * that key through the provider's api.
 */
package location;

import api.internal.ListenerHolder;
import locationapi.LocationResultCallback;

public final class ConnectionCallbackAdapter implements ListenerHolder.Notifier {
    public final LocationConnectTask connection;

    public ConnectionCallbackAdapter(LocationConnectTask connection) {
        this.connection = connection;
    }

    @Override
    public final void onNotify(Object result) {
        LocationResultCallback locationResult = (LocationResultCallback) result;
        // The task's client must be a CellInfoProvider, or this cast throws ClassCastException.
        CellInfoProvider locator = (CellInfoProvider) connection.client;

        ListenerHolder.ListenerKey connectionListener;
        // The flag is cleared and the key is read under the provider's lock, and the remote
        // unregister call runs after the lock is released.
        synchronized (locator) {
            locator.active = false;
            connectionListener = locator.listenerHolder.listenerKey;
        }

        if (connectionListener != null) {
            locator.api.unregisterListener(connectionListener, 2441);
        }
    }

    @Override
    public final void onComplete() {

    }
}
