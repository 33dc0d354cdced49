package api.internal;

/**
 * A simple SAM interface for executing an API service method.
 *
 * @param <T> the java API client that is being used.
 * @param <U> the type of TaskCompletionSource used when this class is used for Task based API
 *            calls.
 */
public interface RemoteCall<T, U> {

    /**
     * Executes the call.
     *
     * @param client           the java API client.
     * @param taskCompletionSource the task wrapping the result passed to the application.
     */
    void accept(T client, U taskCompletionSource);
}
