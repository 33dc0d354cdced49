package app.telephony;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ServiceStateBuilder;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class PhoneStateTest {

    public static CellInfo lte(boolean registered, int ci, int earfcn, int rsrp, int rsrq) {
        return CellInfoLteBuilder.newBuilder().setRegistered(registered)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("262").setMnc("01")
                        .setCi(ci).setPci(5).setTac(77).setEarfcn(earfcn).build())
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder()
                        .setRsrp(rsrp).setRsrq(rsrq).setRssnr(125).setCqi(9).setTimingAdvance(3).build())
                .build();
    }

    /** The state of the default subscription after a refresh, as the worker reads it. */
    public static PhoneState refreshed(List<CellInfo> cells, int callState, int dataState) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager tm = shadowOf(context.getSystemService(TelephonyManager.class));
        tm.setAllCellInfo(cells);
        tm.setCallState(callState);
        tm.setDataState(dataState);
        tm.setNetworkOperator("26201");
        tm.setServiceState(ServiceStateBuilder.newBuilder().setVoiceRegState(ServiceState.STATE_IN_SERVICE).build());
        PhoneState state = PhoneState.getAll(context).get(0);
        state.refresh(context);
        for (int i = 0; i < 200 && state.lServiceState == Integer.MAX_VALUE; i++) {
            Thread.sleep(10);
        }
        return state;
    }

    @Test
    public void refreshReadsServingCellAndListenerAndWritesJson() throws Exception {
        PhoneState state = refreshed(Arrays.asList(lte(true, 1234, 1300, -120, -18), lte(false, 99, 1300, -110, -9)),
                TelephonyManager.CALL_STATE_IDLE, TelephonyManager.DATA_CONNECTED);

        assertEquals(TelephonyManager.NETWORK_TYPE_LTE, state.tNetworkType);
        assertEquals(ServiceState.STATE_IN_SERVICE, state.lServiceState);
        JSONObject json = state.toJson(new JSONObject(), true).getJSONObject("subId_0");
        assertEquals(262, json.getInt("MCC"));
        assertEquals(1234, json.getInt("CellID"));
        assertEquals(1300, json.getInt("ChNumber"));
        assertEquals("4G", json.getString("NetworkType"));
        assertEquals(-120, json.getJSONObject("CellList").getJSONObject("Servers").getJSONObject("0").getInt("LteRsrp"));
        assertEquals(99, json.getJSONObject("CellList").getJSONObject("Neighbours").getJSONObject("0").getLong("cellId"));
    }
}
