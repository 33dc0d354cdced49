/*
 * Callbacks for a connection being established, with extras, or suspended with a reason code.
 */
package api.internal;

import android.os.Bundle;

public interface ConnectionCallbacks {
  void onConnected(Bundle extras);

  void onConnectionSuspended(int reason);
}
