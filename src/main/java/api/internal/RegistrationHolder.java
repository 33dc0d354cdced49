package api.internal;

/**
 * Abstract registration holder, keeping the ListenerHolder.ListenerKey of a registration.
 */

public abstract class RegistrationHolder<A, L> {

    /**
     * ListenerKey for the generated API.
     */
    public final ListenerHolder.ListenerKey listenerKey;

    /**
     * Stores the key that identifies the listener this registration belongs to.
     */
    public RegistrationHolder(ListenerHolder.ListenerKey<L> listenerKey) {
        this.listenerKey = listenerKey;
    }
}
