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

    public HandlerThread workerThread;
    public Context appContext;

    public Location lastLocation = null;
    public volatile long startTimestamp = -1L;
    public volatile long finishTimestamp = -1L;

    public HashMap<Integer, SimState> simStates = new HashMap<>();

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

    @Override
    public void reset() {
        // Clears all accumulated per-SIM records and the timing window. lastLocation is kept.
        startTimestamp = -1L;
        finishTimestamp = -1L;
        simStates.clear();
    }

    @Override
    public void start(final Location location, final PhoneState... y) {
        // A null varargs array means no phone states were passed at all. An empty array still
        // posts a task that only sets startTimestamp.
        if (y == null) {
            Logger2.debug("@ NeighborVisibilityModule::start(): pState == null");
            return;
        }

        // A stopped worker thread (quit() in stop()) terminates, so a later start needs a fresh
        // HandlerThread. A still-running one is reused.
        if(workerThread == null || workerThread.getState() == Thread.State.TERMINATED) {
            workerThread = new HandlerThread("NeighborVisibility");
            workerThread.start();
        }

        if(location != null) {
            // A copy is taken so later changes to the caller's Location object do not alter
            // lastLocation. A null location keeps the previous one.
            lastLocation = new Location(location);
        }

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

                    // Runs on the single worker thread, so scans for all SIMs are applied in
                    // posting order. simStates is a plain HashMap that is also read from the
                    // caller's thread in the getters.
                    for(PhoneState e_ : y) {
                        // A SimState is created lazily per subscription id, and a null entry is
                        // replaced. State for a subscription persists across scans until reset().
                        if (!simStates.containsKey(e_.subscriptionId) || simStates.get(e_.subscriptionId) == null) {
                            simStates.put(e_.subscriptionId, new SimState());
                        }
                        fillCellInfo(NeighborVisibility.this, simStates.get(e_.subscriptionId), e_);
                    }

                } catch (Exception e) {
                    Logger2.error(e);
                }
            }
        });
    }

    // Per-subscription state. It is valid only when at least one neighbour record has been
    // accumulated.
    public class SimState implements Validatable {
        public JSONObject cellsJson = new JSONObject();
        public volatile List<CellInfoRecord> neighbours = Collections.synchronizedList(new ArrayList<CellInfoRecord>());

        @Override
        public boolean isValid() {
            return neighbours != null && !neighbours.isEmpty();
        }
    }

    // Scratch values for one cell in one scan. Integer.MAX_VALUE, -1 or null mean not reported,
    // and copyCellFields skips those.
    public class CellRecord {
        public int signalDbm = Integer.MAX_VALUE;
        public int arfcn = Integer.MAX_VALUE;
        public long cellId = -1;

        public int mcc = Integer.MAX_VALUE;
        public int mnc = Integer.MAX_VALUE;
        public int lac = Integer.MAX_VALUE;
        public int tac = Integer.MAX_VALUE;
        public Integer ssRsrp = null;
        public Integer csiRsrp = null;

        public String mccString = null;
        public String mncString = null;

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

    @Override
    public Location getLocation() {
       return lastLocation;
    }

    public static void fillCellInfo(NeighborVisibility module, SimState b_, PhoneState e_) {
        try {
            // cellsJson is rebuilt on every scan, so it describes only the latest scan for this
            // SIM. neighbours, by contrast, accumulates across scans.
            b_.cellsJson = new JSONObject();
            List<CellInfo> cellInfoList = e_.cellInfoList;
            // An empty or null cell list leaves neighbours untouched and sends no broadcast.
            if (cellInfoList == null || cellInfoList.isEmpty()) {
                Logger2.debug("@ NeighborVisibilityModule:: cellInfoList.isEmpty()");
                return;
            }

            int idx = 0;

            for (CellInfo cellInfo : cellInfoList) {
                CellRecord c_ = module.new CellRecord();

                // Connection status needs API 28. Below it, both flags stay false and only
                // isRegistered() marks a serving cell.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    c_.primaryConnected = cellInfo.getCellConnectionStatus() == CellInfo.CONNECTION_PRIMARY_SERVING;
                    c_.secondaryConnected = cellInfo.getCellConnectionStatus() == CellInfo.CONNECTION_SECONDARY_SERVING;
                }
                c_.registered = cellInfo.isRegistered();

                if (cellInfo instanceof CellInfoGsm) {
                    CellIdentityGsm cellIdentity = ((CellInfoGsm) cellInfo).getCellIdentity();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        c_.arfcn = cellIdentity.getArfcn();
                        c_.bsic = cellIdentity.getBsic();
                    }

                    CellSignalStrengthGsm s_ = ((CellInfoGsm) cellInfo).getCellSignalStrength();

                    c_.lac = cellIdentity.getLac();
                    c_.mcc = cellIdentity.getMcc();
                    c_.mnc = cellIdentity.getMnc();
                    c_.radioType = "Gsm";
                    c_.cellId = cellIdentity.getCid();

                    // For each reading, the direct value is kept when its check returns non-null.
                    // Otherwise a value derived from the ASU level is used. A field stays at its
                    // default when both checks fail.
                    if(androidx.activity.i_2.k(s_.getDbm()) != null) {
                        c_.signalDbm = s_.getDbm();
                    }else if(androidx.activity.i_2.c(s_.getAsuLevel()) != null ){
                        c_.signalDbm = androidx.activity.i_2.c(s_.getAsuLevel());
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (androidx.activity.i_2.g(s_.getBitErrorRate()) != null) {
                            c_.bitErrorRate = s_.getBitErrorRate();
                        }
                    }

                    if (androidx.activity.i_2.o(s_.getLevel()) != null) {
                        c_.gsmLevel = s_.getLevel();
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (androidx.activity.i_2.q(s_.getTimingAdvance()) != null) {
                            c_.gsmTimingAdvance = s_.getTimingAdvance();
                        }
                    }

                } else if (cellInfo instanceof CellInfoLte) {
                    CellIdentityLte cellIdentity = ((CellInfoLte) cellInfo).getCellIdentity();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        c_.arfcn = cellIdentity.getEarfcn();
                    }

                    CellSignalStrengthLte s_ = ((CellInfoLte) cellInfo).getCellSignalStrength();
                    c_.tac = cellIdentity.getTac();
                    c_.mcc = cellIdentity.getMcc();
                    c_.mnc = cellIdentity.getMnc();
                    c_.radioType = "Lte";
                    c_.cellId = cellIdentity.getCi();
                    c_.ltePci = cellIdentity.getPci();

                    // On API levels below 26, RSRP comes only from the ASU path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && androidx.activity.result.c_2.boxIfWithinMinus140ToMinus44(s_.getRsrp()) != null) {
                        c_.rsrp = s_.getRsrp();
                    }else if (androidx.activity.result.c_2.midpointIfWithin0To97(s_.getAsuLevel()) != null) {
                        c_.rsrp = androidx.activity.result.c_2.midpointIfWithin0To97(s_.getAsuLevel());
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (androidx.activity.result.c_2.boxIfWithinMinus20ToMinus3(s_.getRsrq()) != null) {
                            c_.rsrq = s_.getRsrq();
                        }
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The stored rssnr is getRssnr() divided by 10 with integer truncation.
                        // For example, a raw 125 is stored as 12 and a raw -7 as 0.
                        if (androidx.activity.result.c_2.boxIfWithinMinus10To40(s_.getRssnr() / 10) != null) {
                            c_.rssnr = s_.getRssnr() / 10;
                        }
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (androidx.activity.result.c_2.boxIfWithin0To15(s_.getCqi()) != null) {
                            c_.cqi = s_.getCqi();
                        }
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (androidx.activity.result.c_2.boxIfWithinMinus113ToMinus51(s_.getRssi()) != null) {
                            c_.rssi = s_.getRssi();
                        }
                    }

                    if (androidx.activity.result.c_2.boxIfWithin0To4(s_.getLevel()) != null) {
                        c_.lteLevel = s_.getLevel();
                    }

                    if (androidx.activity.result.c_2.boxIfWithin0To1282(s_.getTimingAdvance()) != null) {
                        c_.lteTimingAdvance = s_.getTimingAdvance();
                    }

                } else if (cellInfo instanceof CellInfoWcdma) {
                    CellIdentityWcdma cellIdentity = ((CellInfoWcdma) cellInfo).getCellIdentity();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        c_.arfcn = cellIdentity.getUarfcn();
                    }

                    CellSignalStrengthWcdma s_ = ((CellInfoWcdma) cellInfo).getCellSignalStrength();
                    c_.lac = cellIdentity.getLac();
                    c_.mcc = cellIdentity.getMcc();
                    c_.mnc = cellIdentity.getMnc();
                    c_.radioType = "Wcdma";
                    c_.cellId = cellIdentity.getCid();
                    c_.psc = cellIdentity.getPsc();

                    if (SignalLevelMapper.validDbm(s_.getDbm()) != null) {
                        c_.wcdmaDbm = s_.getDbm();
                    }else if(SignalLevelMapper.asuToDbm(s_.getAsuLevel()) != null) {
                        c_.wcdmaDbm = SignalLevelMapper.asuToDbm(s_.getAsuLevel());
                    }
                } else if (cellInfo instanceof CellInfoCdma) {
                    CellIdentityCdma cellIdentity = ((CellInfoCdma) cellInfo).getCellIdentity();
                     c_.radioType = "Cdma";

                    CellSignalStrengthCdma s_ = ((CellInfoCdma) cellInfo).getCellSignalStrength();
                    c_.cellId = cellIdentity.getBasestationId();
                    c_.networkId = cellIdentity.getNetworkId();
                    c_.systemId = cellIdentity.getSystemId();

                    if (androidx.activity.j_2.d(s_.getCdmaDbm()) != null) {
                        c_.cdmaDbm = s_.getCdmaDbm();
                    }else if (androidx.activity.j_2.d(s_.getEvdoDbm()) != null || androidx.activity.j_2.d(s_.getDbm()) != null) {
                        c_.cdmaDbm = androidx.activity.j_2.d(s_.getEvdoDbm()) != null ? s_.getEvdoDbm() : s_.getDbm();
                    }

                    if(androidx.activity.j_2.i(s_.getCdmaEcio()) != null) {
                        c_.cdmaEcio = s_.getCdmaEcio();
                    }else if(androidx.activity.j_2.i(s_.getEvdoEcio()) != null) {
                        c_.cdmaEcio = s_.getEvdoEcio();
                    }

                    if(androidx.activity.j_2.k(s_.getEvdoSnr()) != null) {
                        c_.evdoSnr = s_.getEvdoSnr();
                    }

                    if (androidx.activity.j_2.h(s_.getLevel()) != null) {
                        c_.cdmaLevel = s_.getLevel();
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (cellInfo instanceof CellInfoNr) {
                        CellIdentity mCellIdentityNr = ((CellInfoNr) cellInfo).getCellIdentity();
                        if (mCellIdentityNr instanceof CellIdentityNr ) {
                            c_.arfcn = ((CellIdentityNr)mCellIdentityNr).getNrarfcn();
                            c_.tac = ((CellIdentityNr)mCellIdentityNr).getTac();
                            c_.mccString = ((CellIdentityNr)mCellIdentityNr).getMccString();
                            c_.mncString = ((CellIdentityNr)mCellIdentityNr).getMncString();
                            c_.radioType = "Nr";

                            int dbm;
                            CellSignalStrengthNr s_ = (CellSignalStrengthNr)((CellInfoNr) cellInfo).getCellSignalStrength();
                            c_.cellId = ((CellIdentityNr)mCellIdentityNr).getNci();
                            c_.nrPci = ((CellIdentityNr)mCellIdentityNr).getPci();

                            if (SignalValidator.validSsSinr(s_.getSsSinr()) != null) {
                                c_.ssSinr = s_.getSsSinr();
                            }

                            if (SignalValidator.validSsRsrq(s_.getSsRsrq()) != null) {
                                c_.ssRsrq = s_.getSsRsrq();
                            }

                            // ssRsrp falls back to getDbm() when the SS-RSRP value fails
                            // validation. The local dbm variable is set but not read afterwards.
                            if(SignalValidator.validRsrp(s_.getSsRsrp()) != null) {
                                dbm = s_.getSsRsrp();
                                c_.ssRsrp = dbm;
                            }else if(SignalValidator.validRsrp(s_.getDbm()) != null) {
                                dbm = s_.getDbm();
                                c_.ssRsrp = dbm;
                            }

                            if (SignalValidator.validCsiSinr(s_.getCsiSinr()) != null) {
                                c_.csiSinr = s_.getCsiSinr();
                            }

                            if (SignalValidator.validCsiRsrq(s_.getCsiRsrq()) != null) {
                                c_.csiRsrq = s_.getCsiRsrq();
                            }

                            if(SignalValidator.validRsrp(s_.getCsiRsrp()) != null) {
                                c_.csiRsrp = s_.getCsiRsrp();
                            }

                            if (SignalValidator.validLevel(s_.getLevel()) != null) {
                                c_.nrLevel = s_.getLevel();
                            }

                        }
                    } else if (cellInfo instanceof CellInfoTdscdma) {
                        CellIdentityTdscdma cellIdentity = ((CellInfoTdscdma) cellInfo).getCellIdentity();
                         c_.arfcn = cellIdentity.getUarfcn();
                        c_.lac = cellIdentity.getLac();
                        c_.mccString = cellIdentity.getMccString();
                        c_.mncString = cellIdentity.getMncString();
                        c_.radioType = "Tdscdma";

                        CellSignalStrengthTdscdma s_ = ((CellInfoTdscdma) cellInfo).getCellSignalStrength();
                        c_.cellId = cellIdentity.getCid();
                        c_.cpid = cellIdentity.getCpid();

                        // rscp falls back to getDbm() when getRscp() fails validation.
                        if (SignalMapper.validRscp(s_.getRscp()) != null) {
                            c_.rscp = s_.getRscp();
                        }else if(SignalMapper.validRscp(s_.getDbm()) != null) {
                            c_.rscp = s_.getDbm();
                        }

                        if (SignalMapper.validLevel(s_.getLevel()) != null) {
                            c_.tdscdmaLevel = s_.getLevel();
                        }
                    }
                }

                // a cell counts as identified if its id or any other identity field is set
                boolean invalid = false;
                // cellId starts at -1, so this branch is taken for every cell unless a getter set
                // cellId to exactly Integer.MAX_VALUE; only then do the other identity fields
                // decide.
                if (c_.cellId != Integer.MAX_VALUE) {

                } else if (c_.cpid != null && c_.cpid != Integer.MAX_VALUE) {

                } else if (c_.nrPci != null && c_.nrPci != Integer.MAX_VALUE) {

                } else if (c_.bsic != null && c_.bsic != Integer.MAX_VALUE) {

                } else if (c_.networkId != null && c_.networkId != Integer.MAX_VALUE) {

                } else if (c_.systemId != null && c_.systemId != Integer.MAX_VALUE) {

                } else if (c_.ltePci != null && c_.ltePci != Integer.MAX_VALUE) {

                } else if (c_.psc != null && c_.psc != Integer.MAX_VALUE) {

                } else {
                    invalid = true;
                }

                // A record is kept only with a cell id other than -1 and a radio type. CDMA cells
                // set a radio type; an NR identity that is not a CellIdentityNr leaves radioType
                // empty and is dropped here.
                if (invalid || c_.cellId == -1 || c_.radioType.isEmpty()) {
                    // invalid cell
                }else {
                    // Records are matched by cellKey(), which is built from cellId, radioType and
                    // arfcn, and by PCI when the cell id is unavailable. The same cell seen on a
                    // different arfcn becomes a separate entry.
                    CellInfoRecord c2_ = new CellInfoRecord(c_.cellId, c_.radioType, c_.arfcn);
                    // copyCellFields also increments visible on this new record, so a first
                    // sighting starts at 1.
                    module.copyCellFields(c_, c2_);

                    // When a cell was seen before, its existing record is updated in place.
                    // copyCellFields then increments visible and appends to its histories, so
                    // repeated scans accumulate per cell instead of adding duplicates.
                    boolean exists = false;
                    for (CellInfoRecord n_ : b_.neighbours){
                        if(n_.cellKey().contentEquals(c2_.cellKey())
                                && (c_.cellId != Integer.MAX_VALUE || Objects.equals(n_.ltePci, c2_.ltePci))) {
                            module.copyCellFields(c_, n_);
                            exists = true;
                            break;
                        }
                    }

                    if(!exists) {
                        b_.neighbours.add(c2_);
                    }
                }

                // In the test app every scanned cell is reported, including ones dropped above as
                // invalid. Each gets its own fresh record, so these counters always reflect a
                // single scan.
                if (NetworkUtils.isTestApp(module.appContext)) {
                    CellInfoRecord c2_ = new CellInfoRecord(c_.cellId, c_.radioType, c_.arfcn);
                    module.copyCellFields(c_, c2_);
                    b_.cellsJson.put(String.valueOf(idx),  c2_.toJsonAll());
                    idx++;
                }
            }

            if (NetworkUtils.isTestApp(module.appContext)) {
                Bundle intentBundle1 = new Bundle();
                intentBundle1.putString("state", "NVM");
                intentBundle1.putString("data", b_.cellsJson.toString());
                intentBundle1.putInt("subId", e_.subscriptionId);
                NetworkUtils.sendStateBroadcast(module.appContext.getApplicationContext(), intentBundle1);
            }

        } catch (Throwable e) {
            Logger2.error(e);
        }

    }

    // Merges one scan's CellRecord into a persistent CellInfoRecord. Identity fields are
    // overwritten only when set: sentinel Integer.MAX_VALUE for ints, null for boxed values.
    // Signal readings are appended to histories, and connection flags increment counters, so
    // calling this twice for one scan counts that scan twice.
    public final void copyCellFields(CellRecord c_, CellInfoRecord c2_) {
        c2_.visible++;

        if(c_.lac != Integer.MAX_VALUE) { c2_.lac = c_.lac; }
        if(c_.mcc != Integer.MAX_VALUE) { c2_.mcc = c_.mcc; }
        if(c_.mnc != Integer.MAX_VALUE) { c2_.mnc = c_.mnc; }
        if(c_.tac != Integer.MAX_VALUE) { c2_.tac = c_.tac;  }
        if(c_.nrPci != null) { c2_.nrPci = c_.nrPci; }
        if(c_.mccString != null) { c2_.mccStr = c_.mccString; }
        if(c_.mncString != null) { c2_.mncStr = c_.mncString; }
        // These counters count scans, not a state. A cell that was registered in any earlier scan
        // keeps connected > 0, and the output later lists it under "Servers".
        if(c_.primaryConnected) { c2_.primaryServingConn++; }
        if(c_.secondaryConnected) { c2_.secondaryServingConn++; }
        if(c_.registered) { c2_.connected++; }

        // signalDbm is filled only by the GSM branch, so addGsmRssi receives only GSM readings.
        if(c_.signalDbm != Integer.MAX_VALUE) { c2_.addGsmRssi(c_.signalDbm); }
        if(c_.ssRsrp != null) { c2_.addNrSsRsrp(c_.ssRsrp); }
        if(c_.csiRsrp != null) { c2_.nrCsiRsrpHistory.add(c_.csiRsrp); }
        if(c_.rscp != null) { c2_.addTdscdmaRsrp(c_.rscp); }
        if(c_.tdscdmaLevel != null) { c2_.tdscdmaLevelHistory.add(c_.tdscdmaLevel); }

        /* gsm */
        if(c_.bitErrorRate != null) {  c2_.gsmBerHistory.add(c_.bitErrorRate); }
        if(c_.gsmLevel != null) {  c2_.gsmLevelHistory.add(c_.gsmLevel); }
        if(c_.gsmTimingAdvance != null) {  c2_.gsmTimingAdvanceHistory.add(c_.gsmTimingAdvance); }

        /* Cdma */
        if(c_.cdmaDbm != null) {  c2_.addCdmaDbm(c_.cdmaDbm); }
        if(c_.cdmaEcio != null) {  c2_.addCdmaEcio(c_.cdmaEcio); }
        if(c_.evdoSnr != null) {  c2_.evdoSnrHistory.add(c_.evdoSnr); }
        if(c_.cdmaLevel != null) {  c2_.cdmaLevelHistory.add(c_.cdmaLevel); }

        /* LTE */
        if(c_.rsrp != null) {  c2_.addLteRsrp(c_.rsrp); }
        if(c_.rsrq != null) {  c2_.lteRsrqHistory.add(c_.rsrq); }
        if(c_.rssnr != null) {  c2_.lteRssnrHistory.add(c_.rssnr); }
        if(c_.cqi != null) {  c2_.lteCqiHistory.add(c_.cqi); }
        if(c_.rssi != null) {  c2_.lteRssiHistory.add(c_.rssi); }
        if(c_.lteLevel != null) {  c2_.lteLevelHistory.add(c_.lteLevel); }
        if(c_.lteTimingAdvance != null) {  c2_.lteTimingAdvanceHistory.add(c_.lteTimingAdvance); }

        /* WCDMA */
        if(c_.wcdmaDbm != null) { c2_.addWcdmaRscp(c_.wcdmaDbm); }

        /* NR */
        if(c_.ssSinr != null) {  c2_.nrSsSinrHistory.add(c_.ssSinr); }
        if(c_.ssRsrq != null) {  c2_.nrSsRsrqHistory.add(c_.ssRsrq); }
        if(c_.csiSinr != null) {  c2_.nrCsiSinrHistory.add(c_.csiSinr); }
        if(c_.csiRsrq != null) {  c2_.nrCsiRsrqHistory.add(c_.csiRsrq); }
        if(c_.nrLevel != null) {  c2_.nrLevelHistory.add(c_.nrLevel); }


        if(c_.bsic != null) {  c2_.gsmBsic = c_.bsic; }
        if(c_.ltePci != null) {  c2_.ltePci = c_.ltePci; }
        if(c_.networkId != null) {  c2_.cdmaNetworkId = c_.networkId; }
        if(c_.systemId != null) {  c2_.cdmaSystemId = c_.systemId; }
        if(c_.psc != null) {  c2_.wcdmaPsc = c_.psc; }
        if(c_.cpid != null) {  c2_.tdscdmaCpid = c_.cpid; }
    }

    // Format 0 returns a JSON string and format 1 a map of maps keyed "subId_<id>". Format 2
    // returns a sample with one server and one neighbour from createSample(), regardless of state.
    // Any other value returns null.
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

                    // Iterates over a copy of the neighbour list, taken before reading.
                    List<CellInfoRecord> list = new ArrayList<>(sState.neighbours);
                    JSONObject result = new JSONObject();

                    JSONObject cellsJson = new JSONObject();
                    JSONObject servingJson = new JSONObject();
                    JSONObject neighboursJson = new JSONObject();

                    int idx = 0;

                    // A single idx runs across both groups, so keys are unique within a SIM. For
                    // example, server, neighbour, server gives Servers {0,2} and Neighbours {1}.
                    for (CellInfoRecord e_ : list) {
                        if(e_.connected > 0) {
                            servingJson.put(String.valueOf(idx), e_.toJsonAll());
                            idx++;
                        }else {
                            neighboursJson.put(String.valueOf(idx), e_.toJsonAll());
                            idx++;
                        }
                    }

                    // Empty groups are omitted, so a SIM with no records yields an empty
                    // "CellList" object.
                    if (servingJson.length() > 0) {
                        cellsJson.put("Servers", servingJson);
                    }

                    if (neighboursJson.length() > 0) {
                        cellsJson.put("Neighbours", neighboursJson);
                    }

                    result.put("CellList", cellsJson);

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

                    for (CellInfoRecord e_ : list) {
                        if (e_.connected > 0) {
                            servingJson.put(String.valueOf(idx), e_.toJsonAll());
                            idx++;
                        } else {
                            neighboursJson.put(String.valueOf(idx), e_.toJsonAll());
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

    @Override
    public void appendJsonResult(JSONObject result, boolean includeLocation, boolean includeStartFinishTimestamp) {
        Logger2.debug("NeighborVisibilityModule::getJsonResult()");

        // Nothing is written, and timestamps are not reset, unless some SIM has records and a
        // location is known.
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

                // An existing per-SIM object in result is reused, so other modules' fields under
                // the same key are kept.
                if(!result.has("subId_" + simId.toString())) {
                    result.put("subId_" + simId.toString(), new JSONObject());
                }

                JSONObject simResult = (JSONObject) result.get("subId_" + simId.toString());

                JSONObject cellsJson = new JSONObject();
                JSONObject servingJson = new JSONObject();
                JSONObject neighboursJson = new JSONObject();

                int idx = 0;

                List<CellInfoRecord> list = new ArrayList<>(sState.neighbours);
                for (CellInfoRecord e_ : list) {
                    if (e_.connected > 0) {
                        servingJson.put(String.valueOf(idx), e_.toJsonAll());
                        idx++;
                    } else {
                        neighboursJson.put(String.valueOf(idx), e_.toJsonAll());
                        idx++;
                    }
                }

                if (servingJson.length() > 0) {
                    cellsJson.put("Servers", servingJson);
                }

                if (neighboursJson.length() > 0) {
                    cellsJson.put("Neighbours", neighboursJson);
                }

                // Unlike the getters, an empty CellList is not written here.
                if (cellsJson.length() > 0) {
                    simResult.put("CellList", cellsJson);
                }

                if (includeStartFinishTimestamp) {
                    // All SIMs share the same start and finish timestamps.
                    simResult.put("StartTimestamp", startTimestamp);
                    simResult.put("FinishTimestamp", finishTimestamp);
                }

                if (includeLocation) {
                    simResult.put("Location", LocationUtils.convertLocationToJson(lastLocation));
                }
            }
        }  catch (Exception e) {
            Logger2.error(e);
        }

        // Timestamps are cleared after reporting so the next scan opens a new window. The
        // accumulated neighbours stay until reset().
        startTimestamp = -1L;
        finishTimestamp = -1L;
    }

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

        // Valid data needs both records and a location. Records without any location are never
        // reported.
        if(!result || lastLocation == null) {
            return false;
        }

        return true;
    }
}
