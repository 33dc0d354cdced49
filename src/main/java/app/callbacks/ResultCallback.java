package app.callbacks;

/**
 * Receives the result of a network discovery: a code and its log text.
 */
public interface ResultCallback {
    void onResult(int code, String log);
}
