/*
 * Accumulates histograms of cellular signal measurements, one map per technology and metric, from
 * successive SignalStrength snapshots, and serialises them as JSON. collect is called once per
 * snapshot. On API 29 and later it walks the per-cell list and counts, for the first cell of each
 * technology, every metric that passes its validator, with the power metrics falling back to other
 * readings. Below API 29 it records the GSM strength and, through reflection, four LTE values.
 * toJson then emits one object per non-empty histogram, and nothing in the class clears the maps
 * between calls.
 */
package app.telemetry;

import android.os.Build;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;

import androidx.activity.GsmSignalRanges;

import java.util.HashMap;
import java.util.List;

import signal.SignalMapper;

import validation.SignalValidator;

import location.SignalLevelMapper;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

public class SignalStrengthCollector {

    /**
     * Each map goes from a reported value to how many times collect counted it; keys are raw
     * readings, or Integer.MAX_VALUE where a fallback chain found no usable value.
     */
    public HashMap<Integer, Integer> nrSsSinr = new HashMap<>();
    public HashMap<Integer, Integer> nrSsRsrq = new HashMap<>();
    public HashMap<Integer, Integer> nrSsRsrp = new HashMap<>();
    public HashMap<Integer, Integer> nrCsiSinr = new HashMap<>();
    public HashMap<Integer, Integer> nrCsiRsrq = new HashMap<>();
    public HashMap<Integer, Integer> nrCsiRsrp = new HashMap<>();
    public HashMap<Integer, Integer> nrLevel = new HashMap<>();
    public HashMap<Integer, Integer> lteRsrp = new HashMap<>();
    public HashMap<Integer, Integer> lteRsrq = new HashMap<>();
    public HashMap<Integer, Integer> lteRssnr = new HashMap<>();
    public HashMap<Integer, Integer> lteCqi = new HashMap<>();
    public HashMap<Integer, Integer> lteRssi = new HashMap<>();
    public HashMap<Integer, Integer> lteLevel = new HashMap<>();
    public HashMap<Integer, Integer> lteTimingAdvance = new HashMap<>();
    public HashMap<Integer, Integer> wcdmaRscp = new HashMap<>();
    public HashMap<Integer, Integer> wcdmaEcno = new HashMap<>();
    public HashMap<Integer, Integer> tdscdmaRsrp = new HashMap<>();
    public HashMap<Integer, Integer> tdscdmaLevel = new HashMap<>();
    public HashMap<Integer, Integer> gsmRssi = new HashMap<>();
    public HashMap<Integer, Integer> gsmBer = new HashMap<>();
    public HashMap<Integer, Integer> gsmLevel = new HashMap<>();
    public HashMap<Integer, Integer> gsmTimingAdvance = new HashMap<>();

    /**
     * Starts a new key at 1 and otherwise adds one; e.g. counting -95 twice leaves {-95=2}.
     */
    public final void increment(HashMap<Integer, Integer> map, Integer value) {
        map.put(value, map.containsKey(value) ? map.get(value) + 1 : 1);
    }

    public void collect(SignalStrength signalStrength) {
        try {
            // From API 29 the per-cell CellSignalStrength list is used; older versions take the
            // else branch.
            if (Build.VERSION.SDK_INT >= 29) {
                // These flags are local, so each call counts only the first cell of each
                // technology, skips later cells of the same type, and starts afresh next time.
                boolean nr = false;
                boolean lte = false;
                boolean wcdma = false;
                boolean tdscdma = false;
                boolean gsm = false;

                List<CellSignalStrength> signalStrengths = signalStrength.getCellSignalStrengths();
                for (CellSignalStrength css : signalStrengths) {
                    if (css instanceof CellSignalStrengthNr && !nr) {
                        nr = true;
                        CellSignalStrengthNr cssnr = (CellSignalStrengthNr) css;
                        // Each check here counts the raw getter value when the validator returns
                        // non-null; the validator's returned value is not used.
                        if (SignalValidator.validSsSinr(cssnr.getSsSinr()) != null) {
                            increment(nrSsSinr, cssnr.getSsSinr());
                        }
                        if (SignalValidator.validSsRsrq(cssnr.getSsRsrq()) != null) {
                            increment(nrSsRsrq, cssnr.getSsRsrq());
                        }
                        // If SS-RSRP fails, the generic dBm is tried as RSRP for the same map; if
                        // both fail nothing is counted, with no MAX_VALUE bucket as LTE has.
                        if (SignalValidator.validRsrp(cssnr.getSsRsrp()) != null) {
                            increment(nrSsRsrp, cssnr.getSsRsrp());
                        } else if (SignalValidator.validRsrp(cssnr.getDbm()) != null) {
                            increment(nrSsRsrp, cssnr.getDbm());
                        }
                        if (SignalValidator.validCsiSinr(cssnr.getCsiSinr()) != null) {
                            increment(nrCsiSinr, cssnr.getCsiSinr());
                        }
                        if (SignalValidator.validCsiRsrq(cssnr.getCsiRsrq()) != null) {
                            increment(nrCsiRsrq, cssnr.getCsiRsrq());
                        }
                        if (SignalValidator.validRsrp(cssnr.getCsiRsrp()) != null) {
                            increment(nrCsiRsrp, cssnr.getCsiRsrp());
                        }
                        if (SignalValidator.validLevel(cssnr.getLevel()) != null) {
                            increment(nrLevel, cssnr.getLevel());
                        }
                    } else if (css instanceof CellSignalStrengthLte && !lte) {
                        lte = true;
                        CellSignalStrengthLte cssl = (CellSignalStrengthLte) css;
                        // LTE RSRP always adds exactly one count: the direct value if it passes,
                        // otherwise the ASU-based value re-checked, and Integer.MAX_VALUE if
                        // either step returns null.
                        if (androidx.activity.result.c_2.boxIfWithinMinus140ToMinus44(cssl.getRsrp()) != null) {
                            increment(lteRsrp, cssl.getRsrp());
                        } else {
                            Integer dbm = androidx.activity.result.c_2.midpointIfWithin0To97(cssl.getAsuLevel());
                            if (dbm != null) {
                                dbm = androidx.activity.result.c_2.boxIfWithinMinus140ToMinus44(dbm);
                            }
                            if (dbm == null) {
                                dbm = Integer.MAX_VALUE;
                            }
                            increment(lteRsrp, dbm);
                        }
                        if (androidx.activity.result.c_2.boxIfWithinMinus20ToMinus3(cssl.getRsrq()) != null) {
                            increment(lteRsrq, cssl.getRsrq());
                        }
                        // RSSNR is divided by 10 with Java integer division, so 125 becomes 12 and
                        // -15 becomes -1; the divided value is both checked and counted.
                        if (androidx.activity.result.c_2.boxIfWithinMinus10To40(cssl.getRssnr() / 10) != null) {
                            increment(lteRssnr, cssl.getRssnr() / 10);
                        }
                        if (androidx.activity.result.c_2.boxIfWithin0To15(cssl.getCqi()) != null) {
                            increment(lteCqi, cssl.getCqi());
                        }
                        if (androidx.activity.result.c_2.boxIfWithinMinus113ToMinus51(cssl.getRssi()) != null) {
                            increment(lteRssi, cssl.getRssi());
                        }
                        if (androidx.activity.result.c_2.boxIfWithin0To4(cssl.getLevel()) != null) {
                            increment(lteLevel, cssl.getLevel());
                        }
                        if (androidx.activity.result.c_2.boxIfWithin0To1282(cssl.getTimingAdvance()) != null) {
                            increment(lteTimingAdvance, cssl.getTimingAdvance());
                        }
                    } else if (css instanceof CellSignalStrengthWcdma && !wcdma) {
                        wcdma = true;
                        CellSignalStrengthWcdma csswc = (CellSignalStrengthWcdma) css;
                        if (Build.VERSION.SDK_INT >= 30) {
                            // From API 30 Ec/No is counted as returned, without a validity check.
                            increment(wcdmaEcno, csswc.getEcNo());
                        }
                        // Same chain as LTE RSRP: direct dBm, else the ASU-based value re-checked,
                        // else Integer.MAX_VALUE, so each WCDMA cell adds one count.
                        if (SignalLevelMapper.validDbm(csswc.getDbm()) != null) {
                            increment(wcdmaRscp, csswc.getDbm());
                        } else {
                            Integer dbm = SignalLevelMapper.asuToDbm(csswc.getAsuLevel());
                            if (dbm != null) {
                                dbm = SignalLevelMapper.validDbm(dbm);
                            }
                            if (dbm == null) {
                                dbm = Integer.MAX_VALUE;
                            }
                            increment(wcdmaRscp, dbm);
                        }
                    } else if (css instanceof CellSignalStrengthTdscdma && !tdscdma) {
                        tdscdma = true;
                        CellSignalStrengthTdscdma csstds = (CellSignalStrengthTdscdma) css;
                        // RSCP falls back to the generic dBm; if both fail nothing is counted.
                        if (SignalMapper.validRscp(csstds.getRscp()) != null) {
                            increment(tdscdmaRsrp, csstds.getRscp());
                        } else if (SignalMapper.validRscp(csstds.getDbm()) != null) {
                            increment(tdscdmaRsrp, csstds.getDbm());
                        }
                        if (SignalMapper.validLevel(csstds.getLevel()) != null) {
                            increment(tdscdmaLevel, csstds.getLevel());
                        }
                    } else if (css instanceof CellSignalStrengthGsm && !gsm) {
                        gsm = true;
                        CellSignalStrengthGsm cssg = (CellSignalStrengthGsm) css;
                        // Same chain as LTE RSRP, so each GSM cell adds one count to gsmRssi.
                        if (GsmSignalRanges.validDbm(cssg.getDbm()) != null) {
                            increment(gsmRssi, cssg.getDbm());
                        } else {
                            Integer dbm = GsmSignalRanges.asuToDbm(cssg.getAsuLevel());
                            if (dbm != null) {
                                dbm = GsmSignalRanges.validDbm(dbm);
                            }
                            if (dbm == null) {
                                dbm = Integer.MAX_VALUE;
                            }
                            increment(gsmRssi, dbm);
                        }
                        if (GsmSignalRanges.validBitErrorRate(cssg.getBitErrorRate()) != null) {
                            increment(gsmBer, cssg.getBitErrorRate());
                        }
                        if (GsmSignalRanges.validLevel(cssg.getLevel()) != null) {
                            increment(gsmLevel, cssg.getLevel());
                        }
                        if (GsmSignalRanges.validTimingAdvance(cssg.getTimingAdvance()) != null) {
                            increment(gsmTimingAdvance, cssg.getTimingAdvance());
                        }
                    }
                }
            } else {
                // The GSM value, or MAX_VALUE when the ASU-based result is null, is checked with
                // the WCDMA validator and counted in wcdmaRscp, not gsmRssi.
                Integer gsm = GsmSignalRanges.asuToDbm(signalStrength.getGsmSignalStrength());
                if (gsm == null) {
                    gsm = Integer.MAX_VALUE;
                }
                if (SignalLevelMapper.validDbm(gsm) != null) {
                    increment(wcdmaRscp, gsm);
                }
                // LTE getters are not public before API 29, so they are called by reflection
                try {
                    // invoke returns an Integer that the cast unboxes; a missing method or failed
                    // call jumps to the catch, so metrics after the failing getter are skipped
                    // while the GSM count above is kept.
                    int lteRsrp = (int) signalStrength.getClass().getMethod("getLteRsrp").invoke(signalStrength);
                    if (androidx.activity.result.c_2.boxIfWithinMinus140ToMinus44(lteRsrp) != null) {
                        increment(this.lteRsrp, lteRsrp);
                    }
                    int lteRsrq = (int) signalStrength.getClass().getMethod("getLteRsrq").invoke(signalStrength);
                    if (androidx.activity.result.c_2.boxIfWithinMinus20ToMinus3(lteRsrq) != null) {
                        increment(this.lteRsrq, lteRsrq);
                    }
                    int lteRssnr = (int) signalStrength.getClass().getMethod("getLteRssnr").invoke(signalStrength) / 10;
                    if (androidx.activity.result.c_2.boxIfWithinMinus10To40(lteRssnr) != null) {
                        increment(this.lteRssnr, lteRssnr);
                    }
                    int lteCqi = (int) signalStrength.getClass().getMethod("getLteCqi").invoke(signalStrength);
                    if (androidx.activity.result.c_2.boxIfWithin0To15(lteCqi) != null) {
                        increment(this.lteCqi, lteCqi);
                    }
                } catch (Throwable e) {
                    Logger2.error(e);
                }
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    /**
     * Keys become strings and an empty map adds nothing, so its key is absent from the output;
     * e.g. {-95=3, -100=1} gives an object with keys -95 and -100, and a MAX_VALUE bucket appears
     * as 2147483647.
     */
    public final void putHistogram(JSONObject jo, String key, HashMap<Integer, Integer> map) throws JSONException {
        JSONObject hist = new JSONObject();
        for (Integer k : map.keySet()) {
            hist.put(String.valueOf(k), map.get(k));
        }
        if (!map.keySet().isEmpty()) {
            jo.put(key, hist);
        }
    }

    /**
     * Reads the maps without clearing them, so each call reports everything collected since the
     * instance was created.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jo = new JSONObject();
        putHistogram(jo, "NR_SS_SINR", nrSsSinr);
        putHistogram(jo, "NR_SS_RSRQ", nrSsRsrq);
        putHistogram(jo, "NR_SS_RSRP", nrSsRsrp);
        putHistogram(jo, "NR_CSI_SINR", nrCsiSinr);
        putHistogram(jo, "NR_CSI_RSRQ", nrCsiRsrq);
        putHistogram(jo, "NR_CSI_RSRP", nrCsiRsrp);
        putHistogram(jo, "NR_LEVEL", nrLevel);
        putHistogram(jo, "LTE_RSRP", lteRsrp);
        putHistogram(jo, "LTE_RSRQ", lteRsrq);
        putHistogram(jo, "LTE_RSSNR", lteRssnr);
        putHistogram(jo, "LTE_CQI", lteCqi);
        putHistogram(jo, "LTE_RSSI", lteRssi);
        putHistogram(jo, "LTE_LEVEL", lteLevel);
        putHistogram(jo, "LTE_TIMING_ADVANCE", lteTimingAdvance);
        putHistogram(jo, "WCDMA_RSCP", wcdmaRscp);
        putHistogram(jo, "WCDMA_ECNO", wcdmaEcno);
        putHistogram(jo, "TDSCDMA_RSRP", tdscdmaRsrp);
        putHistogram(jo, "TDSCDMA_LEVEL", tdscdmaLevel);
        putHistogram(jo, "GSM_RSSI", gsmRssi);
        putHistogram(jo, "GSM_BER", gsmBer);
        putHistogram(jo, "GSM_LEVEL", gsmLevel);
        putHistogram(jo, "GSM_TIMING_ADVANCE", gsmTimingAdvance);
        return jo;
    }
}
