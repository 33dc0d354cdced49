/*
 * Posts a JSON backup to the logw endpoint under the configured base URL and reports whether the
 * server answered 200. The base URL and the loggingAllowed flag come from the ConfigEndpoints
 * singleton, and each send triggers a config load.
 */
package app.speedtest;

import android.content.Context;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.geofence.ConfigUtils;
import logging.Logger2;

public class BackupSender implements Runnable {
    public static boolean sendBackupToLog(Context context, String json) {
        Logger2.info("WifiSpeedTest:sendBackupToLogW - START");

        HttpURLConnection urlConnection = null;

        boolean result = false;
        try {
            String baseUrl = config.ConfigEndpoints.getInstance(context).baseUrl;
            ConfigUtils.triggerConfigLoad(context);

            // Sends to this host are skipped unless loggingAllowed is set.
            if (baseUrl.contains("probeapilogger.speedcheckerapi.com")
                    && !config.ConfigEndpoints.getInstance(context).loggingAllowed) {
                Logger2.info("WifiSpeedTest::sendBackupToLogW - permission denied");
                return false;
            }

            Logger2.info("WifiSpeedTest:sendBackupToLogW: URL -> " + baseUrl + "/logw");

            URL url = new URL(baseUrl + "/logw");

            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            // A chunk length of 0 selects the default chunk size, so the body is streamed without
            // a Content-Length header. Both timeouts are 10 seconds.
            urlConnection.setChunkedStreamingMode(0);
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);

            DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
            wr.write(json.replace("\\\\u", "\\u").getBytes(StandardCharsets.UTF_8));
            wr.flush();
            wr.close();
            int responseCode = urlConnection.getResponseCode();
            Logger2.info("WifiSpeedTest:sendBackupToLogW:Response:" + responseCode);

            // Any other status, and any exception below, leaves result false. The finally block
            // disconnects on every path, including the early return.
            result = responseCode == 200;
        } catch (Exception e) {
            Logger2.logError(e);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return result;
    }

    @Override
    public void run() {
    }
}
