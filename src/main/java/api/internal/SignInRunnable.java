/*
 * Handles a connection result on the manager's handler: success starts the client's connection,
 * and a failure fails the client's manager entry.
 */
package api.internal;

import android.util.Log;

import availability.ConnectionResult;

import api.Api;

public final class SignInRunnable implements Runnable {
  public final ConnectionResult connectionResult;
  public final SignInCallbacks owner;

  @Override
  public final void run() {
    // Nothing happens when the key no longer maps to an entry.
    ApiManagerEntry entry = (ApiManagerEntry) this.owner.apiManager.apiEntries.get(this.owner.key);
    if (entry != null) {
      ConnectionResult result;
      if (this.connectionResult.isSuccess()) {
        this.owner.connecting = true;
        // Needs sign-in: connect with the sign-in client only when one is set.
        if (this.owner.client.requiresSignIn()) {

          SignInCallbacks callbacks = this.owner;
          // With no sign-in client set yet, this returns without connecting and without failing
          // the entry.
          if (callbacks.connecting && callbacks.signInClient != null) {
            callbacks.client.connect(callbacks.signInClient, callbacks.scopes);
          }
          return;

        } else {

          try {
            Api.Client client = this.owner.client;
            // Without sign-in, the client connects with no sign-in client and with its own scopes.
            client.connect(null, client.getScopes());
            return;
          } catch (SecurityException e) {
            Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
            this.owner.client.disconnect("Failed to get service from broker.");
            // A SecurityException disconnects the client and becomes a ConnectionResult with code
            // 10, which then fails the entry just like a failed input result.
            result = new ConnectionResult(10);
          }

        }
      } else {
        result = this.connectionResult;
      }

      entry.fail(result, null);
    }
  }

  public SignInRunnable(SignInCallbacks owner, ConnectionResult connectionResult) {
    this.owner = owner;
    this.connectionResult = connectionResult;
  }
}
