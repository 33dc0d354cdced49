/*
 * Android implementation of Platform that picks TLS helpers per socket. The static block sets
 * isSupportedPlatform only when runtime.isAvailable() holds and the SDK is 29 or higher. The
 * constructor keeps, in order, the candidate socket providers that report isSupported.
 * configureTlsExtensions and selectProtocol both use the first provider in that list whose
 * matchesSocket accepts the socket; when none matches, the first does nothing and the second
 * returns null. Certificate chain cleaning prefers the platform trust manager extensions and falls
 * back to the default cleaner.
 */
package app.tls;

import android.annotation.SuppressLint;
import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import cleaners.FallbackChainCleaner;
import collect.ListUtils;
import common.Checks;

import sockets.AndroidCertificateChainCleaner;
import sockets.AndroidSocketAdapter;
import sockets.ConscryptProviders;
import sockets.OpenSslProviders;
import sockets.ProviderFactory;
import sockets.ProviderSets;
import sockets.SocketProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import protocol.Protocol;

public final class AndroidPlatform extends Platform {
    public static final AndroidPlatform DEFAULT = null;

    public static final boolean isSupportedPlatform;

    public final List<SocketProvider> protocolProviders;

    static {
        boolean supported = false;
        if (runtime.isAvailable()) {
            if (Build.VERSION.SDK_INT >= 29) {
                supported = true;
            }
        }

        isSupportedPlatform = supported;
    }

    public AndroidPlatform() {
        SocketProvider[] providers = new SocketProvider[4];

        boolean androidSocketAsdapterSupported = Checks.areEqual("Dalvik",
                System.getProperty("java.vm.name"));

        // The platform socket adapter is a candidate only on a Dalvik VM at SDK 29 or higher;
        // otherwise this slot is null.
        providers[0] = androidSocketAsdapterSupported
                && Build.VERSION.SDK_INT >= 29 ? new AndroidSocketAdapter()
                : null;

        ProviderSets.Companion companion = ProviderSets.companion;
        providers[1] = new ProviderFactory(ProviderSets.factory);
        providers[2] = new ProviderFactory(ConscryptProviders.factory);
        providers[3] = new ProviderFactory(OpenSslProviders.factory);

        // The order here sets priority: the adapter first, then the three factory-based providers,
        // because later lookups stop at the first match.
        List<SocketProvider> candidates = (List<SocketProvider>) ListUtils.asList(providers);

        List<SocketProvider> supportedProviders = new ArrayList<>();

        for (SocketProvider provider : candidates) {
            if (provider.isSupported()) {
                supportedProviders.add(provider);
            }
        }

        this.protocolProviders = supportedProviders;
    }

    @Override
    public android.support.v4.media.b_2 buildCertificateChainCleaner(X509TrustManager trustManager) {
        android.support.v4.media.b_2 result = null;
        X509TrustManagerExtensions extensions = null;
        try {
            // The X509TrustManagerExtensions constructor throws IllegalArgumentException for trust
            // managers it cannot wrap. That leaves extensions null and selects the fallback
            // cleaner.
            extensions = new X509TrustManagerExtensions(trustManager);
        } catch (IllegalArgumentException iae) {
            // No X509TrustManagerExtensions for X509TrustManager
        }

        if (extensions != null) {
            result = new AndroidCertificateChainCleaner(trustManager, extensions);
        }
        return result != null ? result : new FallbackChainCleaner(buildDefaultCertificateChainCleaner(trustManager));
    }

    @Override
    public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List<? extends Protocol> protocols) throws IOException, NoSuchMethodException {
        SocketProvider provider = null;
        SocketProvider next = null;

        Checks.checkNotNullParameter(protocols, "protocols");

        // Linear scan for the first matching provider. A socket that no provider matches gets no
        // TLS configuration here and raises no error.
        Iterator<SocketProvider> iterator = this.protocolProviders.iterator();

        do {
            if (!iterator.hasNext()) {
                next = null;
                break;
            }

            Object e = iterator.next();

            SocketProvider p = (SocketProvider) e;
            if (p.matchesSocket(sslSocket)) {
                next = (SocketProvider) e;
                break;
            }

        } while (true);

        provider = next;
        if (provider != null) {
            provider.configureTls(sslSocket, hostname, protocols);
        }
    }

    @Override
    public String selectProtocol(SSLSocket sslSocket) throws NoSuchMethodException {
        Iterator<SocketProvider> iterator = this.protocolProviders.iterator();

        Object found;
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }

            Object e = iterator.next();

            SocketProvider p = (SocketProvider) e;
            if (p.matchesSocket(sslSocket)) {
                found = e;
                break;
            }

        } while (true);

        SocketProvider provider = (SocketProvider) found;
        // Null means either no provider matched the socket or the matching provider returned null.
        return provider != null ? provider.selectedProtocol(sslSocket) : null;
    }

    @Override
    @SuppressLint(value = "NewApi")
    public boolean isCleartextTrafficPermitted2(String hostname) {
        Checks.checkNotNullParameter(hostname, "hostname");
        // Answers per host from the platform network security policy. SuppressLint NewApi silences
        // the lint warning about this per-host overload on older API levels.
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
    }
}
