/*
 * Registers a listener as an API task. doExecute calls the builder's register call with the client
 * and the completion source, then stores the registration in the client's map under its listener
 * key. Feature requirements and auto-resolve come from the wrapped registration, and trackPending
 * records nothing, so this task never enters a PendingRegistry.
 */
package api.internal;

import common.Feature;
import tasks.TaskCompletionSource;

/**
 * Task subclass that represents registrations.
 */
public final class RegistrationTask extends ApiMethodTask {
    public final RegistrationRequest registration;

    public RegistrationTask(RegistrationRequest registrationRequest, TaskCompletionSource<Void> taskCompletionSource) {
        // Uses feature identifier 3 and passes the Void completion source up to ApiMethodTask.
        super(3, taskCompletionSource);
        this.registration = registrationRequest;
    }

    @Override
    public final void trackPending(PendingRegistry pendingRegistry, boolean mayInterruptIfRunning) {
    }

    @Override
    public final boolean isAutoResolveEnabled(ApiManagerEntry client) {
        return registration.registration.autoResolve;
    }

    @Override
    public final Feature[] getRequiredFeatures(ApiManagerEntry client) {
        return registration.registration.features;
    }

    @Override
    public final void doExecute(ApiManagerEntry apiManager) {
        ((TypedRegistration) registration.registration).builder.registerCall.accept(apiManager.client,
                this.completionSource);
        final ListenerHolder.ListenerKey listenerKey = registration.registration.listenerHolder.key;
        // A cleared listener key skips the map entry, but by then the register call has already
        // been made.
        if (listenerKey != null) {
            apiManager.registrations.put(listenerKey, registration);
        }
    }
}
