/*
 * Stands in for a native session bridge that may arrive later. Queries read bridgeRef and return
 * defaults while it is null, and openSession calls are queued on the provider as OpenSessionTask
 * listeners. Both the constructor and openSession cast the provider to DeferredRegistry, so any
 * provider passed in must also be one.
 */
package app.crashlytics.nativesession;

import android.util.Log;

import registry.DeferredRegistry;

import java.util.concurrent.atomic.AtomicReference;

import session.SessionOptions;

import callbacks.SessionCallback;

import providers.Provider;

/**
 * An implementation of {@link NativeSessionBridge} that allows for deferrable reception of {@link
 * Provider}.
 *
 * <p>It will atomically switch over to the delegate bridge when it becomes available.
 */
public final class DeferredNativeSessionBridge implements NativeSessionBridge {

  /**
   * Shared instance that getSession returns while no bridge is held.
   */
  public static final Session EMPTY_SESSION = new NoOpSession();

  /**
   * Starts null. Each query method reads it once into a local, so a single call sees one
   * consistent value.
   */
  public final AtomicReference<NativeSessionBridge> bridgeRef = new AtomicReference<>(null);
  public final Provider<NativeSessionBridge> deferredBridge;

  public DeferredNativeSessionBridge(Provider<NativeSessionBridge> deferredBridge) {
    this.deferredBridge = deferredBridge;
    ((DeferredRegistry) deferredBridge).register(new SessionCallback(this, 7));
  }

  @Override
  public void openSession(
      String sessionId, String sessionDir, long startTimeMillis, SessionOptions sessionInfo) {
    final String message = text.MessageFormatter.format("Deferring native open session: ", sessionId);
    // The message is built before this check, so formatting runs even when verbose logging is off.
    if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
      Log.v("FirebaseCrashlytics", message, null);
    }
    ((DeferredRegistry) deferredBridge).register(
        new OpenSessionTask(sessionId, sessionDir, startTimeMillis, sessionInfo));
  }

  @Override
  public boolean isReady() {
    NativeSessionBridge bridge = bridgeRef.get();
    return bridge == null ? false : bridge.isReady();
  }

  @Override
  public Session getSession(String sessionId) {
    NativeSessionBridge bridge = bridgeRef.get();
    return bridge == null ? EMPTY_SESSION : bridge.getSession(sessionId);
  }

  @Override
  public boolean hasSession(String sessionId) {
    NativeSessionBridge bridge = bridgeRef.get();
    return bridge == null ? false : bridge.hasSession(sessionId);
  }

  /** Provides a no-op implementation of {@link Session}. */
  public static final class NoOpSession implements Session {}
}
