/*
 * Collects neighbouring and serving cell observations per SIM subscription and turns them into
 * JSON results. start() copies the location and posts a scan to a worker HandlerThread. On that
 * thread, fillCellInfo turns each CellInfo into a CellRecord, then merges it into that SIM's list
 * of CellInfoRecord entries through copyCellFields. getData and appendJsonResult read those lists
 * and split each one into serving cells and neighbours. The map of SimState objects, the last
 * location and the start and finish timestamps are shared by the worker thread and the callers of
 * the reading methods. reset() clears all of that state.
 */
package app.cell;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import signal.SignalMapper;
import location.SignalLevelMapper;
import validation.SignalValidator;
import app.geofence.LocationUtils;
import app.geofence.NetworkUtils;
import app.telephony.CellInfoRecord;
import app.telephony.PhoneState;
import sdk.passive.Module;
import logging.Logger2;

import org.json.JSONObject;

@SuppressWarnings({"FieldCanBeLocal", "unused", "StatementWithEmptyBody", "deprecation"})
public class NeighborVisibility implements Module {

    // Created lazily by start() and replaced once it has terminated after stop(); every scan runs
    // on its looper, one at a time, in the order it was posted.
    public HandlerThread workerThread;
    // Holds the application context rather than the one passed in; fillCellInfo uses it for the
    // test-app check and the state broadcast.
    public Context appContext;

    // Holds a private copy of the most recent non-null location given to start(). It stays null
    // until one arrives, and isValid() fails while it is null.
    public Location lastLocation = null;
    // A value of -1 means the timestamp is unset. appendJsonResult writes both timestamps into the
    // result and then sets them back to -1.
    public volatile long startTimestamp = -1L;
    public volatile long finishTimestamp = -1L;

    // Maps a subscription id to the cells seen for that SIM. An entry is created on the first scan
    // for that id and kept until reset(), so records pile up across scans and appends.
    public HashMap<Integer, SimState> simStates = new HashMap<>();

    // Clearing the timestamps and the map here repeats the field initialisers, so a new module
    // starts in the same state that reset() leaves behind.
    public NeighborVisibility(Context context) {
        this.appContext = context.getApplicationContext();
        startTimestamp = -1L;
        finishTimestamp = -1L;
        simStates.clear();
    }

    @Override
    public String getName() {
        return "NeighborVisibility";
    }

    @Override
    public void stop() {
        // quit() discards pending scans. start recreates the thread once it has terminated.
        if (workerThread != null) {
            workerThread.quit();
        }
    }

    // Drops every SIM's records and both timestamps. It leaves lastLocation and the worker thread
    // as they are, so isValid() stays false only until new cells are scanned.
    @Override
    public void reset() {
        startTimestamp = -1L;
        finishTimestamp = -1L;
        simStates.clear();
    }

    // Queues one scan that covers every given PhoneState. The caller returns at once, and the
    // records appear later on the worker thread. Calling start() several times queues scans that
    // run one after another.
    @Override
    public void start(final Location location, final PhoneState... phoneStates) {
        // A null varargs array means no work: no thread is created and the location is not stored.
        if (phoneStates == null) {
            Logger2.debug("@ NeighborVisibilityModule::start(): pState == null");
            return;
        }

        // A stopped worker thread (quit() in stop()) terminates, so a later start needs a fresh
        // HandlerThread. A still-running one is reused.
        if(workerThread == null || workerThread.getState() == Thread.State.TERMINATED) {
            workerThread = new HandlerThread("NeighborVisibility");
            workerThread.start();
        }

        // A null location keeps the previous lastLocation. A non-null one is copied through the
        // Location copy constructor, so later changes to the caller's object are not seen.
        if(location != null) {
            lastLocation = new Location(location);
        }

        // A new Handler is created on each call, but all of them post to the same looper.
        Handler backgroundHandler = new Handler(workerThread.getLooper());

        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                try {

                    // startTimestamp is set by the first scan after construction, reset() or
                    // appendJsonResult, and kept for later scans. It runs on the worker thread,
                    // which is why the field is volatile.
                    if(startTimestamp == -1) {
                        startTimestamp = System.currentTimeMillis();
                    }

                    // Each SIM in the varargs is scanned in order into its own SimState, so two
                    // states with the same subscriptionId merge into one list.
                    for(PhoneState phoneState : phoneStates) {
                        // Covers both an id that is absent and one mapped to null, so fillCellInfo
                        // always receives a non-null SimState.
                        if (!simStates.containsKey(phoneState.subscriptionId) || simStates.get(phoneState.subscriptionId) == null) {
                            simStates.put(phoneState.subscriptionId, new SimState());
                        }
                        fillCellInfo(NeighborVisibility.this, simStates.get(phoneState.subscriptionId), phoneState);
                    }

                } catch (Exception e) {
                    Logger2.error(e);
                }
            }
        });
    }

    // Per-SIM holder: neighbours accumulates merged CellInfoRecord entries across scans, while
    // cellsJson holds only the raw cells of the latest scan.
    public class SimState implements Validatable {
        /**
         * Replaced at the start of every fillCellInfo call, and filled only when the app is the
         * test app.
         */
        public JSONObject cellsJson = new JSONObject();
        /**
         * A synchronized list, because the worker thread adds to it while the reading methods copy
         * it from other threads.
         */
        public volatile List<CellInfoRecord> neighbours = Collections.synchronizedList(new ArrayList<CellInfoRecord>());

        /**
         * A SIM counts as valid once at least one cell has passed the identity checks and been
         * added to its list.
         */
        @Override
        public boolean isValid() {
            return neighbours != null && !neighbours.isEmpty();
        }
    }

    // Scratch holder for one CellInfo within one scan. An int field left at Integer.MAX_VALUE, or
    // an Integer field left null, means the value was unavailable or failed its range check, and
    // copyCellFields skips it.
    public class CellRecord {
        /**
         * Set only by the GSM branch; copyCellFields passes it to addGsmRssi.
         */
        public int signalDbm = Integer.MAX_VALUE;
        public int arfcn = Integer.MAX_VALUE;
        /**
         * Stays -1 only when no technology branch matched, and that value makes fillCellInfo drop
         * the cell.
         */
        public long cellId = -1;

        public int mcc = Integer.MAX_VALUE;
        public int mnc = Integer.MAX_VALUE;
        public int lac = Integer.MAX_VALUE;
        public int tac = Integer.MAX_VALUE;
        public Integer ssRsrp = null;
        public Integer csiRsrp = null;

        /**
         * NR and TD-SCDMA identities are read as strings into these two fields, not into the int
         * mcc and mnc.
         */
        public String mccString = null;
        public String mncString = null;

        /**
         * An empty string marks an unmatched CellInfo type, and it is also part of the record key.
         */
        public String radioType = "";

        /* tdscdma */
        public Integer rscp = null;
        public Integer tdscdmaLevel = null;

        /* gsm */
        public Integer bitErrorRate = null;
        public Integer gsmLevel = null;
        public Integer gsmTimingAdvance = null;

        /* Cdma */
        public Integer cdmaDbm = null;
        public Integer cdmaEcio = null;
        public Integer evdoSnr = null;
        public Integer cdmaLevel = null;

        /* lte */
        public Integer rsrp = null;
        public Integer rsrq = null;
        public Integer rssnr = null;
        public Integer cqi = null;
        public Integer rssi = null;
        public Integer lteLevel = null;
        public Integer lteTimingAdvance = null;

        /* wcdma */
        public Integer wcdmaDbm = null;

        /* Nr */
        public Integer ssSinr = null;
        public Integer ssRsrq = null;
        public Integer csiSinr = null;
        public Integer csiRsrq = null;
        public Integer nrLevel = null;

        public Integer nrPci = null;

        /**
         * Only registered feeds the later split: a record with connected greater than 0 is
         * reported under Servers.
         */
        public boolean primaryConnected = false;
        public boolean secondaryConnected = false;
        public boolean registered = false;

        public Integer bsic = null;
        public Integer ltePci = null;
        public Integer networkId = null;
        public Integer systemId = null;
        public Integer psc = null;
        public Integer cpid = null;
    }

    // May return null until start() has been given a non-null location.
    @Override
    public Location getLocation() {
       return lastLocation;
    }

    // Static, but it needs the module to build the inner CellRecord and to reach copyCellFields
    // and appContext. It runs on the worker thread. Each CellInfo becomes a CellRecord that is
    // either merged into an existing neighbour or appended as a new one; cells with no usable
    // identity are dropped.
    public static void fillCellInfo(NeighborVisibility module, SimState simState, PhoneState phoneState) {
        try {
            // Reset before the empty check, so a scan with no cells leaves an empty cellsJson and
            // sends no broadcast.
            simState.cellsJson = new JSONObject();
            List<CellInfo> cellInfoList = phoneState.cellInfoList;
            // A null or empty list adds nothing. Records from earlier scans stay in neighbours.
            if (cellInfoList == null || cellInfoList.isEmpty()) {
                Logger2.debug("@ NeighborVisibilityModule:: cellInfoList.isEmpty()");
                return;
            }

            int idx = 0;

            for (CellInfo cellInfo : cellInfoList) {
                // CellRecord is a non-static inner class, so it needs the module instance as its
                // outer object.
                CellRecord cell = module.new CellRecord();

                // getCellConnectionStatus exists from API 28. Before that, both flags stay false
                // and the records' serving counters never grow.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    cell.primaryConnected = cellInfo.getCellConnectionStatus() == CellInfo.CONNECTION_PRIMARY_SERVING;
                    cell.secondaryConnected = cellInfo.getCellConnectionStatus() == CellInfo.CONNECTION_SECONDARY_SERVING;
                }
                // Each time this is true, copyCellFields increments the record's connected count,
                // and that count decides the Servers or Neighbours group.
                cell.registered = cellInfo.isRegistered();

                if (cellInfo instanceof CellInfoGsm) {
                    CellIdentityGsm cellIdentity = ((CellInfoGsm) cellInfo).getCellIdentity();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        cell.arfcn = cellIdentity.getArfcn();
                        cell.bsic = cellIdentity.getBsic();
                    }

                    CellSignalStrengthGsm signal = ((CellInfoGsm) cellInfo).getCellSignalStrength();

                    cell.lac = cellIdentity.getLac();
                    cell.mcc = cellIdentity.getMcc();
                    cell.mnc = cellIdentity.getMnc();
                    cell.radioType = "Gsm";
                    cell.cellId = cellIdentity.getCid();

                    // The reported dBm is used when its check returns non-null. Otherwise the ASU
                    // level is converted, and when both checks fail signalDbm stays at its
                    // MAX_VALUE sentinel and no RSSI is added.
                    if(androidx.activity.GsmSignalRanges.validDbm(signal.getDbm()) != null) {
                        cell.signalDbm = signal.getDbm();
                    }else if(androidx.activity.GsmSignalRanges.asuToDbm(signal.getAsuLevel()) != null ){
                        cell.signalDbm = androidx.activity.GsmSignalRanges.asuToDbm(signal.getAsuLevel());
                    }

                    // Each optional GSM metric is stored only on API levels where its getter
                    // exists and only when its check returns non-null; a rejected value stays
                    // null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (androidx.activity.GsmSignalRanges.validBitErrorRate(signal.getBitErrorRate()) != null) {
                            cell.bitErrorRate = signal.getBitErrorRate();
                        }
                    }

                    if (androidx.activity.GsmSignalRanges.validLevel(signal.getLevel()) != null) {
                        cell.gsmLevel = signal.getLevel();
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (androidx.activity.GsmSignalRanges.validTimingAdvance(signal.getTimingAdvance()) != null) {
                            cell.gsmTimingAdvance = signal.getTimingAdvance();
                        }
                    }

                } else if (cellInfo instanceof CellInfoLte) {
                    CellIdentityLte cellIdentity = ((CellInfoLte) cellInfo).getCellIdentity();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        cell.arfcn = cellIdentity.getEarfcn();
                    }

                    CellSignalStrengthLte signal = ((CellInfoLte) cellInfo).getCellSignalStrength();
                    cell.tac = cellIdentity.getTac();
                    cell.mcc = cellIdentity.getMcc();
                    cell.mnc = cellIdentity.getMnc();
                    cell.radioType = "Lte";
                    cell.cellId = cellIdentity.getCi();
                    cell.ltePci = cellIdentity.getPci();

                    // Because the API check is joined with &&, devices below API 26 go straight to
                    // the ASU-based value, and so does any device whose RSRP fails the check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && androidx.activity.result.c_2.boxIfWithinMinus140ToMinus44(signal.getRsrp()) != null) {
                        cell.rsrp = signal.getRsrp();
                    }else if (androidx.activity.result.c_2.midpointIfWithin0To97(signal.getAsuLevel()) != null) {
                        cell.rsrp = androidx.activity.result.c_2.midpointIfWithin0To97(signal.getAsuLevel());
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (androidx.activity.result.c_2.boxIfWithinMinus20ToMinus3(signal.getRsrq()) != null) {
                            cell.rsrq = signal.getRsrq();
                        }
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Integer division truncates toward zero: a reported 155 becomes 15 and -5
                        // becomes 0. The same quotient is checked and then stored.
                        if (androidx.activity.result.c_2.boxIfWithinMinus10To40(signal.getRssnr() / 10) != null) {
                            cell.rssnr = signal.getRssnr() / 10;
                        }
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (androidx.activity.result.c_2.boxIfWithin0To15(signal.getCqi()) != null) {
                            cell.cqi = signal.getCqi();
                        }
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (androidx.activity.result.c_2.boxIfWithinMinus113ToMinus51(signal.getRssi()) != null) {
                            cell.rssi = signal.getRssi();
                        }
                    }

                    if (androidx.activity.result.c_2.boxIfWithin0To4(signal.getLevel()) != null) {
                        cell.lteLevel = signal.getLevel();
                    }

                    // Unlike the other LTE metrics, the timing advance has no API guard and is
                    // kept whenever its check returns non-null.
                    if (androidx.activity.result.c_2.boxIfWithin0To1282(signal.getTimingAdvance()) != null) {
                        cell.lteTimingAdvance = signal.getTimingAdvance();
                    }

                } else if (cellInfo instanceof CellInfoWcdma) {
                    CellIdentityWcdma cellIdentity = ((CellInfoWcdma) cellInfo).getCellIdentity();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        cell.arfcn = cellIdentity.getUarfcn();
                    }

                    CellSignalStrengthWcdma signal = ((CellInfoWcdma) cellInfo).getCellSignalStrength();
                    cell.lac = cellIdentity.getLac();
                    cell.mcc = cellIdentity.getMcc();
                    cell.mnc = cellIdentity.getMnc();
                    cell.radioType = "Wcdma";
                    cell.cellId = cellIdentity.getCid();
                    cell.psc = cellIdentity.getPsc();

                    // Prefers the reported dBm and falls back to the ASU conversion. The result
                    // goes to wcdmaDbm, not signalDbm, and is later handed to addWcdmaRscp.
                    if (SignalLevelMapper.validDbm(signal.getDbm()) != null) {
                        cell.wcdmaDbm = signal.getDbm();
                    }else if(SignalLevelMapper.asuToDbm(signal.getAsuLevel()) != null) {
                        cell.wcdmaDbm = SignalLevelMapper.asuToDbm(signal.getAsuLevel());
                    }
                } else if (cellInfo instanceof CellInfoCdma) {
                    CellIdentityCdma cellIdentity = ((CellInfoCdma) cellInfo).getCellIdentity();
                     cell.radioType = "Cdma";

                    CellSignalStrengthCdma signal = ((CellInfoCdma) cellInfo).getCellSignalStrength();
                    cell.cellId = cellIdentity.getBasestationId();
                    cell.networkId = cellIdentity.getNetworkId();
                    cell.systemId = cellIdentity.getSystemId();

                    // The order of preference is the CDMA dBm, then the EVDO dBm, then getDbm().
                    // The ternary tests EVDO again to choose between the last two.
                    if (androidx.activity.CdmaSignalRanges.validDbm(signal.getCdmaDbm()) != null) {
                        cell.cdmaDbm = signal.getCdmaDbm();
                    }else if (androidx.activity.CdmaSignalRanges.validDbm(signal.getEvdoDbm()) != null || androidx.activity.CdmaSignalRanges.validDbm(signal.getDbm()) != null) {
                        cell.cdmaDbm = androidx.activity.CdmaSignalRanges.validDbm(signal.getEvdoDbm()) != null ? signal.getEvdoDbm() : signal.getDbm();
                    }

                    // The CDMA Ec/Io is preferred, and the EVDO Ec/Io is used only when the CDMA
                    // value fails its check.
                    if(androidx.activity.CdmaSignalRanges.validEcio(signal.getCdmaEcio()) != null) {
                        cell.cdmaEcio = signal.getCdmaEcio();
                    }else if(androidx.activity.CdmaSignalRanges.validEcio(signal.getEvdoEcio()) != null) {
                        cell.cdmaEcio = signal.getEvdoEcio();
                    }

                    if(androidx.activity.CdmaSignalRanges.validSnr(signal.getEvdoSnr()) != null) {
                        cell.evdoSnr = signal.getEvdoSnr();
                    }

                    if (androidx.activity.CdmaSignalRanges.validLevel(signal.getLevel()) != null) {
                        cell.cdmaLevel = signal.getLevel();
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (cellInfo instanceof CellInfoNr) {
                        CellIdentity mCellIdentityNr = ((CellInfoNr) cellInfo).getCellIdentity();
                        // getCellIdentity() on CellInfoNr is typed as the base CellIdentity. Any
                        // other subclass leaves the record empty, so it is dropped.
                        if (mCellIdentityNr instanceof CellIdentityNr ) {
                            cell.arfcn = ((CellIdentityNr)mCellIdentityNr).getNrarfcn();
                            cell.tac = ((CellIdentityNr)mCellIdentityNr).getTac();
                            cell.mccString = ((CellIdentityNr)mCellIdentityNr).getMccString();
                            cell.mncString = ((CellIdentityNr)mCellIdentityNr).getMncString();
                            cell.radioType = "Nr";

                            int dbm;
                            CellSignalStrengthNr signal = (CellSignalStrengthNr)((CellInfoNr) cellInfo).getCellSignalStrength();
                            long nci = ((CellIdentityNr)mCellIdentityNr).getNci();
                            // An unavailable NCI of Long.MAX_VALUE is stored as Integer.MAX_VALUE,
                            // the sentinel that the identity chain below and the merge check treat
                            // as no cell id.
                            cell.cellId = nci == Long.MAX_VALUE ? Integer.MAX_VALUE : nci;
                            cell.nrPci = ((CellIdentityNr)mCellIdentityNr).getPci();

                            if (SignalValidator.validSsSinr(signal.getSsSinr()) != null) {
                                cell.ssSinr = signal.getSsSinr();
                            }

                            if (SignalValidator.validSsRsrq(signal.getSsRsrq()) != null) {
                                cell.ssRsrq = signal.getSsRsrq();
                            }

                            // SS-RSRP is preferred, with getDbm() as the fallback. When both fail
                            // the check, ssRsrp stays null and no NR RSRP sample is added.
                            if(SignalValidator.validRsrp(signal.getSsRsrp()) != null) {
                                dbm = signal.getSsRsrp();
                                cell.ssRsrp = dbm;
                            }else if(SignalValidator.validRsrp(signal.getDbm()) != null) {
                                dbm = signal.getDbm();
                                cell.ssRsrp = dbm;
                            }

                            if (SignalValidator.validCsiSinr(signal.getCsiSinr()) != null) {
                                cell.csiSinr = signal.getCsiSinr();
                            }

                            if (SignalValidator.validCsiRsrq(signal.getCsiRsrq()) != null) {
                                cell.csiRsrq = signal.getCsiRsrq();
                            }

                            if(SignalValidator.validRsrp(signal.getCsiRsrp()) != null) {
                                cell.csiRsrp = signal.getCsiRsrp();
                            }

                            if (SignalValidator.validLevel(signal.getLevel()) != null) {
                                cell.nrLevel = signal.getLevel();
                            }

                        }
                    } else if (cellInfo instanceof CellInfoTdscdma) {
                        CellIdentityTdscdma cellIdentity = ((CellInfoTdscdma) cellInfo).getCellIdentity();
                         // No API guard is needed here, because this branch already runs only on
                         // API 29 and above.
                         cell.arfcn = cellIdentity.getUarfcn();
                        cell.lac = cellIdentity.getLac();
                        cell.mccString = cellIdentity.getMccString();
                        cell.mncString = cellIdentity.getMncString();
                        cell.radioType = "Tdscdma";

                        CellSignalStrengthTdscdma signal = ((CellInfoTdscdma) cellInfo).getCellSignalStrength();
                        cell.cellId = cellIdentity.getCid();
                        cell.cpid = cellIdentity.getCpid();

                        // The RSCP is preferred, and getDbm() is used when it fails the check;
                        // both are checked with the same validator.
                        if (SignalMapper.validRscp(signal.getRscp()) != null) {
                            cell.rscp = signal.getRscp();
                        }else if(SignalMapper.validRscp(signal.getDbm()) != null) {
                            cell.rscp = signal.getDbm();
                        }

                        if (SignalMapper.validLevel(signal.getLevel()) != null) {
                            cell.tdscdmaLevel = signal.getLevel();
                        }
                    }
                }

                // a cell counts as identified if its id or any other identity field is set
                boolean invalid = false;
                // Example: a WCDMA cell whose cid is Integer.MAX_VALUE but whose psc is 300 fails
                // every earlier test, reaches the psc test and is kept.
                if (cell.cellId != Integer.MAX_VALUE) {

                } else if (cell.cpid != null && cell.cpid != Integer.MAX_VALUE) {

                } else if (cell.nrPci != null && cell.nrPci != Integer.MAX_VALUE) {

                } else if (cell.bsic != null && cell.bsic != Integer.MAX_VALUE) {

                } else if (cell.networkId != null && cell.networkId != Integer.MAX_VALUE) {

                } else if (cell.systemId != null && cell.systemId != Integer.MAX_VALUE) {

                } else if (cell.ltePci != null && cell.ltePci != Integer.MAX_VALUE) {

                } else if (cell.psc != null && cell.psc != Integer.MAX_VALUE) {

                } else {
                    invalid = true;
                }

                // Three cases drop a cell: the identity chain found nothing; cellId is still -1
                // because no branch ran; or radioType is empty.
                if (invalid || cell.cellId == -1 || cell.radioType.isEmpty()) {
                    // invalid cell
                }else {
                    // Records are matched by cellKey(), which is built from cellId, radioType and
                    // arfcn, and by PCI when the cell id is unavailable. The same cell seen on a
                    // different arfcn becomes a separate entry.
                    CellInfoRecord record = new CellInfoRecord(cell.cellId, cell.radioType, cell.arfcn);
                    // Counts the first sighting on the new record. If a match is found, this
                    // record is thrown away and the matching neighbour is updated instead.
                    module.copyCellFields(cell, record);

                    boolean exists = false;
                    for (CellInfoRecord neighbour : simState.neighbours){
                        // Example: two LTE cells on one EARFCN, both without a cell id, with PCIs
                        // 12 and 40 stay as two entries. Other technologies never set ltePci, so
                        // null equals null, and their records merge on the key alone.
                        if(neighbour.cellKey().contentEquals(record.cellKey())
                                && (cell.cellId != Integer.MAX_VALUE || Objects.equals(neighbour.ltePci, record.ltePci))) {
                            module.copyCellFields(cell, neighbour);
                            exists = true;
                            break;
                        }
                    }

                    // Only unmatched records are appended, so the list holds one entry per key and
                    // its visible count grows on each later sighting.
                    if(!exists) {
                        simState.neighbours.add(record);
                    }
                }

                // Runs for every cell, including dropped ones, and uses a separate record, so the
                // indexed JSON shows only this scan's single sample per cell.
                if (NetworkUtils.isTestApp(module.appContext)) {
                    CellInfoRecord record = new CellInfoRecord(cell.cellId, cell.radioType, cell.arfcn);
                    module.copyCellFields(cell, record);
                    simState.cellsJson.put(String.valueOf(idx),  record.toJsonAll());
                    idx++;
                }
            }

            // After the loop, the whole scan for this SIM goes out in one broadcast, with the
            // subscription id in the bundle.
            if (NetworkUtils.isTestApp(module.appContext)) {
                Bundle intentBundle1 = new Bundle();
                intentBundle1.putString("state", "NVM");
                intentBundle1.putString("data", simState.cellsJson.toString());
                intentBundle1.putInt("subId", phoneState.subscriptionId);
                NetworkUtils.sendStateBroadcast(module.appContext.getApplicationContext(), intentBundle1);
            }

        } catch (Throwable e) {
            Logger2.error(e);
        }

    }

    // Folds one scan's CellRecord into a CellInfoRecord. Identity fields are overwritten with the
    // newest available value. Signal metrics are appended to histories or passed to the record's
    // add helpers. Sighting, serving and registration counters grow by one when their flags are
    // set.
    public final void copyCellFields(CellRecord cell, CellInfoRecord record) {
        // Counts every merge, so a record seen in three scans ends with visible raised by three.
        record.visible++;

        // Sentinel and null values are skipped, so a scan that lacks a field keeps the value from
        // an earlier sighting.
        if(cell.lac != Integer.MAX_VALUE) { record.lac = cell.lac; }
        if(cell.mcc != Integer.MAX_VALUE) { record.mcc = cell.mcc; }
        if(cell.mnc != Integer.MAX_VALUE) { record.mnc = cell.mnc; }
        if(cell.tac != Integer.MAX_VALUE) { record.tac = cell.tac;  }
        if(cell.nrPci != null) { record.nrPci = cell.nrPci; }
        if(cell.mccString != null) { record.mccStr = cell.mccString; }
        if(cell.mncString != null) { record.mncStr = cell.mncString; }
        // These counters grow with each scan in which the flag is set; they are never reset, so a
        // cell that was registered once stays under Servers.
        if(cell.primaryConnected) { record.primaryServingConn++; }
        if(cell.secondaryConnected) { record.secondaryServingConn++; }
        if(cell.registered) { record.connected++; }

        // Some metrics go through add helpers on the record, while the rest are appended directly
        // to their history lists.
        if(cell.signalDbm != Integer.MAX_VALUE) { record.addGsmRssi(cell.signalDbm); }
        if(cell.ssRsrp != null) { record.addNrSsRsrp(cell.ssRsrp); }
        if(cell.csiRsrp != null) { record.nrCsiRsrpHistory.add(cell.csiRsrp); }
        if(cell.rscp != null) { record.addTdscdmaRsrp(cell.rscp); }
        if(cell.tdscdmaLevel != null) { record.tdscdmaLevelHistory.add(cell.tdscdmaLevel); }

        /* gsm */
        if(cell.bitErrorRate != null) {  record.gsmBerHistory.add(cell.bitErrorRate); }
        if(cell.gsmLevel != null) {  record.gsmLevelHistory.add(cell.gsmLevel); }
        if(cell.gsmTimingAdvance != null) {  record.gsmTimingAdvanceHistory.add(cell.gsmTimingAdvance); }

        /* Cdma */
        if(cell.cdmaDbm != null) {  record.addCdmaDbm(cell.cdmaDbm); }
        if(cell.cdmaEcio != null) {  record.addCdmaEcio(cell.cdmaEcio); }
        if(cell.evdoSnr != null) {  record.evdoSnrHistory.add(cell.evdoSnr); }
        if(cell.cdmaLevel != null) {  record.cdmaLevelHistory.add(cell.cdmaLevel); }

        /* LTE */
        if(cell.rsrp != null) {  record.addLteRsrp(cell.rsrp); }
        if(cell.rsrq != null) {  record.lteRsrqHistory.add(cell.rsrq); }
        if(cell.rssnr != null) {  record.lteRssnrHistory.add(cell.rssnr); }
        if(cell.cqi != null) {  record.lteCqiHistory.add(cell.cqi); }
        if(cell.rssi != null) {  record.lteRssiHistory.add(cell.rssi); }
        if(cell.lteLevel != null) {  record.lteLevelHistory.add(cell.lteLevel); }
        if(cell.lteTimingAdvance != null) {  record.lteTimingAdvanceHistory.add(cell.lteTimingAdvance); }

        /* WCDMA */
        if(cell.wcdmaDbm != null) { record.addWcdmaRscp(cell.wcdmaDbm); }

        /* NR */
        if(cell.ssSinr != null) {  record.nrSsSinrHistory.add(cell.ssSinr); }
        if(cell.ssRsrq != null) {  record.nrSsRsrqHistory.add(cell.ssRsrq); }
        if(cell.csiSinr != null) {  record.nrCsiSinrHistory.add(cell.csiSinr); }
        if(cell.csiRsrq != null) {  record.nrCsiRsrqHistory.add(cell.csiRsrq); }
        if(cell.nrLevel != null) {  record.nrLevelHistory.add(cell.nrLevel); }


        // Technology identity fields are overwritten only when present. This is the ltePci that
        // the merge check in fillCellInfo compares.
        if(cell.bsic != null) {  record.gsmBsic = cell.bsic; }
        if(cell.ltePci != null) {  record.ltePci = cell.ltePci; }
        if(cell.networkId != null) {  record.cdmaNetworkId = cell.networkId; }
        if(cell.systemId != null) {  record.cdmaSystemId = cell.systemId; }
        if(cell.psc != null) {  record.wcdmaPsc = cell.psc; }
        if(cell.cpid != null) {  record.tdscdmaCpid = cell.cpid; }
    }

    // Format 0 returns a JSON string, format 1 returns nested HashMaps of JSONObjects, and format
    // 2 returns a fixed JSON string built from two CellInfoRecord.createSample() records. Any
    // other format returns null.
    @Override
    public Object getData(int resultFormat) {
        if(resultFormat == 0) {
            JSONObject finalResult = new JSONObject();
            try {
                for(Integer simId : simStates.keySet()) {
                    SimState sState = simStates.get(simId);

                    if(sState == null) {
                        continue;
                    }

                    // Loops over a copy, made in one call on the synchronized list, so records the
                    // worker adds during the loop do not affect it.
                    List<CellInfoRecord> list = new ArrayList<>(sState.neighbours);
                    JSONObject result = new JSONObject();

                    JSONObject cellsJson = new JSONObject();
                    JSONObject servingJson = new JSONObject();
                    JSONObject neighboursJson = new JSONObject();

                    // One counter numbers servers and neighbours together. For example, [serving
                    // A, neighbour B, neighbour C] gives Servers {"0":A} and Neighbours
                    // {"1":B,"2":C}.
                    int idx = 0;

                    for (CellInfoRecord record : list) {
                        if(record.connected > 0) {
                            servingJson.put(String.valueOf(idx), record.toJsonAll());
                            idx++;
                        }else {
                            neighboursJson.put(String.valueOf(idx), record.toJsonAll());
                            idx++;
                        }
                    }

                    // A group with no entries is left out, so a SIM with no records gets an empty
                    // CellList object.
                    if (servingJson.length() > 0) {
                        cellsJson.put("Servers", servingJson);
                    }

                    if (neighboursJson.length() > 0) {
                        cellsJson.put("Neighbours", neighboursJson);
                    }

                    result.put("CellList", cellsJson);

                    // Each SIM sits under its own key, "subId_" followed by the subscription id.
                    finalResult.put("subId_" + simId.toString(), result);
                }

            }  catch (Exception e) {
                Logger2.error(e);
            }

            return finalResult.toString();
        }else if(resultFormat == 1){
            HashMap<String, HashMap<String, JSONObject>> result = new HashMap<>();
            try {
                for(Integer simId : simStates.keySet()) {
                    SimState sState = simStates.get(simId);

                    if(sState == null) {
                        continue;
                    }

                    HashMap<String, JSONObject> simResult = new HashMap<>();
                    JSONObject cellsJson = new JSONObject();
                    JSONObject servingJson = new JSONObject();
                    JSONObject neighboursJson = new JSONObject();

                    List<CellInfoRecord> list = new ArrayList<>(sState.neighbours);
                    int idx = 0;

                    for (CellInfoRecord record : list) {
                        if (record.connected > 0) {
                            servingJson.put(String.valueOf(idx), record.toJsonAll());
                            idx++;
                        } else {
                            neighboursJson.put(String.valueOf(idx), record.toJsonAll());
                            idx++;
                        }
                    }

                    if (servingJson.length() > 0) {
                        cellsJson.put("Servers", servingJson);
                    }

                    if (neighboursJson.length() > 0) {
                        cellsJson.put("Neighbours", neighboursJson);
                    }

                    simResult.put("CellList", cellsJson);
                    result.put("subId_" + simId.toString(), simResult);
                }

            } catch (Exception e) {
                Logger2.error(e);
            }

            return result;
        }else if(resultFormat == 2){
            JSONObject result = new JSONObject();

            JSONObject cellsJson = new JSONObject();
            JSONObject servingJson = new JSONObject();
            JSONObject neighboursJson = new JSONObject();

            try {
                servingJson.put(String.valueOf(0), CellInfoRecord.createSample().toJsonAll());
                neighboursJson.put(String.valueOf(1), CellInfoRecord.createSample().toJsonAll());

                cellsJson.put("Servers", servingJson);
                cellsJson.put("Neighbours", neighboursJson);
                result.put("CellList", cellsJson);
            }  catch (Exception e) {
                Logger2.error(e);
            }

            return result.toString();
        }

        return null;
    }

    // Merges this module's cell lists into a shared result object, under one key per SIM. It sets
    // finishTimestamp on entry and sets both timestamps back to -1 at the end, so the next scan
    // opens a new window. The neighbour records themselves remain until reset().
    @Override
    public void appendJsonResult(JSONObject result, boolean includeLocation, boolean includeStartFinishTimestamp) {
        Logger2.debug("NeighborVisibilityModule::getJsonResult()");

        // When the result is invalid, nothing is written and the timestamps keep their values, so
        // the next successful append still reports the original start time.
        if(!isValid()) {
            Logger2.debug("NeighborVisibilityModule::getJsonResult: INVALID result");
            return;
        }

        finishTimestamp = System.currentTimeMillis();

        try {
            for(Integer simId : simStates.keySet()) {
                SimState sState = simStates.get(simId);

                if(sState == null) {
                    continue;
                }

                // An existing per-SIM object is reused, so keys already in it are kept and only
                // the keys set here are replaced.
                if(!result.has("subId_" + simId.toString())) {
                    result.put("subId_" + simId.toString(), new JSONObject());
                }

                JSONObject simResult = (JSONObject) result.get("subId_" + simId.toString());

                JSONObject cellsJson = new JSONObject();
                JSONObject servingJson = new JSONObject();
                JSONObject neighboursJson = new JSONObject();

                int idx = 0;

                List<CellInfoRecord> list = new ArrayList<>(sState.neighbours);
                for (CellInfoRecord record : list) {
                    if (record.connected > 0) {
                        servingJson.put(String.valueOf(idx), record.toJsonAll());
                        idx++;
                    } else {
                        neighboursJson.put(String.valueOf(idx), record.toJsonAll());
                        idx++;
                    }
                }

                if (servingJson.length() > 0) {
                    cellsJson.put("Servers", servingJson);
                }

                if (neighboursJson.length() > 0) {
                    cellsJson.put("Neighbours", neighboursJson);
                }

                // Unlike getData, CellList is left out entirely when a SIM has no records.
                if (cellsJson.length() > 0) {
                    simResult.put("CellList", cellsJson);
                }

                if (includeStartFinishTimestamp) {
                    simResult.put("StartTimestamp", startTimestamp);
                    simResult.put("FinishTimestamp", finishTimestamp);
                }

                if (includeLocation) {
                    // The earlier isValid() check required lastLocation to be non-null, unless
                    // another thread changed it since.
                    simResult.put("Location", LocationUtils.convertLocationToJson(lastLocation));
                }
            }
        }  catch (Exception e) {
            Logger2.error(e);
        }

        // This runs even if building the JSON threw an exception, because the catch above does not
        // return.
        startTimestamp = -1L;
        finishTimestamp = -1L;
    }

    // Requires both a SIM with at least one record and a stored location. A SIM with records but
    // no location yet still reports invalid.
    @Override
    public boolean isValid() {
        boolean result = false;

        for(Integer simId : simStates.keySet()) {
            SimState sState = simStates.get(simId);

            if(sState == null) {
                continue;
            }

            if(sState.isValid()) {
                result = true;
            }
        }

        if(!result || lastLocation == null) {
            return false;
        }

        return true;
    }
}
