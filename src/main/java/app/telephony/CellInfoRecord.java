/*
 * Builds per-cell records from Android CellInfo readings and turns them into JSON. fetchCellInfo
 * gets the device's cell list and asks for a refresh when the first entry is old. selectRegistered
 * and fromUnregistered turn registered and non-registered entries into records through
 * fillFromCellInfo, which copies identity fields and appends each reading that passes its range
 * check to a per-metric history list. Unset numeric fields hold Integer.MAX_VALUE, or 0 for the
 * connection flags, and are left out of the JSON. toJson recomputes the split cell-id parts from
 * type and cellId, then writes each non-empty history either as counts per value or as its last
 * sample, and cellKey hashes the identity fields into a key.
 */
package app.telephony;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.CellIdentity;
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
import android.telephony.TelephonyManager;
import android.util.SparseIntArray;

import androidx.activity.GsmSignalRanges;
import androidx.activity.CdmaSignalRanges;
import androidx.activity.result.c_2;

import app.geofence.NetworkUtils;

import signal.SignalMapper;

import location.SignalLevelMapper;

import validation.SignalValidator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import logging.Logger2;

/**
 * One record describes one cell: scalar identity fields plus one history list per signal metric,
 * so filling the same record repeatedly accumulates samples rather than replacing them.
 */
public class CellInfoRecord {
    /**
     * Each history holds one entry per accepted reading in arrival order, duplicates included. The
     * constructor creates all of them empty, so the add methods and toJson find a list unless a
     * caller assigns null to one of these public fields.
     */
    public List<Integer> cdmaDbmHistory;
    public List<Integer> cdmaEcioHistory;
    public List<Integer> cdmaLevelHistory;
    public int cdmaNetworkId;
    public int cdmaSystemId;
    /**
     * Taken from the radio-specific identity getter. toJson treats both Integer.MAX_VALUE and -1
     * as unknown, and for Wcdma, Lte and Nr types it is split into a node part and a cell part.
     */
    public long cellId;
    /**
     * Set from the ARFCN-style getter of the matching radio. The CDMA branch never sets it, so a
     * CDMA record keeps the constructor value.
     */
    public int channelNumber;
    /**
     * Zero means unset and the key is then omitted from JSON; apart from the constructor, only
     * createSample writes it in this class.
     */
    public int connected;
    public List<Integer> evdoSnrHistory;
    public List<Integer> gsmBerHistory;
    public int gsmBsic;
    public List<Integer> gsmLevelHistory;
    public List<Integer> gsmRssiHistory;
    public List<Integer> gsmTimingAdvanceHistory;
    public int lac;
    public List<Integer> lteCqiHistory;
    public int lteEnbId;
    public List<Integer> lteLevelHistory;
    public int ltePci;
    public List<Integer> lteRsrpHistory;
    public List<Integer> lteRsrqHistory;
    public List<Integer> lteRssiHistory;
    public List<Integer> lteRssnrHistory;
    public int lteSectorId;
    public List<Integer> lteTimingAdvanceHistory;
    /**
     * Numeric MCC and MNC come from GSM, LTE and WCDMA identities. NR and TD-SCDMA fill the string
     * forms mccStr and mncStr instead, which toJson omits while null.
     */
    public int mcc;
    public String mccStr;
    public int mnc;
    public String mncStr;
    public List<Integer> nrCsiRsrpHistory;
    public List<Integer> nrCsiRsrqHistory;
    public List<Integer> nrCsiSinrHistory;
    public int nrEnbId;
    public List<Integer> nrLevelHistory;
    public int nrPci;
    public List<Integer> nrSsRsrpHistory;
    public List<Integer> nrSsRsrqHistory;
    public List<Integer> nrSsSinrHistory;
    /**
     * Like connected, both serving flags use 0 rather than Integer.MAX_VALUE as the unset value.
     */
    public int primaryServingConn;
    public int secondaryServingConn;
    public int tac;
    public int tdscdmaCpid;
    public List<Integer> tdscdmaLevelHistory;
    public List<Integer> tdscdmaRsrpHistory;
    public int wcdmaPsc;
    public List<Integer> wcdmaRscpHistory;
    public int wcdmaRnc;
    public int wcdmaCellId;
    public int nrCellId;
    /**
     * Radio label written by fillFromCellInfo, one of "Gsm", "Lte", "Wcdma", "Cdma", "Nr" or
     * "Tdscdma". The constructor and toJson match it with contains, so the first matching branch
     * decides how cellId is split.
     */
    public String type;
    /**
     * Written as vis only in the full JSON form. It starts at 0 and, unlike connected, is written
     * even when 0.
     */
    public int visible;

    /**
     * Appends one sample. Duplicates are kept on purpose, because toJson counts how often each
     * value occurs.
     */
    public void addGsmRssi(int i) {
        this.gsmRssiHistory.add(Integer.valueOf(i));
    }

    /**
     * Returns the newest sample, or null when the history is null or empty, so callers can tell
     * "no reading" apart from a real value. Example: history [-80, -75] yields -75.
     */
    public Integer getLatestGsmRssi() {
        Integer latest;
        List<Integer> list = this.gsmRssiHistory;
        if (list == null || list.isEmpty()) {
            latest = null;
        } else {
            List<Integer> history = this.gsmRssiHistory;
            latest = history.get(history.size() - 1);
        }
        return latest;
    }

    /**
     * Same rule as getLatestGsmRssi, applied to the bit error rate history: the last element, or
     * null when there is none.
     */
    public Integer getLatestGsmBer() {
        Integer latest;
        List<Integer> list = this.gsmBerHistory;
        if (list == null || list.isEmpty()) {
            latest = null;
        } else {
            List<Integer> history = this.gsmBerHistory;
            latest = history.get(history.size() - 1);
        }
        return latest;
    }

    /**
     * Appends to the TD-SCDMA history, which fillFromCellInfo fills from RSCP or, as a fallback,
     * from the generic dBm value.
     */
    public void addTdscdmaRsrp(int i) {
        this.tdscdmaRsrpHistory.add(Integer.valueOf(i));
    }

    /**
     * Appends one CDMA Ec/Io sample; fillFromCellInfo may pass the EVDO value here when the CDMA
     * one fails its check.
     */
    public void addCdmaEcio(int i) {
        this.cdmaEcioHistory.add(Integer.valueOf(i));
    }

    /**
     * Appends one dBm sample, which may come from the CDMA, EVDO or generic getter, as chosen in
     * fillFromCellInfo.
     */
    public void addCdmaDbm(int i) {
        this.cdmaDbmHistory.add(Integer.valueOf(i));
    }

    /**
     * Appends one LTE RSRP sample, which may be the direct reading or the ASU-derived fallback.
     */
    public void addLteRsrp(int i) {
        this.lteRsrpHistory.add(Integer.valueOf(i));
    }

    /**
     * Newest LTE RSRP sample, or null for a missing or empty history.
     */
    public Integer getLatestLteRsrp() {
        Integer latest;
        List<Integer> list = this.lteRsrpHistory;
        if (list == null || list.isEmpty()) {
            latest = null;
        } else {
            List<Integer> history = this.lteRsrpHistory;
            latest = history.get(history.size() - 1);
        }
        return latest;
    }

    /**
     * Newest LTE RSRQ sample, or null. The history only fills from API 26, so older devices always
     * get null here.
     */
    public Integer getLatestLteRsrq() {
        Integer latest;
        List<Integer> list = this.lteRsrqHistory;
        if (list == null || list.isEmpty()) {
            latest = null;
        } else {
            List<Integer> history = this.lteRsrqHistory;
            latest = history.get(history.size() - 1);
        }
        return latest;
    }

    /**
     * Appends one WCDMA sample, taken from getDbm or from the ASU fallback.
     */
    public void addWcdmaRscp(int i) {
        this.wcdmaRscpHistory.add(Integer.valueOf(i));
    }

    /**
     * Newest WCDMA sample, or null when none has been accepted.
     */
    public Integer getLatestWcdmaRscp() {
        Integer latest;
        List<Integer> list = this.wcdmaRscpHistory;
        if (list == null || list.isEmpty()) {
            latest = null;
        } else {
            List<Integer> history = this.wcdmaRscpHistory;
            latest = history.get(history.size() - 1);
        }
        return latest;
    }

    /**
     * Newest NR SS-RSRQ sample, or null when the history is null or empty.
     */
    public Integer getLatestNrSsRsrq() {
        Integer latest;
        List<Integer> list = this.nrSsRsrqHistory;
        if (list == null || list.isEmpty()) {
            latest = null;
        } else {
            List<Integer> history = this.nrSsRsrqHistory;
            latest = history.get(history.size() - 1);
        }
        return latest;
    }

    /**
     * Appends one NR SS-RSRP sample, which may be the getDbm fallback value.
     */
    public void addNrSsRsrp(int i) {
        this.nrSsRsrpHistory.add(Integer.valueOf(i));
    }

    /**
     * Newest NR SS-RSRP sample, or null when none has been recorded.
     */
    public Integer getLatestNrSsRsrp() {
        Integer latest;
        List<Integer> list = this.nrSsRsrpHistory;
        if (list == null || list.isEmpty()) {
            latest = null;
        } else {
            List<Integer> history = this.nrSsRsrpHistory;
            latest = history.get(history.size() - 1);
        }
        return latest;
    }

    /**
     * Builds a fixed record of type Lte with every identity field set and two samples, 2 then 3,
     * in every history. Because toJson recomputes the split ids from type and cellId, serializing
     * it replaces lteEnbId 12 and lteSectorId 12 with 0 and 111 (111 >> 8 = 0, 111 & 255 = 111),
     * while the Wcdma and Nr split fields keep 12.
     */
    public static CellInfoRecord createSample() {
        CellInfoRecord cellInfoRecord = new CellInfoRecord(Integer.MAX_VALUE, null, Integer.MAX_VALUE);
        // Non-zero values, so both vis and connected appear in the full JSON; a connected value of
        // 0 would be dropped.
        cellInfoRecord.visible = 2;
        cellInfoRecord.connected = 2;
        cellInfoRecord.cellId = 111L;
        cellInfoRecord.channelNumber = 222;
        cellInfoRecord.type = "Lte";
        cellInfoRecord.mcc = 12;
        cellInfoRecord.mnc = 12;
        cellInfoRecord.lac = 12;
        cellInfoRecord.primaryServingConn = 22;
        cellInfoRecord.secondaryServingConn = 22;
        cellInfoRecord.tac = 22;
        cellInfoRecord.mccStr = "11";
        cellInfoRecord.mncStr = "22";
        cellInfoRecord.nrPci = 123;
        cellInfoRecord.wcdmaRnc = 12;
        cellInfoRecord.wcdmaCellId = 12;
        cellInfoRecord.lteEnbId = 12;
        cellInfoRecord.lteSectorId = 12;
        cellInfoRecord.nrEnbId = 12;
        cellInfoRecord.nrCellId = 12;
        cellInfoRecord.gsmBsic = 12;
        cellInfoRecord.ltePci = 12;
        cellInfoRecord.cdmaNetworkId = 12;
        cellInfoRecord.cdmaSystemId = 12;
        cellInfoRecord.wcdmaPsc = 12;
        cellInfoRecord.tdscdmaCpid = 12;
        // Every list gets the same two samples, so toJson(true) writes 3 for each series and
        // toJson(false) writes a count of one for each of the values 2 and 3.
        cellInfoRecord.gsmRssiHistory.add(2);
        cellInfoRecord.gsmRssiHistory.add(3);
        cellInfoRecord.tdscdmaRsrpHistory.add(2);
        cellInfoRecord.tdscdmaRsrpHistory.add(3);
        cellInfoRecord.tdscdmaLevelHistory.add(2);
        cellInfoRecord.tdscdmaLevelHistory.add(3);
        cellInfoRecord.gsmBerHistory.add(2);
        cellInfoRecord.gsmBerHistory.add(3);
        cellInfoRecord.gsmLevelHistory.add(2);
        cellInfoRecord.gsmLevelHistory.add(3);
        cellInfoRecord.gsmTimingAdvanceHistory.add(2);
        cellInfoRecord.gsmTimingAdvanceHistory.add(3);
        cellInfoRecord.cdmaDbmHistory.add(2);
        cellInfoRecord.cdmaDbmHistory.add(3);
        cellInfoRecord.cdmaEcioHistory.add(2);
        cellInfoRecord.cdmaEcioHistory.add(3);
        cellInfoRecord.evdoSnrHistory.add(2);
        cellInfoRecord.evdoSnrHistory.add(3);
        cellInfoRecord.cdmaLevelHistory.add(2);
        cellInfoRecord.cdmaLevelHistory.add(3);
        cellInfoRecord.lteRsrpHistory.add(2);
        cellInfoRecord.lteRsrpHistory.add(3);
        cellInfoRecord.lteRsrqHistory.add(2);
        cellInfoRecord.lteRsrqHistory.add(3);
        cellInfoRecord.lteRssnrHistory.add(2);
        cellInfoRecord.lteRssnrHistory.add(3);
        cellInfoRecord.lteCqiHistory.add(2);
        cellInfoRecord.lteCqiHistory.add(3);
        cellInfoRecord.lteRssiHistory.add(2);
        cellInfoRecord.lteRssiHistory.add(3);
        cellInfoRecord.lteLevelHistory.add(2);
        cellInfoRecord.lteLevelHistory.add(3);
        cellInfoRecord.lteTimingAdvanceHistory.add(2);
        cellInfoRecord.lteTimingAdvanceHistory.add(3);
        cellInfoRecord.wcdmaRscpHistory.add(2);
        cellInfoRecord.wcdmaRscpHistory.add(3);
        cellInfoRecord.nrSsRsrqHistory.add(2);
        cellInfoRecord.nrSsRsrqHistory.add(3);
        cellInfoRecord.nrCsiSinrHistory.add(2);
        cellInfoRecord.nrCsiSinrHistory.add(3);
        cellInfoRecord.nrCsiRsrqHistory.add(2);
        cellInfoRecord.nrCsiRsrqHistory.add(3);
        cellInfoRecord.nrLevelHistory.add(2);
        cellInfoRecord.nrLevelHistory.add(3);
        cellInfoRecord.nrCsiRsrpHistory.add(2);
        cellInfoRecord.nrCsiRsrpHistory.add(3);
        cellInfoRecord.nrSsRsrpHistory.add(2);
        cellInfoRecord.nrSsRsrpHistory.add(3);
        cellInfoRecord.nrSsSinrHistory.add(2);
        cellInfoRecord.nrSsSinrHistory.add(3);
        return cellInfoRecord;
    }

    /**
     * Passes all-unknown arguments, so type is null, no split id is derived, and every identity
     * field starts at its unset value.
     */
    public CellInfoRecord() {
        this(Integer.MAX_VALUE, null, Integer.MAX_VALUE);
    }

    // With latestOnly set, each signal series is written as its last sample instead of its value counts.
    public JSONObject toJson(boolean latestOnly) {
        // The split ids are recomputed before serializing because type and cellId are public and
        // change after construction, for example when fillFromCellInfo fills a record built with
        // unknown values. The branch order matches the constructor, and a type matching none of
        // the branches leaves the split fields as they were.
        String wcdmaType = this.type;
        if (wcdmaType != null && wcdmaType.contains("Wcdma")) {
            // wcdmaRnc comes from the NetworkUtils helper, and the cell part is the low 16 bits:
            // cellId 131074 (2 × 65536 + 2) gives wcdmaCellId 2.
            this.wcdmaRnc = NetworkUtils.getHighHalfShort(this.cellId);
            long id = this.cellId;
            this.wcdmaCellId = id == Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) (id & 65535);
        } else {
            String lteType = this.type;
            if (lteType != null && lteType.contains("Lte")) {
                long id = this.cellId;
                // The low 8 bits are the sector and the remaining bits the eNB: cellId 25601 gives
                // lteEnbId 100 and lteSectorId 1. An unknown cellId leaves both parts at the
                // sentinel instead of splitting 2147483647.
                this.lteEnbId = id == Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) (id >> 8);
                this.lteSectorId = id == Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) (id & 255);
            } else {
                String nrType = this.type;
                if (nrType != null && nrType.contains("Nr")) {
                    long id = this.cellId;
                    // The low 14 bits are the cell part and the rest the node part: cellId 49157
                    // (3 × 16384 + 5) gives nrEnbId 3 and nrCellId 5.
                    this.nrEnbId = id == Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) (id >> 14);
                    this.nrCellId = id == Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) (id & 16383);
                }
            }
        }
        JSONObject json = new JSONObject();
        // Every history is counted here, outside the try, even in latestOnly mode, where the count
        // object only decides whether the key is written at all.
        JSONObject gsmRssiCounts = NetworkUtils.toJsonObject(countOccurrences(this.gsmRssiHistory));
        // The value starts as the count object and is replaced by the last sample in latestOnly
        // mode. cdmaDbmValue, evdoSnrValue and lteRsrpValue follow the same pattern.
        Object gsmRssiValue = gsmRssiCounts;
        JSONObject nrCsiRsrpCounts = NetworkUtils.toJsonObject(countOccurrences(this.nrCsiRsrpHistory));
        JSONObject nrSsRsrpCounts = NetworkUtils.toJsonObject(countOccurrences(this.nrSsRsrpHistory));
        JSONObject tdscdmaRsrpCounts = NetworkUtils.toJsonObject(countOccurrences(this.tdscdmaRsrpHistory));
        JSONObject tdscdmaLevelCounts = NetworkUtils.toJsonObject(countOccurrences(this.tdscdmaLevelHistory));
        JSONObject gsmBerCounts = NetworkUtils.toJsonObject(countOccurrences(this.gsmBerHistory));
        JSONObject gsmLevelCounts = NetworkUtils.toJsonObject(countOccurrences(this.gsmLevelHistory));
        JSONObject gsmTimingAdvanceCounts = NetworkUtils.toJsonObject(countOccurrences(this.gsmTimingAdvanceHistory));
        JSONObject cdmaDbmCounts = NetworkUtils.toJsonObject(countOccurrences(this.cdmaDbmHistory));
        Object cdmaDbmValue = cdmaDbmCounts;
        JSONObject cdmaEcioCounts = NetworkUtils.toJsonObject(countOccurrences(this.cdmaEcioHistory));
        JSONObject evdoSnrCounts = NetworkUtils.toJsonObject(countOccurrences(this.evdoSnrHistory));
        Object evdoSnrValue = evdoSnrCounts;
        JSONObject cdmaLevelCounts = NetworkUtils.toJsonObject(countOccurrences(this.cdmaLevelHistory));
        JSONObject lteRsrpCounts = NetworkUtils.toJsonObject(countOccurrences(this.lteRsrpHistory));
        Object lteRsrpValue = lteRsrpCounts;
        JSONObject lteRsrqCounts = NetworkUtils.toJsonObject(countOccurrences(this.lteRsrqHistory));
        JSONObject lteRssnrCounts = NetworkUtils.toJsonObject(countOccurrences(this.lteRssnrHistory));
        JSONObject lteCqiCounts = NetworkUtils.toJsonObject(countOccurrences(this.lteCqiHistory));
        JSONObject lteRssiCounts = NetworkUtils.toJsonObject(countOccurrences(this.lteRssiHistory));
        JSONObject lteLevelCounts = NetworkUtils.toJsonObject(countOccurrences(this.lteLevelHistory));
        JSONObject lteTimingAdvanceCounts = NetworkUtils.toJsonObject(countOccurrences(this.lteTimingAdvanceHistory));
        JSONObject wcdmaRscpCounts = NetworkUtils.toJsonObject(countOccurrences(this.wcdmaRscpHistory));
        JSONObject nrSsSinrCounts = NetworkUtils.toJsonObject(countOccurrences(this.nrSsSinrHistory));
        JSONObject nrSsRsrqCounts = NetworkUtils.toJsonObject(countOccurrences(this.nrSsRsrqHistory));
        JSONObject nrCsiSinrCounts = NetworkUtils.toJsonObject(countOccurrences(this.nrCsiSinrHistory));
        JSONObject nrCsiRsrqCounts = NetworkUtils.toJsonObject(countOccurrences(this.nrCsiRsrqHistory));
        JSONObject nrLevelCounts = NetworkUtils.toJsonObject(countOccurrences(this.nrLevelHistory));
        // Any failure inside this block is logged, and the object is returned with only the keys
        // written before the failure.
        try {
            long cellId = this.cellId;
            // Both Integer.MAX_VALUE and -1 count as "no cell id", so the key is omitted for either.
            if (!(cellId == Integer.MAX_VALUE || cellId == -1)) {
                json.put("cellId", cellId);
            }
            // The latest-only form leaves out vis.
            if (!latestOnly) {
                json.put("vis", this.visible);
            }
            // Written unconditionally. With org.json, putting a null value removes the key, so a
            // record whose type is null has no type key.
            json.put("type", this.type);
            int wcdmaCellId = this.wcdmaCellId;
            if (wcdmaCellId != Integer.MAX_VALUE) {
                json.put("WcdmaCellId", wcdmaCellId);
            }
            int wcdmaRnc = this.wcdmaRnc;
            if (wcdmaRnc != Integer.MAX_VALUE) {
                json.put("WcdmaRnc", wcdmaRnc);
            }
            int lteSectorId = this.lteSectorId;
            if (lteSectorId != Integer.MAX_VALUE) {
                json.put("LteSectorId", lteSectorId);
            }
            int lteEnbId = this.lteEnbId;
            if (lteEnbId != Integer.MAX_VALUE) {
                json.put("LteENBId", lteEnbId);
            }
            int nrEnbId = this.nrEnbId;
            if (nrEnbId != Integer.MAX_VALUE) {
                json.put("NrENBId", nrEnbId);
            }
            int nrCellId = this.nrCellId;
            if (nrCellId != Integer.MAX_VALUE) {
                json.put("NrCellId", nrCellId);
            }
            // connected and the two serving flags are written only when non-zero, because 0 is
            // their unset value.
            int connected = this.connected;
            if (connected != 0) {
                json.put("connected", connected);
            }
            int gsmBsic = this.gsmBsic;
            if (gsmBsic != Integer.MAX_VALUE) {
                json.put("GsmBsic", gsmBsic);
            }
            int ltePci = this.ltePci;
            if (ltePci != Integer.MAX_VALUE) {
                json.put("LtePci", ltePci);
            }
            int cdmaNetworkId = this.cdmaNetworkId;
            if (cdmaNetworkId != Integer.MAX_VALUE) {
                json.put("CdmaNetworkId", cdmaNetworkId);
            }
            int cdmaSystemId = this.cdmaSystemId;
            if (cdmaSystemId != Integer.MAX_VALUE) {
                json.put("CdmaSystemId", cdmaSystemId);
            }
            int wcdmaPsc = this.wcdmaPsc;
            if (wcdmaPsc != Integer.MAX_VALUE) {
                json.put("WcdmaPsc", wcdmaPsc);
            }
            int tdscdmaCpid = this.tdscdmaCpid;
            if (tdscdmaCpid != Integer.MAX_VALUE) {
                json.put("TdscdmaCpid", tdscdmaCpid);
            }
            int channelNumber = this.channelNumber;
            if (channelNumber != Integer.MAX_VALUE) {
                json.put("chNum", channelNumber);
            }
            // MCC and MNC ints and the MCCStr and MNCStr strings are separate keys. A record
            // filled from NR or TD-SCDMA carries only the string forms.
            int mcc = this.mcc;
            if (mcc != Integer.MAX_VALUE) {
                json.put("MCC", mcc);
            }
            int mnc = this.mnc;
            if (mnc != Integer.MAX_VALUE) {
                json.put("MNC", mnc);
            }
            int lac = this.lac;
            if (lac != Integer.MAX_VALUE) {
                json.put("LAC", lac);
            }
            int tac = this.tac;
            if (tac != Integer.MAX_VALUE) {
                json.put("TAC", tac);
            }
            String mccStr = this.mccStr;
            if (mccStr != null) {
                json.put("MCCStr", mccStr);
            }
            String mncStr = this.mncStr;
            if (mncStr != null) {
                json.put("MNCStr", mncStr);
            }
            int nrPci = this.nrPci;
            if (nrPci != Integer.MAX_VALUE) {
                json.put("NrPci", nrPci);
            }
            int primaryServingConn = this.primaryServingConn;
            if (primaryServingConn != 0) {
                json.put("primaryServingConn", primaryServingConn);
            }
            int secondaryServingConn = this.secondaryServingConn;
            if (secondaryServingConn != 0) {
                json.put("secondaryServingConn", secondaryServingConn);
            }
            // The count object is built from this same list, so a non-empty count means the list
            // has a last element to read. Example: history [-85, -85, -90] gives counts of 2 for
            // -85 and 1 for -90 in full mode, and -90 in latest mode.
            if (gsmRssiCounts.length() > 0) {
                if (latestOnly) {
                    List<Integer> history = this.gsmRssiHistory;
                    gsmRssiValue = history.get(history.size() - 1);
                }
                json.put("GsmRssi", gsmRssiValue);
            }
            // Series are written in a fixed order, and each key appears only when its history has
            // at least one sample.
            if (tdscdmaRsrpCounts.length() > 0) {
                if (latestOnly) {
                    List<Integer> history = this.tdscdmaRsrpHistory;
                    json.put("TdscdmaRsrp", history.get(history.size() - 1));
                } else {
                    json.put("TdscdmaRsrp", tdscdmaRsrpCounts);
                }
            }
            if (tdscdmaLevelCounts.length() > 0) {
                if (latestOnly) {
                    List<Integer> history = this.tdscdmaLevelHistory;
                    json.put("TdscdmaLevel", history.get(history.size() - 1));
                } else {
                    json.put("TdscdmaLevel", tdscdmaLevelCounts);
                }
            }
            if (gsmBerCounts.length() > 0) {
                if (latestOnly) {
                    List<Integer> history = this.gsmBerHistory;
                    json.put("GsmBer", history.get(history.size() - 1));
                } else {
                    json.put("GsmBer", gsmBerCounts);
                }
            }
            if (gsmLevelCounts.length() > 0) {
                if (latestOnly) {
                    List<Integer> history = this.gsmLevelHistory;
                    json.put("GsmLevel", history.get(history.size() - 1));
                } else {
                    json.put("GsmLevel", gsmLevelCounts);
                }
            }
            if (gsmTimingAdvanceCounts.length() > 0) {
                if (latestOnly) {
                    List<Integer> history = this.gsmTimingAdvanceHistory;
                    json.put("GsmTimingAdvance", history.get(history.size() - 1));
                } else {
                    json.put("GsmTimingAdvance", gsmTimingAdvanceCounts);
                }
            }
            // The CDMA dBm key may hold EVDO or generic dBm readings, depending on which value
            // passed its check in fillFromCellInfo.
            if (cdmaDbmCounts.length() > 0) {
                if (latestOnly) {
                    List<Integer> history = this.cdmaDbmHistory;
                    cdmaDbmValue = history.get(history.size() - 1);
                }
                json.put("CdmaDbm", cdmaDbmValue);
            }
            if (cdmaEcioCounts.length() > 0) {
                if (latestOnly) {
                    List<Integer> history = this.cdmaEcioHistory;
                    json.put("CdmaEcio", history.get(history.size() - 1));
                } else {
                    json.put("CdmaEcio", cdmaEcioCounts);
                }
            }
            if (evdoSnrCounts.length() > 0) {
                if (latestOnly) {
                    List<Integer> history = this.evdoSnrHistory;
                    evdoSnrValue = history.get(history.size() - 1);
                }
                json.put("EvdoSnr", evdoSnrValue);
            }
            if (cdmaLevelCounts.length() > 0) {
                if (latestOnly) {
                    List<Integer> history = this.cdmaLevelHistory;
                    json.put("CdmaLevel", history.get(history.size() - 1));
                } else {
                    json.put("CdmaLevel", cdmaLevelCounts);
                }
            }
            // LteRsrp may mix direct RSRP readings and ASU-derived values in one history, because
            // the fallback feeds the same list.
            if (lteRsrpCounts.length() > 0) {
                if (latestOnly) {
                    List<Integer> history = this.lteRsrpHistory;
                    lteRsrpValue = history.get(history.size() - 1);
                }
                json.put("LteRsrp", lteRsrpValue);
            }
            // From here on, the value is chosen into a local and then written with a single put.
            // The resulting JSON is the same as with the two-put form above.
            if (lteRsrqCounts.length() > 0) {
                Object value;
                if (latestOnly) {
                    List<Integer> history = this.lteRsrqHistory;
                    value = history.get(history.size() - 1);
                } else {
                    value = lteRsrqCounts;
                }
                json.put("LteRsrq", value);
            }
            if (lteRssnrCounts.length() > 0) {
                Object value;
                if (latestOnly) {
                    List<Integer> history = this.lteRssnrHistory;
                    value = history.get(history.size() - 1);
                } else {
                    value = lteRssnrCounts;
                }
                json.put("LteRssnr", value);
            }
            if (lteCqiCounts.length() > 0) {
                Object value;
                if (latestOnly) {
                    List<Integer> history = this.lteCqiHistory;
                    value = history.get(history.size() - 1);
                } else {
                    value = lteCqiCounts;
                }
                json.put("LteCqi", value);
            }
            if (lteRssiCounts.length() > 0) {
                Object value;
                if (latestOnly) {
                    List<Integer> history = this.lteRssiHistory;
                    value = history.get(history.size() - 1);
                } else {
                    value = lteRssiCounts;
                }
                json.put("LteRssi", value);
            }
            if (lteLevelCounts.length() > 0) {
                Object value;
                if (latestOnly) {
                    List<Integer> history = this.lteLevelHistory;
                    value = history.get(history.size() - 1);
                } else {
                    value = lteLevelCounts;
                }
                json.put("LteLevel", value);
            }
            if (lteTimingAdvanceCounts.length() > 0) {
                Object value;
                if (latestOnly) {
                    List<Integer> history = this.lteTimingAdvanceHistory;
                    value = history.get(history.size() - 1);
                } else {
                    value = lteTimingAdvanceCounts;
                }
                json.put("LteTimingAdvance", value);
            }
            if (wcdmaRscpCounts.length() > 0) {
                Object value;
                if (latestOnly) {
                    List<Integer> history = this.wcdmaRscpHistory;
                    value = history.get(history.size() - 1);
                } else {
                    value = wcdmaRscpCounts;
                }
                json.put("WcdmaRscp", value);
            }
            if (nrSsSinrCounts.length() > 0) {
                Object value;
                if (latestOnly) {
                    List<Integer> history = this.nrSsSinrHistory;
                    value = history.get(history.size() - 1);
                } else {
                    value = nrSsSinrCounts;
                }
                json.put("NrSsSinr", value);
            }
            if (nrSsRsrqCounts.length() > 0) {
                Object value;
                if (latestOnly) {
                    List<Integer> history = this.nrSsRsrqHistory;
                    value = history.get(history.size() - 1);
                } else {
                    value = nrSsRsrqCounts;
                }
                json.put("NrSsRsrq", value);
            }
            if (nrCsiSinrCounts.length() > 0) {
                Object value;
                if (latestOnly) {
                    List<Integer> history = this.nrCsiSinrHistory;
                    value = history.get(history.size() - 1);
                } else {
                    value = nrCsiSinrCounts;
                }
                json.put("NrCsiSinr", value);
            }
            if (nrCsiRsrqCounts.length() > 0) {
                Object value;
                if (latestOnly) {
                    List<Integer> history = this.nrCsiRsrqHistory;
                    value = history.get(history.size() - 1);
                } else {
                    value = nrCsiRsrqCounts;
                }
                json.put("NrCsiRsrq", value);
            }
            if (nrLevelCounts.length() > 0) {
                Object value;
                if (latestOnly) {
                    List<Integer> history = this.nrLevelHistory;
                    value = history.get(history.size() - 1);
                } else {
                    value = nrLevelCounts;
                }
                json.put("NrLevel", value);
            }
            if (nrCsiRsrpCounts.length() > 0) {
                Object value;
                if (latestOnly) {
                    List<Integer> history = this.nrCsiRsrpHistory;
                    value = history.get(history.size() - 1);
                } else {
                    value = nrCsiRsrpCounts;
                }
                json.put("NrCsiRsrp", value);
            }
            // Written last. As with every series, an empty history means the key is simply absent,
            // not null or zero.
            if (nrSsRsrpCounts.length() > 0) {
                Object value;
                if (latestOnly) {
                    List<Integer> history = this.nrSsRsrpHistory;
                    value = history.get(history.size() - 1);
                } else {
                    value = nrSsRsrpCounts;
                }
                json.put("NrSsRsrp", value);
            }
        } catch (Exception e) {
            Logger2.logError(e);
        }
        // A new object is built on each call. The histories are only read; the split id fields are
        // the only state changed.
        return json;
    }

    /**
     * Full form: counts per value for each series, plus vis.
     */
    public JSONObject toJsonAll() {
        return toJson(false);
    }

    /**
     * Short debug text covering only a few fields. The GSM RSSI history prints through
     * List.toString, e.g. [2, 3], and unknown ints print as 2147483647.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("PCellInfo{vis=");
        builder.append(this.visible);
        builder.append(", cellId=");
        builder.append(this.cellId);
        builder.append(", channelNumber=");
        builder.append(this.channelNumber);
        builder.append(", type='");
        builder.append(this.type).append('\'').append(", GsmRssi=");
        builder.append(this.gsmRssiHistory);
        builder.append(", MCC=");
        builder.append(this.mcc);
        builder.append(", MNC=");
        builder.append(this.mnc);
        builder.append(", LAC=");
        builder.append(this.lac);
        builder.append(", TAC=");
        return builder.append(this.tac).append('}').toString();
    }

    // Integer.MAX_VALUE marks a value that is not available.
    public CellInfoRecord(long cellId, String type, int channelNumber) {
        // Sets every optional identity field to its unset value and creates every history empty
        // before any add method can run. The split ids are derived here once from the given cellId
        // and type, and toJson repeats the same split because fillFromCellInfo changes both
        // afterwards.
        this.cellId = cellId;
        this.type = type;
        // visible, connected and the serving flags start at 0. toJson treats 0 as unset for all of
        // them except visible.
        this.visible = 0;
        this.connected = 0;
        this.primaryServingConn = 0;
        this.secondaryServingConn = 0;
        this.tdscdmaCpid = Integer.MAX_VALUE;
        this.wcdmaPsc = Integer.MAX_VALUE;
        this.cdmaSystemId = Integer.MAX_VALUE;
        this.cdmaNetworkId = Integer.MAX_VALUE;
        this.ltePci = Integer.MAX_VALUE;
        this.gsmBsic = Integer.MAX_VALUE;
        this.tac = Integer.MAX_VALUE;
        this.lac = Integer.MAX_VALUE;
        this.mnc = Integer.MAX_VALUE;
        this.mcc = Integer.MAX_VALUE;
        this.nrPci = Integer.MAX_VALUE;
        this.mncStr = null;
        this.mccStr = null;
        this.channelNumber = channelNumber;
        this.gsmRssiHistory = new ArrayList();
        // The split fields are set to the sentinel before the type check, so a null type or one
        // matching no branch leaves them unknown.
        this.nrCellId = Integer.MAX_VALUE;
        this.nrEnbId = Integer.MAX_VALUE;
        this.lteSectorId = Integer.MAX_VALUE;
        this.lteEnbId = Integer.MAX_VALUE;
        this.wcdmaCellId = Integer.MAX_VALUE;
        this.wcdmaRnc = Integer.MAX_VALUE;
        // Split the cell identity into its node and cell parts for the radio type.
        if (type != null && type.contains("Wcdma")) {
            this.wcdmaRnc = NetworkUtils.getHighHalfShort(cellId);
            this.wcdmaCellId = cellId == Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) (cellId & 65535);
        } else if (type != null && type.contains("Lte")) {
            // Same split as in toJson. When cellId is Integer.MAX_VALUE, both parts stay at the
            // sentinel.
            this.lteEnbId = cellId == Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) (cellId >> 8);
            this.lteSectorId = cellId == Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) (cellId & 255);
        } else if (type != null && type.contains("Nr")) {
            this.nrEnbId = cellId == Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) (cellId >> 14);
            this.nrCellId = cellId == Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) (cellId & 16383);
        }
        this.nrCsiRsrpHistory = new ArrayList();
        this.nrSsRsrpHistory = new ArrayList();
        this.tdscdmaRsrpHistory = new ArrayList();
        this.tdscdmaLevelHistory = new ArrayList();
        this.gsmBerHistory = new ArrayList();
        this.gsmLevelHistory = new ArrayList();
        this.gsmTimingAdvanceHistory = new ArrayList();
        this.cdmaDbmHistory = new ArrayList();
        this.cdmaEcioHistory = new ArrayList();
        this.evdoSnrHistory = new ArrayList();
        this.cdmaLevelHistory = new ArrayList();
        this.lteRsrpHistory = new ArrayList();
        this.lteRsrqHistory = new ArrayList();
        this.lteRssnrHistory = new ArrayList();
        this.lteCqiHistory = new ArrayList();
        this.lteRssiHistory = new ArrayList();
        this.lteLevelHistory = new ArrayList();
        this.lteTimingAdvanceHistory = new ArrayList();
        this.wcdmaRscpHistory = new ArrayList();
        this.nrSsSinrHistory = new ArrayList();
        this.nrSsRsrqHistory = new ArrayList();
        this.nrCsiSinrHistory = new ArrayList();
        this.nrCsiRsrqHistory = new ArrayList();
        this.nrLevelHistory = new ArrayList();
    }

    // Cached info older than three seconds triggers a refresh, which is awaited for at most 500 ms.
    public static List<CellInfo> fetchCellInfo(final Context context, final TelephonyManager telephonyManager) {
        // One-element arrays serve as mutable holders, because the anonymous callback can only
        // capture effectively final locals. The callback stores the fresh list and raises the
        // flag.
        final boolean[] updated = {false};
        List<CellInfo>[] listArr = new List[]{null};
        try {
            // Any failure from getAllCellInfo, such as a SecurityException when location
            // permission is missing, leaves the holder null, and the method continues.
            listArr[0] = telephonyManager.getAllCellInfo();
        } catch (Exception unused) {
        }
        try {
            // requestCellInfoUpdate exists only from API 29, so older devices get the first result
            // as it is, possibly null.
            if (Build.VERSION.SDK_INT < 29) {
                return listArr[0];
            }
            List<CellInfo> list = listArr[0];
            boolean stale = true;
            // A null or empty list counts as stale and triggers a refresh. Only the first entry's
            // timestamp is checked.
            if (list != null && list.size() >= 1) {
                long age = 0;
                // From API 30 the age is measured against elapsed realtime through
                // getTimestampMillis. Below that, it uses the elapsed-realtime nanosecond
                // timestamp converted to milliseconds.
                if (Build.VERSION.SDK_INT >= 30) {
                    age = SystemClock.elapsedRealtime() - listArr[0].get(0).getTimestampMillis();
                } else {
                    age = TimeUnit.MILLISECONDS.convert(SystemClock.elapsedRealtimeNanos() - listArr[0].get(0).getTimeStamp(), TimeUnit.NANOSECONDS);
                }
                // Example: a first entry stamped 2500 ms ago is fresh and returned directly, while
                // one stamped 3200 ms ago triggers the refresh.
                if (age < 3000) {
                    stale = false;
                }
            }
            if (!stale) {
                return listArr[0];
            }
            // The callback runs on the context's main executor and copies the delivered list into
            // the holder.
            telephonyManager.requestCellInfoUpdate(context.getMainExecutor(), new TelephonyManager.CellInfoCallback() {
                @Override
                public void onCellInfo(List<CellInfo> cellInfoList) {
                    listArr[0] = new ArrayList(cellInfoList);
                    updated[0] = true;
                }
            });
        } catch (Exception e) {
            // If the refresh request throws, the list from getAllCellInfo is returned without
            // waiting.
            Logger2.logError(e);
            return listArr[0];
        }
        // Waits in 5 ms sleeps on the calling thread until the callback has fired or 500 ms of
        // wall-clock time have passed. On timeout, the stale or null list from getAllCellInfo is
        // returned.
        long currentTimeMillis = System.currentTimeMillis() + 500;
        try {
            while (System.currentTimeMillis() < currentTimeMillis && !updated[0]) {
                Thread.sleep(5L);
            }
        } catch (Exception e) {
            Logger2.logError(e);
        }
        // Returns a new list, or null when no list was ever obtained.
        return listArr[0] == null ? null : new ArrayList(listArr[0]);
    }

    public static void fillFromCellInfo(CellInfo cellInfo, CellInfoRecord cellInfoRecord) {
        // Copies identity and signal data from one CellInfo into an existing record, choosing the
        // branch by the concrete subclass. An unmatched subclass, or NR or TD-SCDMA below API 29,
        // leaves the record untouched. Scalar fields are overwritten, but histories only grow. A
        // reading is added only when its range helper returns non-null.
        int sdk = Build.VERSION.SDK_INT;
        if (cellInfo instanceof CellInfoGsm) {
            CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;
            CellIdentityGsm cellIdentity = cellInfoGsm.getCellIdentity();
            // The ARFCN and BSIC getters exist only from API 24. Below that, channelNumber and
            // gsmBsic keep their earlier values.
            if (sdk >= 24) {
                cellInfoRecord.channelNumber = cellIdentity.getArfcn();
                cellInfoRecord.gsmBsic = cellIdentity.getBsic();
            }
            CellSignalStrengthGsm cellSignalStrength = cellInfoGsm.getCellSignalStrength();
            cellInfoRecord.lac = cellIdentity.getLac();
            cellInfoRecord.mcc = cellIdentity.getMcc();
            cellInfoRecord.mnc = cellIdentity.getMnc();
            // The reported dBm is preferred. If it fails its check, the value
            // GsmSignalRanges.asuToDbm returns for the ASU level is used, and if both are null no
            // RSSI sample is added.
            if (GsmSignalRanges.validDbm(cellSignalStrength.getDbm()) != null) {
                cellInfoRecord.addGsmRssi(cellSignalStrength.getDbm());
            } else if (GsmSignalRanges.asuToDbm(cellSignalStrength.getAsuLevel()) != null) {
                cellInfoRecord.addGsmRssi(GsmSignalRanges.asuToDbm(cellSignalStrength.getAsuLevel()));
            }
            // The bit error rate is read only from API 29 and timing advance only from API 26. On
            // older devices those histories stay empty.
            if (sdk >= 29 && GsmSignalRanges.validBitErrorRate(cellSignalStrength.getBitErrorRate()) != null) {
                cellInfoRecord.gsmBerHistory.add(Integer.valueOf(cellSignalStrength.getBitErrorRate()));
            }
            if (GsmSignalRanges.validLevel(cellSignalStrength.getLevel()) != null) {
                cellInfoRecord.gsmLevelHistory.add(Integer.valueOf(cellSignalStrength.getLevel()));
            }
            if (sdk >= 26 && GsmSignalRanges.validTimingAdvance(cellSignalStrength.getTimingAdvance()) != null) {
                cellInfoRecord.gsmTimingAdvanceHistory.add(Integer.valueOf(cellSignalStrength.getTimingAdvance()));
            }
            // type and cellId are set at the end of the branch. The split of cellId into parts
            // happens later, in toJson.
            cellInfoRecord.type = "Gsm";
            cellInfoRecord.cellId = cellIdentity.getCid();
        } else if (cellInfo instanceof CellInfoLte) {
            CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
            CellIdentityLte cellIdentity = cellInfoLte.getCellIdentity();
            if (sdk >= 24) {
                cellInfoRecord.channelNumber = cellIdentity.getEarfcn();
            }
            CellSignalStrengthLte cellSignalStrength = cellInfoLte.getCellSignalStrength();
            cellInfoRecord.tac = cellIdentity.getTac();
            cellInfoRecord.mcc = cellIdentity.getMcc();
            cellInfoRecord.mnc = cellIdentity.getMnc();
            // Below API 26, or when RSRP fails its check, the sample falls back to the result of
            // c_2.midpointIfWithin0To97 on the ASU level, if that is non-null.
            if (sdk >= 26 && c_2.boxIfWithinMinus140ToMinus44(cellSignalStrength.getRsrp()) != null) {
                cellInfoRecord.addLteRsrp(cellSignalStrength.getRsrp());
            } else if (c_2.midpointIfWithin0To97(cellSignalStrength.getAsuLevel()) != null) {
                cellInfoRecord.addLteRsrp(c_2.midpointIfWithin0To97(cellSignalStrength.getAsuLevel()));
            }
            if (sdk >= 26 && c_2.boxIfWithinMinus20ToMinus3(cellSignalStrength.getRsrq()) != null) {
                cellInfoRecord.lteRsrqHistory.add(Integer.valueOf(cellSignalStrength.getRsrq()));
            }
            // RSSNR is divided by 10 with integer division before the check and before storing, so
            // a reported 125 is stored as 12 and -15 as -1.
            if (sdk >= 26 && c_2.boxIfWithinMinus10To40(cellSignalStrength.getRssnr() / 10) != null) {
                cellInfoRecord.lteRssnrHistory.add(Integer.valueOf(cellSignalStrength.getRssnr() / 10));
            }
            if (sdk >= 26 && c_2.boxIfWithin0To15(cellSignalStrength.getCqi()) != null) {
                cellInfoRecord.lteCqiHistory.add(Integer.valueOf(cellSignalStrength.getCqi()));
            }
            // LTE RSSI needs API 29. Level and timing advance below have no API gate in this
            // branch.
            if (sdk >= 29 && c_2.boxIfWithinMinus113ToMinus51(cellSignalStrength.getRssi()) != null) {
                cellInfoRecord.lteRssiHistory.add(Integer.valueOf(cellSignalStrength.getRssi()));
            }
            if (c_2.boxIfWithin0To4(cellSignalStrength.getLevel()) != null) {
                cellInfoRecord.lteLevelHistory.add(Integer.valueOf(cellSignalStrength.getLevel()));
            }
            if (c_2.boxIfWithin0To1282(cellSignalStrength.getTimingAdvance()) != null) {
                cellInfoRecord.lteTimingAdvanceHistory.add(Integer.valueOf(cellSignalStrength.getTimingAdvance()));
            }
            cellInfoRecord.type = "Lte";
            // The cell identity is the source for both cellId and ltePci; toJson later splits this
            // cellId into eNB and sector parts.
            cellInfoRecord.cellId = cellIdentity.getCi();
            cellInfoRecord.ltePci = cellIdentity.getPci();
        } else if (cellInfo instanceof CellInfoWcdma) {
            CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) cellInfo;
            CellIdentityWcdma cellIdentity = cellInfoWcdma.getCellIdentity();
            if (sdk >= 24) {
                cellInfoRecord.channelNumber = cellIdentity.getUarfcn();
            }
            CellSignalStrengthWcdma cellSignalStrength = cellInfoWcdma.getCellSignalStrength();
            cellInfoRecord.lac = cellIdentity.getLac();
            cellInfoRecord.mcc = cellIdentity.getMcc();
            cellInfoRecord.mnc = cellIdentity.getMnc();
            // Same preference as GSM: getDbm first, then the SignalLevelMapper.asuToDbm result for
            // the ASU level, otherwise no sample.
            if (SignalLevelMapper.validDbm(cellSignalStrength.getDbm()) != null) {
                cellInfoRecord.addWcdmaRscp(cellSignalStrength.getDbm());
            } else if (SignalLevelMapper.asuToDbm(cellSignalStrength.getAsuLevel()) != null) {
                cellInfoRecord.addWcdmaRscp(SignalLevelMapper.asuToDbm(cellSignalStrength.getAsuLevel()));
            }
            cellInfoRecord.type = "Wcdma";
            cellInfoRecord.cellId = cellIdentity.getCid();
            cellInfoRecord.wcdmaPsc = cellIdentity.getPsc();
        } else if (cellInfo instanceof CellInfoCdma) {
            CellInfoCdma cellInfoCdma = (CellInfoCdma) cellInfo;
            CellIdentityCdma cellIdentity = cellInfoCdma.getCellIdentity();
            // CDMA has no channel number here, so channelNumber keeps the record's earlier value,
            // and the base station id serves as cellId.
            cellInfoRecord.type = "Cdma";
            CellSignalStrengthCdma cellSignalStrength = cellInfoCdma.getCellSignalStrength();
            cellInfoRecord.cellId = cellIdentity.getBasestationId();
            cellInfoRecord.cdmaNetworkId = cellIdentity.getNetworkId();
            cellInfoRecord.cdmaSystemId = cellIdentity.getSystemId();
            // dBm falls back in order: CDMA dBm, then EVDO dBm, then the generic getDbm. Only the
            // first value that passes is added, and at most one sample per call.
            if (CdmaSignalRanges.validDbm(cellSignalStrength.getCdmaDbm()) != null) {
                cellInfoRecord.addCdmaDbm(cellSignalStrength.getCdmaDbm());
            } else if (CdmaSignalRanges.validDbm(cellSignalStrength.getEvdoDbm()) != null || CdmaSignalRanges.validDbm(cellSignalStrength.getDbm()) != null) {
                cellInfoRecord.addCdmaDbm(CdmaSignalRanges.validDbm(cellSignalStrength.getEvdoDbm()) != null ? cellSignalStrength.getEvdoDbm() : cellSignalStrength.getDbm());
            }
            // Ec/Io falls back from the CDMA reading to the EVDO reading. EVDO SNR and level are
            // checked independently.
            if (CdmaSignalRanges.validEcio(cellSignalStrength.getCdmaEcio()) != null) {
                cellInfoRecord.addCdmaEcio(cellSignalStrength.getCdmaEcio());
            } else if (CdmaSignalRanges.validEcio(cellSignalStrength.getEvdoEcio()) != null) {
                cellInfoRecord.addCdmaEcio(cellSignalStrength.getEvdoEcio());
            }
            if (CdmaSignalRanges.validSnr(cellSignalStrength.getEvdoSnr()) != null) {
                cellInfoRecord.evdoSnrHistory.add(Integer.valueOf(cellSignalStrength.getEvdoSnr()));
            }
            if (CdmaSignalRanges.validLevel(cellSignalStrength.getLevel()) != null) {
                cellInfoRecord.cdmaLevelHistory.add(Integer.valueOf(cellSignalStrength.getLevel()));
            }
        } else if (sdk >= 29 && (cellInfo instanceof CellInfoNr)) {
            CellInfoNr cellInfoNr = (CellInfoNr) cellInfo;
            CellIdentity cellIdentity = cellInfoNr.getCellIdentity();
            // If the identity is not a CellIdentityNr, nothing at all is copied, not even type.
            if (cellIdentity instanceof CellIdentityNr) {
                CellIdentityNr cellIdentityNr = (CellIdentityNr) cellIdentity;
                cellInfoRecord.channelNumber = cellIdentityNr.getNrarfcn();
                cellInfoRecord.tac = cellIdentityNr.getTac();
                cellInfoRecord.mccStr = cellIdentityNr.getMccString();
                cellInfoRecord.mncStr = cellIdentityNr.getMncString();
                CellSignalStrengthNr cellSignalStrengthNr = (CellSignalStrengthNr) cellInfoNr.getCellSignalStrength();
                cellInfoRecord.type = "Nr";
                long nci = cellIdentityNr.getNci();
                // An NCI of Long.MAX_VALUE is mapped to the Integer.MAX_VALUE sentinel, so toJson
                // omits cellId and leaves both NR split parts unknown.
                cellInfoRecord.cellId = nci == Long.MAX_VALUE ? Integer.MAX_VALUE : nci;
                cellInfoRecord.nrPci = cellIdentityNr.getPci();
                if (SignalValidator.validSsSinr(cellSignalStrengthNr.getSsSinr()) != null) {
                    cellInfoRecord.nrSsSinrHistory.add(Integer.valueOf(cellSignalStrengthNr.getSsSinr()));
                }
                if (SignalValidator.validSsRsrq(cellSignalStrengthNr.getSsRsrq()) != null) {
                    cellInfoRecord.nrSsRsrqHistory.add(Integer.valueOf(cellSignalStrengthNr.getSsRsrq()));
                }
                // SS-RSRP falls back to getDbm. Both SS-RSRP and CSI-RSRP use the same validRsrp
                // check.
                if (SignalValidator.validRsrp(cellSignalStrengthNr.getSsRsrp()) != null) {
                    cellInfoRecord.addNrSsRsrp(cellSignalStrengthNr.getSsRsrp());
                } else if (SignalValidator.validRsrp(cellSignalStrengthNr.getDbm()) != null) {
                    cellInfoRecord.addNrSsRsrp(cellSignalStrengthNr.getDbm());
                }
                if (SignalValidator.validCsiSinr(cellSignalStrengthNr.getCsiSinr()) != null) {
                    cellInfoRecord.nrCsiSinrHistory.add(Integer.valueOf(cellSignalStrengthNr.getCsiSinr()));
                }
                if (SignalValidator.validCsiRsrq(cellSignalStrengthNr.getCsiRsrq()) != null) {
                    cellInfoRecord.nrCsiRsrqHistory.add(Integer.valueOf(cellSignalStrengthNr.getCsiRsrq()));
                }
                if (SignalValidator.validRsrp(cellSignalStrengthNr.getCsiRsrp()) != null) {
                    cellInfoRecord.nrCsiRsrpHistory.add(Integer.valueOf(cellSignalStrengthNr.getCsiRsrp()));
                }
                if (SignalValidator.validLevel(cellSignalStrengthNr.getLevel()) != null) {
                    cellInfoRecord.nrLevelHistory.add(Integer.valueOf(cellSignalStrengthNr.getLevel()));
                }
            }
        } else if (sdk >= 29 && (cellInfo instanceof CellInfoTdscdma)) {
            CellInfoTdscdma cellInfoTdscdma = (CellInfoTdscdma) cellInfo;
            CellIdentityTdscdma cellIdentity = cellInfoTdscdma.getCellIdentity();
            // TD-SCDMA fills lac and the string MCC/MNC, like NR, and leaves the numeric mcc and
            // mnc untouched.
            cellInfoRecord.channelNumber = cellIdentity.getUarfcn();
            cellInfoRecord.lac = cellIdentity.getLac();
            cellInfoRecord.mccStr = cellIdentity.getMccString();
            cellInfoRecord.mncStr = cellIdentity.getMncString();
            CellSignalStrengthTdscdma cellSignalStrength = cellInfoTdscdma.getCellSignalStrength();
            cellInfoRecord.type = "Tdscdma";
            cellInfoRecord.cellId = cellIdentity.getCid();
            cellInfoRecord.tdscdmaCpid = cellIdentity.getCpid();
            // RSCP is preferred and the generic getDbm is the fallback. Either one lands in the
            // TD-SCDMA RSRP history.
            if (SignalMapper.validRscp(cellSignalStrength.getRscp()) != null) {
                cellInfoRecord.addTdscdmaRsrp(cellSignalStrength.getRscp());
            } else if (SignalMapper.validRscp(cellSignalStrength.getDbm()) != null) {
                cellInfoRecord.addTdscdmaRsrp(cellSignalStrength.getDbm());
            }
            if (SignalMapper.validLevel(cellSignalStrength.getLevel()) != null) {
                cellInfoRecord.tdscdmaLevelHistory.add(Integer.valueOf(cellSignalStrength.getLevel()));
            }
        }
    }

    public static CellInfoRecord selectRegistered(List<CellInfo> list) {
        // Returns null for a null or empty list, when no entry is registered, or on any exception;
        // otherwise it returns the record of the first registered entry. Later registered entries
        // are ignored.
        CellInfoRecord cellInfoRecord = new CellInfoRecord(Integer.MAX_VALUE, null, Integer.MAX_VALUE);
        if (list == null) {
            return null;
        }
        try {
            // Iterates over a copy, so the loop never walks the caller's list object itself.
            ArrayList arrayList = new ArrayList(list);
            if (arrayList.isEmpty()) {
                return null;
            }
            Iterator it = arrayList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                CellInfo cellInfo = (CellInfo) it.next();
                if (cellInfo.isRegistered()) {
                    fillFromCellInfo(cellInfo, cellInfoRecord);
                    break;
                }
            }
            // A record with both channelNumber and cellId still at the sentinel counts as no
            // serving cell. That is the state when no registered entry was found, or when the
            // entry found reported neither value.
            if (cellInfoRecord.channelNumber == Integer.MAX_VALUE && cellInfoRecord.cellId == Integer.MAX_VALUE) {
                return null;
            }
            return cellInfoRecord;
        } catch (Exception e) {
            Logger2.logError(e);
            return null;
        }
    }

    public static List<CellInfoRecord> fromUnregistered(List<CellInfo> list) {
        // Builds one fresh record per non-registered entry, in input order. A null or empty input
        // gives null, a list with only registered cells gives an empty list, and an exception
        // returns the records built so far.
        ArrayList arrayList = new ArrayList();
        if (list == null) {
            return null;
        }
        try {
            ArrayList copy = new ArrayList(list);
            if (copy.isEmpty()) {
                return null;
            }
            ListIterator listIterator = copy.listIterator();
            while (listIterator.hasNext()) {
                CellInfo cellInfo = (CellInfo) listIterator.next();
                if (!cellInfo.isRegistered()) {
                    CellInfoRecord cellInfoRecord = new CellInfoRecord(Integer.MAX_VALUE, null, Integer.MAX_VALUE);
                    fillFromCellInfo(cellInfo, cellInfoRecord);
                    arrayList.add(cellInfoRecord);
                }
            }
            return arrayList;
        } catch (Exception e) {
            Logger2.logError(e);
            return arrayList;
        }
    }

    // Maps each value to the number of times it occurs in the list.
    public final SparseIntArray countOccurrences(List<Integer> list) {
        // Integer.MAX_VALUE is the lookup default that marks an unseen value, and a seen value
        // gets its stored count plus one. Example: [2, 3, 3] gives 2→1 and 3→2. A null list gives
        // an empty array, and a null element throws inside the loop, so the counts gathered before
        // it are returned.
        SparseIntArray sparseIntArray = new SparseIntArray();
        if (list == null) {
            return sparseIntArray;
        }
        try {
            for (Integer num : list) {
                int count = sparseIntArray.get(num.intValue(), Integer.MAX_VALUE);
                int newCount = 1;
                if (count == Integer.MAX_VALUE) {
                    sparseIntArray.put(num.intValue(), 1);
                } else {
                    int intValue = num.intValue();
                    if (count != Integer.MAX_VALUE) {
                        newCount = 1 + count;
                    }
                    sparseIntArray.put(intValue, newCount);
                }
            }
            return sparseIntArray;
        } catch (Exception e) {
            Logger2.logError(e);
            return sparseIntArray;
        }
    }

    public String cellKey() {
        // Hashes cellId, channelNumber, type and the four per-radio codes joined by '-', so signal
        // histories do not affect the key. For the sample record the input is
        // 111-222-Lte-12-123-12-12-12; a null type contributes the text null, and unknown values
        // contribute 2147483647.
        return NetworkUtils.md5Hex(this.cellId + "-" + this.channelNumber + "-" + this.type + "-" + this.tdscdmaCpid + "-" + this.nrPci + "-" + this.gsmBsic + "-" + this.ltePci + "-" + this.wcdmaPsc);
    }
}
