package config;

import android.content.Context;

/**
 * The SDK's endpoints and permission flags, one instance per process. The base URL of the log
 * endpoints comes from the system property bradania.baseUrl (runs point it at 127.0.0.1).
 */
public class ConfigEndpoints {

    public static volatile ConfigEndpoints instance;

    public static int serverType;

    public String baseUrl = System.getProperty("bradania.baseUrl", "");
    public String serverUrl = baseUrl;
    public boolean loggingAllowed = true;
    public boolean logPmPermitted = true;
    public boolean probePermitted = true;
    public boolean passivePermitted = true;
    public boolean alarmEnabled = true;
    public boolean wifiOnly = false;
    public boolean backupOnAnyNetwork = false;
    public boolean outdoorDetectionEnabled = false;

    public static synchronized ConfigEndpoints getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigEndpoints();
        }
        return instance;
    }
}
