package api.internal;

/**
 * Holds a registration together with its matching RegistrationHolder and an unregister callback.
 */
public final class RegistrationRequest {

    /**
     * Keeps the registration, its holder and the unregister action together so removal can undo
     * the registration.
     */
    public final ApiCallRegistration registration;
    public final RegistrationHolder listenerHolder;
    public final Runnable unregister;

    public RegistrationRequest(ApiCallRegistration registration, RegistrationHolder listenerHolder, Runnable unregister) {
        this.registration = registration;
        this.listenerHolder = listenerHolder;
        this.unregister = unregister;
    }
}
