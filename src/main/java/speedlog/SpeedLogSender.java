/*
 * Posts a JSON speed test result to the configured base URL plus "/logs" and returns whether the
 * reply was 200. Only on success does it report the LOG_S_SENT_RESULT_FROM_DB progress step and
 * count a debug event.
 */
package speedlog;

import android.content.Context;

import app.geofence.ProgressReporter;

import config.ConfigEndpoints;

import http.HttpClientProvider;

import logging.Logger2;

/**
 * Sends a stored speed test result (a "logS" row) to baseUrl + "/logs".
 */
public class SpeedLogSender {

    /** True only on HTTP 200. */
    public static boolean send(Context context, String json) {
        String url = ConfigEndpoints.getInstance(context).baseUrl + "/logs";
        Logger2.info("SpeedLogSender::send: URL -> " + url);
        // Only status 200 counts as success. Any other code, including other 2xx codes, returns
        // false and reports nothing.
        boolean result = HttpClientProvider.getInstance().client.post(url, null, json).code == 200;
        if (result) {
            ProgressReporter.getInstance().report(context, ProgressReporter.ProgressStep.LOG_S_SENT_RESULT_FROM_DB, null);
            ProgressReporter.getInstance().countDebugEvent(context, 9);
        }
        return result;
    }
}
