/*
 * Marker interface with no methods; CallbackRunnable casts it to SignInCallbacks.
 */
package api.internal;

public interface ClientCallbacks {
}
