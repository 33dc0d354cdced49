package app.akamai.test;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.bradania.android.sdk.Room.AppDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

import app.backup.CounterRecord;
import app.geofence.LocationUtils;
import app.geofence.PreferencesManager;
import config.ConfigEndpoints;
import http.HttpClientProvider;
import http.HttpResponse;
import location.LocationHelpers;
import logging.Logger2;
import model.PingSample;

/**
 * Runs one Akamai latency test (a location fix, then the UDP or TCP probe that LocationHandler
 * starts) and sends its result to baseUrl + "/loga"; a result that can't be sent is kept as a
 * "logA" backup row for BackupWorker.
 */
public class AkamaiLogSender {

    public interface ResultCallback {
        void onComplete(boolean isError);
    }

    /**
     * What a finished probe reports. TcpTest and UdpPingTest fill some getters with other values
     * than their names say; runTest writes each under the name of what it holds.
     */
    public interface TestConfig {
        String getProtocol();
        String getHost();
        long getStartTime();
        long getEndTime();
        PingSample[] getCellSamples();
        Integer getCount();
        Integer getPingCount();
        Integer getPacketSize();
        Integer getTimeoutMs();
        Integer getInterval();
        Integer getDelay();
        Integer getPort();
        Integer getRetries();
        String getTraceRoute();
        Integer getTraceHops();
        TreeMap<Integer, String> getPingResults();
    }

    public final ResultCallback callback;
    public Bundle extras;
    public Context context;
    public Location location;
    public LocationHelpers locationRequester;
    public UdpPingTest probe;
    public TcpTest config;
    public Thread keepAliveThread;

    public AkamaiLogSender(ResultCallback callback) {
        this.callback = callback;
    }

    public void finish(boolean isError) {
        if (keepAliveThread != null) {
            keepAliveThread.interrupt();
        }
        if (callback != null) {
            callback.onComplete(isError);
        }
    }

    public static void runTest(AkamaiLogSender sender, TestConfig test) {
        boolean isError = false;
        try {
            String json = toJson(sender, test).toString();
            if (!sender.sendBackup(sender.context, json)) {
                CounterRecord record = new CounterRecord();
                record.timestamp = System.currentTimeMillis();
                record.type = "logA";
                record.data = json;
                AppDatabase.getDatabase(sender.context).backupDao().insert(record);
                Logger2.log("AkamaiTest::result kept as logA backup");
            }
        } catch (Exception e) {
            Logger2.logError(e, "AkamaiTest::runTest");
            isError = true;
        }
        sender.finish(isError);
    }

    public static JSONObject toJson(AkamaiLogSender sender, TestConfig test) throws Exception {
        JSONObject result = new JSONObject();
        result.put("UniqueID", PreferencesManager.getInstance(sender.context).getUniqueId());
        result.put("Protocol", test.getProtocol());
        result.put("Host", test.getHost());
        result.put("City", test.getTraceRoute());
        result.put("StartTime", test.getStartTime());
        result.put("EndTime", test.getEndTime());
        result.put("TestDuration", test.getPingCount());
        result.put("Timeout", test.getPacketSize());
        result.put("Sleep", test.getDelay());
        result.put("PayloadLength", test.getRetries());
        result.put("InvalidReplies", test.getCount());
        result.put("OutOfOrder", test.getPort());
        result.put("SendErrors", test.getTimeoutMs());
        result.put("Errors", test.getTraceHops());
        result.put("Location", LocationUtils.convertLocationToJson(sender.location));

        // One entry per frame sent: its sequence number, send time, round trip in ms (-1 when no
        // reply came) and the reply's code.
        JSONArray samples = new JSONArray();
        PingSample[] cellSamples = test.getCellSamples();
        for (int i = 0; cellSamples != null && i < cellSamples.length; i++) {
            PingSample sample = cellSamples[i];
            if (sample == null) {
                continue;
            }
            JSONObject item = new JSONObject();
            item.put("Seq", i);
            item.put("SendTime", sample.sendTimeMillis);
            item.put("Rtt", sample.receiveNanos == 0 ? -1 : (sample.receiveNanos - sample.sendNanos) / 1e6);
            item.put("Code", sample.size);
            samples.put(item);
        }
        result.put("Samples", samples);

        JSONArray ping = new JSONArray();
        TreeMap<Integer, String> pingResults = test.getPingResults();
        if (pingResults != null) {
            synchronized (pingResults) {
                for (Map.Entry<Integer, String> line : pingResults.entrySet()) {
                    ping.put(line.getValue());
                }
            }
        }
        result.put("RouterPing", ping);
        return result;
    }

    /**
     * Posts json to baseUrl + "/loga"; true only on HTTP 200.
     */
    public boolean sendBackup(Context context, String json) {
        String url = ConfigEndpoints.getInstance(context).baseUrl + "/loga";
        Logger2.info("AkamaiTest:sendBackupToLogA: URL -> " + url);
        HttpResponse response = HttpClientProvider.getInstance().client.post(url, null, json);
        Logger2.info("AkamaiTest:sendBackupToLogA:Response:" + response.code);
        return response.code == 200;
    }
}
