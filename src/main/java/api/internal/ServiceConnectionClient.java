/*
 * A client that is also an Android ServiceConnection and reports fixed capabilities: it neither
 * requires nor provides sign-in, and it has minimum APK version 0, no scopes, no available
 * features and no last disconnect message. getRemoteService and onUserSignOut do nothing.
 */
package api.internal;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

import api.ApiDefinition;
import base.AccountAccessor;
import base.BaseClient;
import common.Feature;

public final class ServiceConnectionClient implements ApiDefinition.Client, ServiceConnection {

    @Override
    public final boolean isConnected() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final String getEndpointPackageName() {
        Objects.requireNonNull(null, "null reference");
        throw null;
    }

    /**
     * Account and scopes are ignored and no remote service is requested.
     */
    @Override
    public final void getRemoteService(AccountAccessor accountAccessor, Set<Scope> scopes) {
    }

    @Override
    public final boolean requiresSignIn() {
        return false;
    }

    @Override
    public final int getMinApkVersion() {
        return 0;
    }

    @Override
    public final Set<Scope> getScopes() {
        // Collections.emptySet is immutable, so a caller that adds to it gets
        // UnsupportedOperationException.
        return Collections.emptySet();
    }

    @Override
    public final void connect(BaseClient.ConnectionProgressCallbacks connectionProgressReportCallbacks) {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final void onUserSignOut(BaseClient.SignOutCallbacks onSignOutCompleteListener) {
    }

    @Override
    public final String getLastDisconnectMessage() {
        // Reports no message as null, not as an empty string.
        return null;
    }

    @Override
    public final void disconnect(String reason) {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final boolean providesSignIn() {
        return false;
    }

    @Override
    public final Feature[] getAvailableFeatures() {
        // Returns a new zero-length array on each call.
        return new Feature[0];
    }

    @Override
    public final boolean isConnecting() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        throw null;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        throw null;
    }
}
