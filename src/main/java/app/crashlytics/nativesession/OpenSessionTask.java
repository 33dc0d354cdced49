/*
 * Captures the arguments of one deferred openSession call and replays them when the provider
 * becomes ready.
 */
package app.crashlytics.nativesession;

import providers.Handle;
import providers.Provider;
import session.SessionOptions;

/**
 * A {@link Provider.Listener} used by {@link DeferredNativeSessionBridge} to queue deferred
 * {@link NativeSessionBridge#openSession(String, String, long, SessionOptions)} calls.
 */
public final class OpenSessionTask implements Provider.Listener {
  public final String sessionId;
  public final String sessionDir;
  public final long startTimeMillis;
  public final SessionOptions sessionInfo;

  public OpenSessionTask(
      String sessionId, String sessionDir, long startTimeMillis, SessionOptions sessionInfo) {
    this.sessionId = sessionId;
    this.sessionDir = sessionDir;
    this.startTimeMillis = startTimeMillis;
    this.sessionInfo = sessionInfo;
  }

  /**
   * Casts the provided instance to NativeSessionBridge and passes the four stored values through
   * unchanged, in the order they were captured.
   */
  @Override
  public final void onProviderReady(Handle handle) {
    ((NativeSessionBridge) handle.get())
        .openSession(sessionId, sessionDir, startTimeMillis, sessionInfo);
  }
}
