package api.internal;

import com.google.android.gms.common.ConnectionResult;

/**
 * Callback handed the outcome of a connection attempt.
 */
public interface ConnectionResultCallback {
    /**
     * Receives the result of trying to connect.
     *
     * @param result the result of trying to connect
     */
    void onResult(ConnectionResult result);
}
