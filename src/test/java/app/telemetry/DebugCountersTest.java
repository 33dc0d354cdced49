package app.telemetry;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugCountersTest {
    @Test
    public void summariesListSentCountsInSCPmOrderAfterAJsonRoundTrip() {
        DebugCounters counters = new DebugCounters();
        counters.sentLogPM = 1;
        counters.sentLogC = 2;
        counters.sentLogS = 3;
        counters.dbLogPM = 4;
        DebugCounters stored = new Gson().fromJson(new Gson().toJson(counters), DebugCounters.class);
        assertEquals("3-2-1", stored.sentSummary());
        assertEquals("0-0-4", stored.dbLogSummary());
    }
}
