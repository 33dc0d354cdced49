/*
 * Receives connection outcomes for one client, found by its key in the manager's entry map, and
 * holds the sign-in client, scopes and connecting flag used when connecting. Connection failures
 * go to the manager's handler as a SignInRunnable; sign-in failures disconnect the entry's client
 * and fail that entry.
 */
package api.internal;

import java.util.Set;

import availability.ConnectionResult;

import api.Api;

import common.BaseClient;
import common.Preconditions;
import common.SignInClient;

public final class SignInCallbacks implements BaseClient.Listener, ClientCallbacks {
  public Set scopes;
  public final Api.Client client;
  public SignInClient signInClient;
  public final ApiManager apiManager;
  public final ApiKey key;
  public boolean connecting;

  @Override
  public final void onConnectionFailed(ConnectionResult result) {
    // Posting moves result handling onto the manager's handler, where SignInRunnable reads this
    // object's fields.
    this.apiManager.handler.post(new SignInRunnable(this, result));
  }

  public final void onSignInFailed(ConnectionResult result) {
    // A key without an entry drops the failure; otherwise this call must already be on the
    // manager's handler thread.
    ApiManagerEntry entry = (ApiManagerEntry) this.apiManager.apiEntries.get(this.key);
    if (entry != null) {
      Preconditions.checkHandlerThread(entry.apiManager.handler);
      Api.Client entryClient = entry.client;
      String message = "onSignInFailed for " + entryClient.getClass().getName() + " with " + result;
      // The client is disconnected with a message naming its class and the result before the entry
      // is failed with a null second argument.
      entryClient.disconnect(message);
      entry.fail(result, null);
    }
  }

  public SignInCallbacks(ApiManager apiManager, Api.Client client, ApiKey key) {
    this.apiManager = apiManager;
    this.signInClient = null;
    this.scopes = null;
    this.connecting = false;
    this.client = client;
    this.key = key;
  }
}
