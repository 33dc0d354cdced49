package app.cell;

import static android.telephony.TelephonyManager.CALL_STATE_IDLE;
import static android.telephony.TelephonyManager.CALL_STATE_OFFHOOK;
import static android.telephony.TelephonyManager.CALL_STATE_RINGING;
import static android.telephony.TelephonyManager.DATA_CONNECTED;
import static android.telephony.TelephonyManager.DATA_DISCONNECTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.os.HandlerThread;
import android.telephony.CellSignalStrength;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import app.netmonitor.TrafficMonitor;
import app.telephony.PhoneState;
import app.telephony.PhoneStateTest;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityGsmBuilder;
import org.robolectric.shadows.CellIdentityNrBuilder;
import org.robolectric.shadows.CellIdentityWcdmaBuilder;
import org.robolectric.shadows.CellInfoGsmBuilder;
import org.robolectric.shadows.CellInfoNrBuilder;
import org.robolectric.shadows.CellInfoWcdmaBuilder;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.CellSignalStrengthNrBuilder;
import org.robolectric.shadows.CellSignalStrengthWcdmaBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.SignalStrengthBuilder;

import sdk.passive.Module;

/** Each module turns PhoneStates refreshed from the (shadow) telephony service into its JSON. */
@RunWith(RobolectricTestRunner.class)
public class CellModulesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Location location = new Location("gps");

    /** Registered LTE cell (id 1234, RSRP -120) and a stronger neighbour on the same EARFCN. */
    private PhoneState lte(int callState, int dataState) throws Exception {
        return PhoneStateTest.refreshed(Arrays.asList(PhoneStateTest.lte(true, 1234, 1300, -120, -18),
                PhoneStateTest.lte(false, 99, 1300, -110, -9)), callState, dataState);
    }

    private static PhoneState copy(PhoneState state, int callState, int dataState) {
        PhoneState next = new PhoneState(state);
        next.tCallState = callState;
        next.tDataState = dataState;
        return next;
    }

    /** Feeds one sample per start() as the worker does, idling the module's thread after each. */
    private JSONObject run(Module module, PhoneState... samples) throws Exception {
        for (PhoneState sample : samples) {
            module.start(location, sample);
            for (Field field : module.getClass().getFields()) {
                if (field.getType() == HandlerThread.class) {
                    shadowOf(((HandlerThread) field.get(module)).getLooper()).idle();
                }
            }
        }
        JSONObject json = new JSONObject();
        module.appendJsonResult(json, false, false);
        module.stop();
        return json.optJSONObject("subId_0");
    }

    @Test
    public void callBlockCountsOffhookSoonAfterIdleOnWeakLteOnlyOnTheVoiceSubscription() throws Exception {
        PhoneState idle = lte(CALL_STATE_IDLE, DATA_DISCONNECTED);
        PhoneState call = copy(idle, CALL_STATE_OFFHOOK, DATA_DISCONNECTED);
        assertEquals(1, run(new CellInfoMeasurement(context), idle, call).getInt("CallBlockLTE"));

        ShadowSubscriptionManager.setDefaultSubscriptionId(5);
        assertEquals(null, run(new CellInfoMeasurement(context), idle, call));
    }

    @Test
    public void signalStrengthKeepsListenerHistogramsAndSummary() throws Exception {
        PhoneState state = lte(CALL_STATE_IDLE, DATA_CONNECTED);
        // RSRP -43 fails the LTE check and falls back to its ASU level 97, i.e. -44 dBm.
        shadowOf(context.getSystemService(TelephonyManager.class)).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Arrays.<CellSignalStrength>asList(
                CellSignalStrengthLteBuilder.newBuilder().setRsrp(-43).setRsrq(-10).setCqi(9).build(),
                CellSignalStrengthGsmBuilder.newBuilder().setRssi(-90).setBer(2).build())).build());
        for (int i = 0; i < 200 && state.lGsmRssi == Integer.MAX_VALUE; i++) {
            Thread.sleep(10);
        }

        JSONObject json = run(new SignalStrengthModule(context), state);
        assertEquals(1, json.getJSONObject("LTE_RSRPList").getInt("-44"));
        assertEquals(1, json.getJSONObject("LTE_CQIList").getInt("9"));
        assertEquals(1, json.getJSONObject("GSM_RSSIList").getInt("-90"));
        assertEquals(1, json.getJSONObject("SignalStrengthsSummary").getJSONObject("LTE_RSRP").getInt("-44"));
        assertEquals(1, json.getJSONObject("SignalStrengthsSummary").getJSONObject("GSM_BER").getInt("2"));
    }

    @Test
    public void poorDominanceAndNeighbourVisibilityReadTheCellList() throws Exception {
        PhoneState state = lte(CALL_STATE_IDLE, DATA_CONNECTED);
        assertEquals(1, run(new PoorDominanceModule(context), state).getJSONObject("PoorDominance").getInt("1"));

        JSONObject cells = run(new NeighborVisibility(context), state, state).getJSONObject("CellList");
        JSONObject server = cells.getJSONObject("Servers").getJSONObject("0");
        assertEquals(1234, server.getLong("cellId"));
        assertEquals(2, server.getJSONObject("LteRsrp").getInt("-120"));
        assertEquals(99, cells.getJSONObject("Neighbours").getJSONObject("1").getLong("cellId"));
    }

    @Test
    public void neighbourVisibilityKeepsOnlyInRangeReadingsOfEachRadio() throws Exception {
        PhoneState state = PhoneStateTest.refreshed(Arrays.asList(PhoneStateTest.lte(true, 1234, 1300, -120, -18),
                CellInfoGsmBuilder.newBuilder().setCellIdentity(CellIdentityGsmBuilder.newBuilder().setCid(11).setArfcn(20).build())
                        .setCellSignalStrength(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-90).setBer(9).build()).build(),
                CellInfoWcdmaBuilder.newBuilder().setCellIdentity(CellIdentityWcdmaBuilder.newBuilder().setCid(22).setUarfcn(10700).build())
                        .setCellSignalStrength(CellSignalStrengthWcdmaBuilder.newBuilder().setRscp(-100).build()).build(),
                CellInfoNrBuilder.newBuilder().setCellIdentity(CellIdentityNrBuilder.newBuilder().setNci(33).setNrarfcn(630000).build())
                        .setCellSignalStrength(CellSignalStrengthNrBuilder.newBuilder().setSsRsrp(-150).setSsSinr(10).build()).build()),
                CALL_STATE_IDLE, DATA_CONNECTED);

        JSONObject neighbours = run(new NeighborVisibility(context), state).getJSONObject("CellList").getJSONObject("Neighbours");
        JSONObject gsm = neighbours.getJSONObject("1"), wcdma = neighbours.getJSONObject("2"), nr = neighbours.getJSONObject("3");
        assertEquals(11, gsm.getLong("cellId"));
        assertEquals(1, gsm.getJSONObject("GsmRssi").getInt("-90"));
        assertFalse(gsm.has("GsmBer"));
        assertEquals(1, wcdma.getJSONObject("WcdmaRscp").getInt("-100"));
        assertEquals(1, nr.getJSONObject("NrSsSinr").getInt("10"));
        assertFalse(nr.has("NrSsRsrp"));
    }

    @Test
    public void dominatingNetworksAndPhoneStateClassifyCallAndData() throws Exception {
        PhoneState data = lte(CALL_STATE_IDLE, DATA_CONNECTED);
        PhoneState both = copy(data, CALL_STATE_OFFHOOK, DATA_CONNECTED);
        PhoneState call = copy(data, CALL_STATE_OFFHOOK, DATA_DISCONNECTED);
        PhoneState idle = copy(data, CALL_STATE_IDLE, DATA_DISCONNECTED);

        DominatingNetworksModule dominating = new DominatingNetworksModule(context);
        JSONObject json = run(dominating, data, data, both, call, idle);
        assertEquals(2, json.getInt("access_netw_lte_data"));
        assertEquals(1, json.getInt("access_netw_lte_voice_and_data"));
        assertEquals(1, json.getInt("access_netw_lte_voice"));
        assertEquals(1, json.getInt("access_netw_lte_idle"));
        JSONObject all = new JSONObject((String) dominating.getData(2));
        assertEquals(2, all.getJSONObject("subId_0").getInt("access_netw_lte_data"));
        assertFalse(all.has("access_netw_lte_data"));

        json = run(new PhoneStateModule(context), data, both, call, idle, idle);
        assertEquals(1, json.getInt("state_session"));
        assertEquals(1, json.getInt("state_call_and_session"));
        assertEquals(1, json.getInt("state_call"));
        assertEquals(2, json.getInt("state_idle"));
    }

    @Test
    public void voiceTrafficCountsAnIncomingCallItsBadSignalAndTheDropAfterIt() throws Exception {
        PhoneState idle = lte(CALL_STATE_IDLE, DATA_DISCONNECTED);
        PhoneState ringing = copy(idle, CALL_STATE_RINGING, DATA_DISCONNECTED);
        PhoneState talking = copy(idle, CALL_STATE_OFFHOOK, DATA_DISCONNECTED);

        JSONObject json = run(new VoiceTrafficQualityModule(context),
                idle, ringing, talking, talking, talking, idle, ringing);
        assertEquals(1, json.getInt("MTC_Num"));
        assertEquals(3, json.getInt("MTC_Dur"));
        assertEquals(3, json.getInt("OffhookCounter"));
        assertEquals(1, json.getInt("BadMos_Num_Lte"));
        assertEquals(1, json.getInt("CDr_Num_lte"));
        assertEquals(7, json.getInt("Camped_lte_tot"));
        assertFalse(json.has("MOC_Num"));
    }

    @Test
    public void coverageCountsServiceStatesAndOutOfServiceEntries() throws Exception {
        PhoneState inService = lte(CALL_STATE_IDLE, DATA_CONNECTED);
        assertEquals(ServiceState.STATE_IN_SERVICE, inService.lServiceState);
        PhoneState out = new PhoneState(inService);
        out.lServiceState = ServiceState.STATE_OUT_OF_SERVICE;

        JSONObject json = run(new CoverageModule(context), out, out, inService, out);
        assertEquals(1, json.getInt("in_serv_state_tim"));
        assertEquals(3, json.getInt("out_of_serv_state_tim"));
        assertEquals(2, json.getInt("out_of_serv_state_num"));
    }

    @Test
    public void packetTrafficAndThroughputBucketTheMonitorSpeeds() throws Exception {
        PhoneState data = lte(CALL_STATE_IDLE, DATA_CONNECTED);
        TrafficMonitor monitor = TrafficMonitor.getInstance();
        monitor.downloadSpeed = 12.4;
        monitor.uploadSpeed = 0.5;

        JSONObject json = run(new PacketTrafficQualityModule(context), data, copy(data, CALL_STATE_IDLE, DATA_DISCONNECTED));
        assertEquals(1, json.getInt("PS_Connected"));
        assertEquals(1, json.getInt("PS_Disconnected"));
        assertEquals(1, json.getInt("DL_MIP_Excel"));
        assertEquals(1, json.getInt("UL_MIP_Poor"));

        json = run(new ThroughputModule(context), data, data);
        assertEquals(2, json.getJSONObject("DL_4G_NOACTIVE").getInt("12"));
        assertEquals(2, json.getJSONObject("UL_4G_NOACTIVE").getInt("0"));
    }

    @Test
    public void mobilityCountsADataHandoverBetweenCellsOnOneFrequency() throws Exception {
        PhoneState first = lte(CALL_STATE_IDLE, DATA_CONNECTED);
        PhoneState second = new PhoneState(first);
        second.tCellId = 4321;

        assertEquals(1, run(new MobilityHandoverModule(context), first, second).getInt("dataIntraFreqHO_lte"));
    }

    @Test
    public void timerCountsOneSecondPerWorkerTick() throws Exception {
        TimerModule timer = new TimerModule(context);
        PhoneState[] none = new PhoneState[0];
        timer.start(location, none);
        timer.start(location, none);
        shadowOf(timer.workerThread.getLooper()).idle();
        assertEquals(2, new JSONObject((String) timer.getData(0)).getInt("TotalCollectingTime"));
    }
}
