package api.internal;

/**
 * Collects the listener holder, register and unregister calls and feature id for one listener
 * registration.
 */
public class RegistrationBuilder<A, L> {

    /**
     * ListenerHolder containing the listener that receives callbacks for the API.
     */
    public ListenerHolder listenerHolder;

    /**
     * Call that registers the listener with the API.
     */
    public RemoteCall registerCall;

    /**
     * Call that unregisters the listener from the API.
     */
    public RemoteCall unregisterCall;

    /**
     * Feature id for this registration.
     */
    public int featureId;
}
