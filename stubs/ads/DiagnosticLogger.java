// Stand-in for the Mobile Ads SDK's diagnostic event logger.
package ads;

public interface DiagnosticLogger {
    void log(int code, String message);

    void logError(int code, long duration, Throwable t);
}
