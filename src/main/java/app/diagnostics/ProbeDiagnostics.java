/*
 * Static helpers that gather radio and app diagnostics. They post a payload to the /logc endpoint,
 * turn the telephony network-type code into a label, and collect identity and signal fields of the
 * first registered cell into a string map. They also wait a bounded time for a signal-strength
 * callback on a helper looper thread, and read the Wi-Fi RSSI and package info. The methods share
 * no state and can be called in any order. Most catch their own errors, log them and return null,
 * false or "-".
 */
package app.diagnostics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Looper;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityTdscdma;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import androidx.activity.GsmSignalRanges;
import androidx.activity.CdmaSignalRanges;

import config.ConfigEndpoints;

import location.SignalLevelMapper;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import signal.SignalMapper;

import sdk.passive.SubscriptionManager;

import validation.SignalValidator;

import app.geofence.ConfigUtils;
import app.geofence.NetworkUtils;
import app.geofence.ProgressReporter;

import logging.Logger2;

public final class ProbeDiagnostics {

    /**
     * Returns true only when the POST gets HTTP 200. Any exception is logged and gives false,
     * including a null base URL or null data, a failed connection or network use on the main
     * thread.
     */
    public static boolean sendBackupToLogc(Context context, String data) {
        Logger2.log("ProbeCommandsManager:SendBackupToLogc - START");
        HttpURLConnection connection = null;
        try {
            // Initialisation runs before the ConfigEndpoints singleton is read for the base URL
            // and the logging flag.
            ConfigUtils.ensureInitialized(context);
            String baseUrl = ConfigEndpoints.getInstance(context).baseUrl;

            // The logging flag is checked only when the base URL contains that one host name; any
            // other base URL is posted to whatever the flag says. The early return happens before
            // a connection exists, so the finally block has nothing to disconnect.
            if (baseUrl.contains("probeapilogger.speedcheckerapi.com") && !ConfigEndpoints.getInstance(context).loggingAllowed) {
                Logger2.log("ProbeCommandsManager::sendBackupToLogC - permission denied");
                return false;
            }

            Logger2.log("ProbeCommandsManager:SendBackupToLogc: URL -> " + baseUrl + "/logc");

            URL url = new URL(baseUrl + "/logc");
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            // A chunk length of 0 selects the default chunk size, so the body is streamed without
            // a Content-Length header and without buffering the whole payload first.
            connection.setChunkedStreamingMode(0);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            // With these two limits a stalled server can block the calling thread for roughly two
            // minutes before the exception path returns false.
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);

            DataOutputStream stream = new DataOutputStream(connection.getOutputStream());
            // undo double-escaped unicode sequences
            data = data.replace("\\\\u", "\\u");
            stream.write(data.getBytes(StandardCharsets.UTF_8));
            stream.flush();
            stream.close();

            // Asking for the response code finishes the request and reads the status line; a body
            // is never read.
            int responseCode = connection.getResponseCode();
            Logger2.log("ProbeCommandsManager:SendBackupToLogc:Response:" + responseCode);

            // Progress is reported and the debug event counted only on status 200; other statuses
            // return false without reporting.
            if (responseCode == 200) {
                ProgressReporter.getInstance().report(context, ProgressReporter.ProgressStep.LOG_C_SENT_RESULT_FROM_DB, null);
                ProgressReporter.getInstance().countDebugEvent(context, 8);
            }

            return responseCode == 200;

        } catch (Exception exception) {
            Logger2.logException(exception);
            return false;
        } finally {
            // This runs on success, failure and exception alike, so the connection is released on
            // every path once it has been opened.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Returns null only when the manager is null. Otherwise it returns a known label or an
     * "UNKNOWN_" string built from the code and the active network.
     */
    public static String getNetworkTypeName(Context context, TelephonyManager manager) {
        if (manager == null) {
            return null;
        }
        int networkType = 0;
        // If getNetworkType throws, for example a SecurityException when the phone-state
        // permission is missing, the code stays 0 and the fallback below is tried.
        try {
            networkType = manager.getNetworkType();
        } catch (Exception ignored) {
        }
        // 0 is the unknown code. The project helper is asked for a data network type, and a null
        // answer keeps 0, which then reaches the default branch.
        if (networkType == 0) {
            Integer probeType = NetworkUtils.getDataNetworkType(context, manager);
            if (probeType != null) {
                networkType = probeType;
            }
        }

        // Codes 1 to 20 follow the TelephonyManager NETWORK_TYPE constants in order, from GPRS up
        // to NR.
        switch (networkType) {
            case 1: return "GPRS";
            case 2: return "EDGE";
            case 3: return "UMTS";
            case 4: return "CDMA";
            case 5: return "CDMA - EvDo rev. 0";
            case 6: return "CDMA - EvDo rev. A";
            case 7: return "CDMA - 1xRTT";
            case 8: return "HSDPA";
            case 9: return "HSUPA";
            case 10: return "HSPA";
            case 11: return "iDEN";
            case 12: return "CDMA - EvDo rev. B";
            case 13: return "LTE";
            case 14: return "CDMA - eHRPD";
            case 15: return "HSPA+";
            case 16: return "GSM";
            case 17: return "TD_SCDMA";
            case 18: return "IWLAN";
            case 19: return "LTE_CA";
            case 20: return "NR";
            // values reported for 5G by some devices
            case 100:
            case 101:
                return "NR";
            // Any other code, including 0 after a failed fallback, becomes
            // "UNKNOWN_<code>_<suffix>". The suffix is the active mobile subtype number, "WIFI",
            // or empty. For example, code 0 on Wi-Fi gives "UNKNOWN_0_WIFI", code 0 on a mobile
            // subtype 13 gives "UNKNOWN_0_13", and with no active network the result is
            // "UNKNOWN_0_".
            default: {
                ConnectivityManager cm = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm == null) {
                    return "UNKNOWN_" + networkType + "_";
                }

                NetworkInfo info = cm.getActiveNetworkInfo();
                String suffix = "";
                if (info != null) {
                    if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        suffix = String.valueOf(info.getSubtype());
                    } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        suffix = "WIFI";
                    }
                }
                return "UNKNOWN_" + networkType + "_" + suffix;
            }
        }
    }

    /**
     * Returns null when the cell list is null or empty. Otherwise only the first registered cell
     * is read: the map gets its technology-prefixed fields, stays empty if that cell's type is not
     * handled, or is partly filled if an exception stops it midway.
     */
    public static HashMap<String, String> getCellInfoMap(Context context) {
        HashMap<String, String> result = new HashMap<>();
        try {
            // getAllCellInfo needs location permission; without it, or with a null manager, the
            // exception goes to the catch below and an empty map is returned.
            TelephonyManager manager = SubscriptionManager.getInstance().getTelephonyManager(context);
            List<CellInfo> cellInfoList = manager.getAllCellInfo();
            if (cellInfoList == null || cellInfoList.isEmpty()) {
                return null;
            }

            for (CellInfo info : cellInfoList) {
                // Unregistered neighbour cells are skipped, so a list holding only neighbour cells
                // ends the loop and returns the empty map.
                if (!info.isRegistered()) {
                    continue;
                }

                if (info instanceof CellInfoGsm) {
                    CellInfoGsm gsm = (CellInfoGsm) info;
                    CellIdentityGsm identity = gsm.getCellIdentity();
                    // Every value is stored through string concatenation, so a nullable getter
                    // such as getMccString puts the text "null" in the map rather than leaving the
                    // key out.
                    result.put("GSMCID", identity.getCid() + "");
                    // Each SDK guard matches the API level where that getter first appeared. On
                    // older devices the key is simply absent.
                    if (Build.VERSION.SDK_INT >= 24) {
                        result.put("GSMBsic", identity.getBsic() + "");
                        result.put("GSMArfcn", identity.getArfcn() + "");
                    }
                    result.put("GSMLAC", identity.getLac() + "");
                    if (Build.VERSION.SDK_INT >= 28) {
                        result.put("GSMMccStr", identity.getMccString() + "");
                        result.put("GSMMncStr", identity.getMncString() + "");
                    }

                    CellSignalStrengthGsm signalStrengthGsm = gsm.getCellSignalStrength();
                    // Each signal value is written only when its range helper returns non-null. A
                    // rejected reading leaves the key absent, never a placeholder.
                    if (Build.VERSION.SDK_INT >= 29 && GsmSignalRanges.validBitErrorRate(signalStrengthGsm.getBitErrorRate()) != null) {
                        result.put("GSMBitErrorRate", signalStrengthGsm.getBitErrorRate() + "");
                    }
                    // When the direct dBm reading is rejected, the ASU level is converted through
                    // the helper and the converted value is stored under the same key.
                    if (GsmSignalRanges.validDbm(signalStrengthGsm.getDbm()) != null) {
                        result.put("GSMDbm", signalStrengthGsm.getDbm() + "");
                    } else if (GsmSignalRanges.asuToDbm(signalStrengthGsm.getAsuLevel()) != null) {
                        result.put("GSMDbm", GsmSignalRanges.asuToDbm(signalStrengthGsm.getAsuLevel()) + "");
                    }
                    if (GsmSignalRanges.validLevel(signalStrengthGsm.getLevel()) != null) {
                        result.put("GSMLevel", signalStrengthGsm.getLevel() + "");
                    }
                    if (Build.VERSION.SDK_INT >= 26 && GsmSignalRanges.validTimingAdvance(signalStrengthGsm.getTimingAdvance()) != null) {
                        result.put("GSMTimingAdvance", signalStrengthGsm.getTimingAdvance() + "");
                    }
                    return result;
                }

                if (info instanceof CellInfoCdma) {
                    CellInfoCdma cdma = (CellInfoCdma) info;
                    CellIdentityCdma identity = cdma.getCellIdentity();
                    result.put("CDMABasestationID", identity.getBasestationId() + "");
                    result.put("CDMABaseLatitude", identity.getLatitude() + "");
                    result.put("CDMABaseLongitude", identity.getLongitude() + "");
                    result.put("CDMANetworkID", identity.getNetworkId() + "");
                    result.put("CDMASystemID", identity.getSystemId() + "");

                    CellSignalStrengthCdma signalStrengthCdma = cdma.getCellSignalStrength();
                    // The sources are tried in order: CDMA, then EV-DO, then the generic dBm. The
                    // first accepted one is stored under "CDMACdmaDbm", so the key does not show
                    // which source won; Ec/Io and level below follow the same first-accepted
                    // pattern.
                    if (CdmaSignalRanges.validDbm(signalStrengthCdma.getCdmaDbm()) != null) {
                        result.put("CDMACdmaDbm", signalStrengthCdma.getCdmaDbm() + "");
                    } else if (CdmaSignalRanges.validDbm(signalStrengthCdma.getEvdoDbm()) != null) {
                        result.put("CDMACdmaDbm", signalStrengthCdma.getEvdoDbm() + "");
                    } else if (CdmaSignalRanges.validDbm(signalStrengthCdma.getDbm()) != null) {
                        result.put("CDMACdmaDbm", signalStrengthCdma.getDbm() + "");
                    }
                    if (CdmaSignalRanges.validEcio(signalStrengthCdma.getCdmaEcio()) != null) {
                        result.put("CDMACdmaEcio", signalStrengthCdma.getCdmaEcio() + "");
                    } else if (CdmaSignalRanges.validEcio(signalStrengthCdma.getEvdoEcio()) != null) {
                        result.put("CDMACdmaEcio", signalStrengthCdma.getEvdoEcio() + "");
                    }
                    if (CdmaSignalRanges.validSnr(signalStrengthCdma.getEvdoSnr()) != null) {
                        result.put("CDMAEvdoSnr", signalStrengthCdma.getEvdoSnr() + "");
                    }
                    if (CdmaSignalRanges.validLevel(signalStrengthCdma.getCdmaLevel()) != null) {
                        result.put("CDMALevel", signalStrengthCdma.getCdmaLevel() + "");
                    } else if (CdmaSignalRanges.validLevel(signalStrengthCdma.getEvdoLevel()) != null) {
                        result.put("CDMALevel", signalStrengthCdma.getEvdoLevel() + "");
                    } else if (CdmaSignalRanges.validLevel(signalStrengthCdma.getLevel()) != null) {
                        result.put("CDMALevel", signalStrengthCdma.getLevel() + "");
                    }
                    return result;
                }

                if (info instanceof CellInfoLte) {
                    CellInfoLte lte = (CellInfoLte) info;
                    CellIdentityLte identity = lte.getCellIdentity();
                    if (Build.VERSION.SDK_INT >= 28) {
                        result.put("LTEBandwidth", identity.getBandwidth() + "");
                        result.put("LTEMccString", identity.getMccString() + "");
                        result.put("LTEMncString", identity.getMncString() + "");
                    }
                    result.put("LTECid", identity.getCi() + "");
                    result.put("LTEPCI", identity.getPci() + "");
                    result.put("LTETAC", identity.getTac() + "");
                    if (Build.VERSION.SDK_INT >= 24) {
                        result.put("LTEEarfcn", identity.getEarfcn() + "");
                    }

                    CellSignalStrengthLte signalStrengthLte = lte.getCellSignalStrength();
                    // The chain for LTERsrp is getRsrp on API 26 and above, then getDbm, then a
                    // value the helper derives from the ASU level. On API 26 and above a rejected
                    // RSRP still falls through to getDbm.
                    if (Build.VERSION.SDK_INT >= 26 && androidx.activity.result.c_2.boxIfWithinMinus140ToMinus44(signalStrengthLte.getRsrp()) != null) {
                        result.put("LTERsrp", signalStrengthLte.getRsrp() + "");
                    } else if (androidx.activity.result.c_2.boxIfWithinMinus140ToMinus44(signalStrengthLte.getDbm()) != null) {
                        result.put("LTERsrp", signalStrengthLte.getDbm() + "");
                    } else if (androidx.activity.result.c_2.midpointIfWithin0To97(signalStrengthLte.getAsuLevel()) != null) {
                        result.put("LTERsrp", androidx.activity.result.c_2.midpointIfWithin0To97(signalStrengthLte.getAsuLevel()) + "");
                    }
                    if (androidx.activity.result.c_2.boxIfWithin0To1282(signalStrengthLte.getTimingAdvance()) != null) {
                        result.put("LTETimingAdvance", signalStrengthLte.getTimingAdvance() + "");
                    }
                    if (androidx.activity.result.c_2.boxIfWithin0To4(signalStrengthLte.getLevel()) != null) {
                        result.put("LTELevel", signalStrengthLte.getLevel() + "");
                    }
                    if (Build.VERSION.SDK_INT >= 26) {
                        if (androidx.activity.result.c_2.boxIfWithin0To15(signalStrengthLte.getCqi()) != null) {
                            result.put("LTECqi", signalStrengthLte.getCqi() + "");
                        }
                        if (androidx.activity.result.c_2.boxIfWithinMinus20ToMinus3(signalStrengthLte.getRsrq()) != null) {
                            result.put("LTERsrq", signalStrengthLte.getRsrq() + "");
                        }
                        // Integer division is applied before both the check and the stored value.
                        // For example, 135 becomes 13 and -7 becomes 0.
                        if (androidx.activity.result.c_2.boxIfWithinMinus10To40(signalStrengthLte.getRssnr() / 10) != null) {
                            result.put("LTERssnr", (signalStrengthLte.getRssnr() / 10) + "");
                        }
                    }
                    // getRssi on the LTE signal exists only from API 29; older devices never get
                    // this key.
                    if (Build.VERSION.SDK_INT >= 29 && androidx.activity.result.c_2.boxIfWithinMinus113ToMinus51(signalStrengthLte.getRssi()) != null) {
                        result.put("LTERssi", signalStrengthLte.getRssi() + "");
                    }
                    return result;
                }

                if (info instanceof CellInfoWcdma) {
                    CellInfoWcdma wcdma = (CellInfoWcdma) info;
                    CellIdentityWcdma identity = wcdma.getCellIdentity();
                    result.put("WCDMACID", identity.getCid() + "");
                    result.put("WCDMALAC", identity.getLac() + "");
                    result.put("WCDMAPSC", identity.getPsc() + "");
                    if (Build.VERSION.SDK_INT >= 28) {
                        result.put("WCDMAMccString", identity.getMccString() + "");
                        result.put("WCDMAMncString", identity.getMncString() + "");
                    }
                    if (Build.VERSION.SDK_INT >= 24) {
                        result.put("WCDMAUARFCN", identity.getUarfcn() + "");
                    }

                    CellSignalStrengthWcdma signalStrengthWcdma = wcdma.getCellSignalStrength();
                    if (SignalLevelMapper.validDbm(signalStrengthWcdma.getDbm()) != null) {
                        result.put("WCDMARscp", signalStrengthWcdma.getDbm() + "");
                    } else if (SignalLevelMapper.asuToDbm(signalStrengthWcdma.getAsuLevel()) != null) {
                        result.put("WCDMARscp", SignalLevelMapper.asuToDbm(signalStrengthWcdma.getAsuLevel()) + "");
                    }
                    if (SignalLevelMapper.validLevel(signalStrengthWcdma.getLevel()) != null) {
                        result.put("WCDMALevel", signalStrengthWcdma.getLevel() + "");
                    }
                    return result;
                }

                // The NR and TD-SCDMA branches need API 29. On older levels such a cell falls
                // through to the final return with an empty map. The casts are needed because
                // CellInfoNr declares its identity and signal getters with the general
                // CellIdentity and CellSignalStrength types.
                if (Build.VERSION.SDK_INT >= 29 && info instanceof CellInfoNr) {
                    CellInfoNr nr = (CellInfoNr) info;
                    CellIdentityNr identity = (CellIdentityNr) nr.getCellIdentity();
                    result.put("NrNci", identity.getNci() + "");
                    result.put("NrArfcn", identity.getNrarfcn() + "");
                    result.put("NrPci", identity.getPci() + "");
                    result.put("NrTac", identity.getTac() + "");
                    result.put("NrMccString", identity.getMccString() + "");
                    result.put("NrMncString", identity.getMncString() + "");

                    CellSignalStrengthNr signalStrengthNr = (CellSignalStrengthNr) nr.getCellSignalStrength();
                    if (SignalValidator.validRsrp(signalStrengthNr.getCsiRsrp()) != null) {
                        result.put("NrCsiRsrp", signalStrengthNr.getCsiRsrp() + "");
                    }
                    if (SignalValidator.validCsiRsrq(signalStrengthNr.getCsiRsrq()) != null) {
                        result.put("NrCsiRsrq", signalStrengthNr.getCsiRsrq() + "");
                    }
                    if (SignalValidator.validCsiSinr(signalStrengthNr.getCsiSinr()) != null) {
                        result.put("NrCsiSinr", signalStrengthNr.getCsiSinr() + "");
                    }
                    // Same fallback chain as LTE: SS-RSRP, then generic dBm, then a value
                    // converted from ASU, with the first accepted value stored under NrSsRsrp.
                    if (SignalValidator.validRsrp(signalStrengthNr.getSsRsrp()) != null) {
                        result.put("NrSsRsrp", signalStrengthNr.getSsRsrp() + "");
                    } else if (SignalValidator.validRsrp(signalStrengthNr.getDbm()) != null) {
                        result.put("NrSsRsrp", signalStrengthNr.getDbm() + "");
                    } else if (SignalValidator.asuToDbm(signalStrengthNr.getAsuLevel()) != null) {
                        result.put("NrSsRsrp", SignalValidator.asuToDbm(signalStrengthNr.getAsuLevel()) + "");
                    }
                    if (SignalValidator.validSsRsrq(signalStrengthNr.getSsRsrq()) != null) {
                        result.put("NrSsRsrq", signalStrengthNr.getSsRsrq() + "");
                    }
                    if (SignalValidator.validSsSinr(signalStrengthNr.getSsSinr()) != null) {
                        result.put("NrSsSinr", signalStrengthNr.getSsSinr() + "");
                    }
                    return result;
                }

                if (Build.VERSION.SDK_INT >= 29 && info instanceof CellInfoTdscdma) {
                    CellInfoTdscdma tdscdma = (CellInfoTdscdma) info;
                    CellIdentityTdscdma identity = tdscdma.getCellIdentity();
                    result.put("TdscdmaCid", identity.getCid() + "");
                    result.put("TdscdmaCpid", identity.getCpid() + "");
                    result.put("TdscdmaLac", identity.getLac() + "");
                    result.put("TdscdmaUarfcn", identity.getUarfcn() + "");
                    result.put("TdscdmaMccString", identity.getMccString() + "");
                    result.put("TdscdmaMncString", identity.getMncString() + "");

                    CellSignalStrengthTdscdma signalStrengthTdscdma = tdscdma.getCellSignalStrength();
                    // The generic dBm is tried only when the RSCP reading is rejected. Both go
                    // under the same key.
                    if (SignalMapper.validRscp(signalStrengthTdscdma.getRscp()) != null) {
                        result.put("TdscdmaRscp", signalStrengthTdscdma.getRscp() + "");
                    } else if (SignalMapper.validRscp(signalStrengthTdscdma.getDbm()) != null) {
                        result.put("TdscdmaRscp", signalStrengthTdscdma.getDbm() + "");
                    }
                    if (SignalMapper.validLevel(signalStrengthTdscdma.getLevel()) != null) {
                        result.put("TdscdmaLevel", signalStrengthTdscdma.getLevel() + "");
                    }
                    return result;
                }

                // only the first registered cell is reported
                return result;
            }
        } catch (Throwable throwable) {
            // Returning after the catch keeps any fields already written before the failure.
            Logger2.logError(throwable, "GetCellIdentity() -> " + throwable.getMessage());
        }
        return result;
    }

    /**
     * Blocks the caller for up to about ten seconds. Returns the text of the first SignalStrength
     * callback with its "SignalStrength: " prefix removed, or null if nothing arrives in time, the
     * text is empty, or an error occurs.
     */
    public static String getSignalStrengthString(final Context context) {
        try {
            // A one-element array lets the listener on the helper thread hand its result to this
            // polling thread through a captured final reference.
            final SignalStrength[] signalStrengthObj = {null};
            // listen on a temporary looper thread until the first signal strength arrives
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The listener is created on this thread after prepare, so its callbacks
                        // are delivered through this thread's looper; without prepare the thread
                        // has no looper to receive them.
                        Looper.prepare();
                        final TelephonyManager telephonyManager =
                                SubscriptionManager.getInstance().getTelephonyManager(context);
                        PhoneStateListener listener = new PhoneStateListener() {
                            @Override
                            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                                try {
                                    Logger2.log("GetSignalStrengthString()::onSignalStrengthsChanged -> "
                                            + signalStrength.toString());
                                    signalStrengthObj[0] = signalStrength;
                                    boolean onUIThread = Looper.getMainLooper().getThread() == Thread.currentThread();
                                    // Unregistering after the first callback keeps a single
                                    // reading. Quitting the looper then lets Looper.loop return so
                                    // the helper thread can end. The main-looper check keeps this
                                    // from quitting the UI thread's looper.
                                    telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
                                    if (Looper.myLooper() != null && !onUIThread) {
                                        Looper.myLooper().quit();
                                    }
                                } catch (Exception e) {
                                    Logger2.log("@ GetSignalStrengthString::onSignalStrengthsChanged() -> " + e.getMessage());
                                }
                            }
                        };
                        telephonyManager.listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                        // Looper.loop blocks this helper thread until the callback above quits the
                        // looper.
                        Looper.loop();
                    } catch (Exception e) {
                        Logger2.log("@ GetSignalStrengthString::tempThread() -> " + e.getMessage());
                    }
                }
            });
            thread.start();

            // Polls once per second for at most ten rounds. Each round sleeps before checking, so
            // a callback arriving at 2.5 seconds is seen on the third check, at about 3 seconds.
            for (int i = 0; i < 10; i++) {
                Logger2.log("GetSignalStrengthString:waiting -> " + i);
                NetworkUtils.sleep(1000L);
                if (signalStrengthObj[0] != null) {
                    break;
                }
            }

            // A reading that arrives after the polling ends is ignored, and null is returned.
            if (signalStrengthObj[0] != null) {
                String signalString = signalStrengthObj[0].toString();
                if (!signalString.isEmpty()) {
                    return signalString.replace("SignalStrength: ", "");
                }
            }
        } catch (Throwable throwable) {
            Logger2.logError(throwable, "GetSignalStrengthString() -> " + throwable.getMessage());
        }
        return null;
    }

    /**
     * Returns the RSSI as decimal text, for example "-58", only when Wi-Fi is connected and the
     * project helper gives a WifiInfo; otherwise null.
     */
    public static String getWifiRssi(Context context) {
        if (!NetworkUtils.isWifiConnected(context)) {
            return null;
        }
        WifiInfo info = NetworkUtils.getWifiInfo(context);
        if (info != null) {
            return info.getRssi() + "";
        }
        return null;
    }

    /**
     * Reads the versionName of this app's own package through the application context. "-" marks
     * any failure, while a package with no version name set gives null.
     */
    public static String getAppVersionName(Context context) {
        try {
            Context appContext = context.getApplicationContext();
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (Throwable throwable) {
            Logger2.logException(throwable);
            return "-";
        }
    }

    /**
     * Looks the package up by the application context's own name, so on success it returns that
     * same name; "-" marks any failure.
     */
    public static String getAppPackageName(Context context) {
        try {
            Context appContext = context.getApplicationContext();
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).packageName;
        } catch (Throwable throwable) {
            Logger2.logException(throwable);
            return "-";
        }
    }
}
