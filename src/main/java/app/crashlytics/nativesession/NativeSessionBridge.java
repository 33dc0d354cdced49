package app.crashlytics.nativesession;

import session.SessionOptions;

/**
 * A providable bridge to access native Crashlytics implementation.
 */
public interface NativeSessionBridge {

  /**
   * An implementation may defer this call until its delegate becomes available.
   */
  void openSession(String sessionId, String sessionDir, long startTimeMillis, SessionOptions sessionInfo);

  boolean isReady();

  Session getSession(String sessionId);

  boolean hasSession(String sessionId);
}
