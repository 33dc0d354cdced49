/*
 * Posts a JSON report string to the configured server's "/logCI" path and returns whether the
 * server answered HTTP 200. Any other status, or an exception, triggers an immediate recursive
 * retry while retryCount is below 3.
 */
package app.netmonitor;

import android.content.Context;

import config.ConfigEndpoints;
import app.geofence.ConfigUtils;
import logging.Logger2;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class IssueReporter {

  public Context context;

  public IssueReporter(Context context) {
    this.context = context;
  }

  public boolean send(String data, int retryCount) {
    HttpURLConnection conn = null;
    int code = -1;
    try {
      // The base URL is read before triggerConfigLoad runs, so this attempt uses whatever
      // serverUrl already holds.
      String URL = ConfigEndpoints.getInstance(context).serverUrl;
      Logger2.debug("ReportIssueHelper:send: URL by SDK -> " + URL);

      ConfigUtils.triggerConfigLoad(context);

      URL = URL + "/logCI";
      Logger2.debug("ReportIssueHelper:send: final URL -> " + URL);

      conn = (HttpURLConnection) new URL(URL).openConnection();
      conn.setRequestMethod("POST");
      conn.setRequestProperty("Content-Type", "application/json");
      conn.setChunkedStreamingMode(0);
      conn.setDoOutput(true);
      conn.setDoInput(true);
      conn.setConnectTimeout(5_000);
      conn.setReadTimeout(5_000);

      DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
      // In Java source this pattern is a doubled backslash followed by u; collapsing it to one
      // backslash leaves a JSON unicode escape. Because data is reassigned, later retries send the
      // already collapsed text.
      data = data.replace("\\\\u", "\\u");
      Logger2.debug("ReportIssueHelper:! -> send: Prepared data -> " + data);
      // The body is encoded as UTF-8 so that every character arrives intact.
      dos.write(data.getBytes(StandardCharsets.UTF_8));
      dos.flush();
      dos.close();

      code = conn.getResponseCode();
      Logger2.debug("ReportIssueHelper:send:Response:" + conn.getResponseMessage());

      Logger2.debug("ReportIssueHelper:send:Retry:" + retryCount + ":" + code);

    } catch (Exception e) {
      Logger2.errorFormat(e, "ReportIssueHelper:send: %d", retryCount);
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
    }
    // An exception leaves code at -1, so it takes the retry path as well. Example: send(d, 0)
    // failing every time recurses with 1, 2 and 3, then returns false after four attempts in all.
    if (code == 200) {
      return true;
    } else if (retryCount < 3) {
      Logger2.debug("ReportIssueHelper:send:Retry:" + (retryCount + 1) + ":" + code);
      return send(data, retryCount + 1);
    }
    return false;
  }
}
