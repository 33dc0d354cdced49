/*
 * Copies telephony callbacks into the PhoneState passed to the constructor: call state, data
 * connection state, service state details and per-technology signal values. Signal reports are
 * checked field by field through range helpers, and a validated field is written only when its
 * value passes, next to raw copies for some fields, with Integer.MAX_VALUE marking several values
 * that could not be derived. From API 29 the per-cell strengths are read directly; earlier
 * releases fall back to legacy getters chosen by state.tNetworkType and, for LTE, to reflection.
 * Each handler wraps its field updates in a try block that logs exceptions instead of rethrowing
 * them.
 */
package app.telephony;

import android.os.Build;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

import androidx.activity.GsmSignalRanges;
import androidx.activity.CdmaSignalRanges;
import androidx.activity.result.c_2;

import app.geofence.NetworkUtils;
import validation.SignalValidator;
import signal.SignalMapper;
import location.SignalLevelMapper;

public class SignalStrengthListener extends PhoneStateListener {

    /**
     * Shared PhoneState that every handler writes into.
     */
    public final PhoneState state;

    public SignalStrengthListener(PhoneState monitor) {
        state = monitor;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);

        long ts = System.currentTimeMillis();

        try {
            logging.Logger2.debug("###DEBUG CALL STATE -> " + state);
            // The int parameter shadows the state field, so the field is reached through this.
            this.state.lCallState = state;
        } catch (Exception e) {
            logging.Logger2.error(e);
        }
    }

    @Override
    public void onDataConnectionStateChanged(int networkType) {
        super.onDataConnectionStateChanged(networkType);

        long ts = System.currentTimeMillis();
        try {
            // The single-argument callback delivers a data connection state constant, so that
            // constant, not a network type, is what lDataConnection receives.
            state.lDataConnection = networkType;
        } catch (Exception e) {
            logging.Logger2.error(e);
        }
    }

    @Override
    public void onServiceStateChanged(ServiceState serviceState) {
        super.onServiceStateChanged(serviceState);
        long ts = System.currentTimeMillis();
        try {
            // A null serviceState throws here and is caught below, which leaves every service
            // field unchanged.
            state.lServiceStateStr = serviceState.toString();
            state.lServiceState = serviceState.getState();
            // Duplex mode, channel number and cell bandwidths need API 28. On older releases these
            // fields keep whatever they held before.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (serviceState.getDuplexMode() == ServiceState.DUPLEX_MODE_FDD) {
                    state.lDuplexMode = "FDD";
                } else if (serviceState.getDuplexMode() == ServiceState.DUPLEX_MODE_TDD) {
                    state.lDuplexMode = "TDD";
                } else {
                    // Any other mode, such as unknown, is stored as null.
                    state.lDuplexMode = null;
                }

                // A channel number of -1 becomes Integer.MAX_VALUE, the same marker used for
                // unavailable signal values.
                state.lChNumber = serviceState.getChannelNumber() == -1 ? Integer.MAX_VALUE
                        : serviceState.getChannelNumber();
                state.lCellBandwidths = serviceState.getCellBandwidths();
            }
        } catch (Exception e) {
            logging.Logger2.error(e);
        }

    }

    /**
     * Stores the raw and validated signal values of each radio technology.
     *
     * @param signalStrength the reported signal strengths
     */
    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        long ts = System.currentTimeMillis();
        // The timestamp and clearSignal run outside the try block, so they happen even when the
        // report itself cannot be read. Fields not written below keep whatever clearSignal leaves
        // in them.
        state.updateTimeMillis = ts;
        state.clearSignal();

        try {
            state.lSignalStrengthStr = signalStrength.toString();
            state.signalStrength = signalStrength;

            // getCellSignalStrengths exists only from API 29, hence the split.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // only the first entry of each technology is used
                boolean NR = false;
                boolean LTE = false;
                boolean WCDMA = false;
                boolean GSM = false;
                boolean TDSCDMA = false;
                boolean CDMA = false;
                for (CellSignalStrength cellSignalStrength : signalStrength.getCellSignalStrengths()) {
                    if (cellSignalStrength instanceof CellSignalStrengthNr && !NR) {
                        NR = true;
                        CellSignalStrengthNr cssNr = (CellSignalStrengthNr) cellSignalStrength;
                        // A non-null result from a validator means the value is accepted;
                        // otherwise the field stays as cleared.
                        if (SignalValidator.validSsSinr(cssNr.getSsSinr()) != null)
                            state.lNrSsSinr = cssNr.getSsSinr();
                        if (SignalValidator.validSsRsrq(cssNr.getSsRsrq()) != null)
                            state.lNrSsRsrq = cssNr.getSsRsrq();
                        // If SS-RSRP fails the check, getDbm is tried under the same RSRP check as
                        // a fallback.
                        if (SignalValidator.validRsrp(cssNr.getSsRsrp()) != null)
                            state.lNrSsRsrp = cssNr.getSsRsrp();
                        else if (SignalValidator.validRsrp(cssNr.getDbm()) != null)
                            state.lNrSsRsrp = cssNr.getDbm();
                        if (SignalValidator.validCsiSinr(cssNr.getCsiSinr()) != null)
                            state.lNrCsiSinr = cssNr.getCsiSinr();
                        if (SignalValidator.validCsiRsrq(cssNr.getCsiRsrq()) != null)
                            state.lNrCsiRsrq = cssNr.getCsiRsrq();
                        if (SignalValidator.validRsrp(cssNr.getCsiRsrp()) != null)
                            state.lNrCsiRsrp = cssNr.getCsiRsrp();
                        if (SignalValidator.validLevel(cssNr.getLevel()) != null)
                            state.lNrLevel = cssNr.getLevel();
                    } else if (cellSignalStrength instanceof CellSignalStrengthLte && !LTE) {
                        LTE = true;
                        CellSignalStrengthLte cssLte = (CellSignalStrengthLte) cellSignalStrength;
                        // Raw RSRP and RSRQ are stored before validation, so the unchecked values
                        // are kept alongside the checked ones.
                        state.lLteRsrpRaw = cssLte.getRsrp();
                        state.lLteRsrqRaw = cssLte.getRsrq();
                        if (c_2.boxIfWithinMinus140ToMinus44(cssLte.getRsrp()) != null)
                            state.lLteRsrp = cssLte.getRsrp();
                        else {
                            // This is the fallback when getRsrp fails its range check. The ASU
                            // level is converted by c_2.midpointIfWithin0To97 and rechecked with
                            // the same RSRP range check, and Integer.MAX_VALUE is stored if either
                            // step yields null.
                            Integer _lte_rsrp = c_2.midpointIfWithin0To97(cssLte.getAsuLevel());
                            if (_lte_rsrp != null)
                                _lte_rsrp = c_2.boxIfWithinMinus140ToMinus44(_lte_rsrp);
                            state.lLteRsrp = _lte_rsrp != null ? _lte_rsrp : Integer.MAX_VALUE;
                        }
                        if (c_2.boxIfWithinMinus20ToMinus3(cssLte.getRsrq()) != null)
                            state.lLteRsrq = cssLte.getRsrq();
                        // Integer division truncates toward zero before the range check: a
                        // reported 255 becomes 25 and -5 becomes 0. An unavailable
                        // Integer.MAX_VALUE becomes 214748364 and goes to the check like any other
                        // number.
                        if (c_2.boxIfWithinMinus10To40(cssLte.getRssnr() / 10) != null)
                            state.lLteRssnr = cssLte.getRssnr() / 10;
                        if (c_2.boxIfWithin0To15(cssLte.getCqi()) != null)
                            state.lLteCqi = cssLte.getCqi();
                        if (c_2.boxIfWithinMinus113ToMinus51(cssLte.getRssi()) != null)
                            state.lLteRssi = cssLte.getRssi();
                        if (c_2.boxIfWithin0To4(cssLte.getLevel()) != null)
                            state.lLteLevel = cssLte.getLevel();
                        if (c_2.boxIfWithin0To1282(cssLte.getTimingAdvance()) != null)
                            state.lLteTimingAdvance = cssLte.getTimingAdvance();
                    } else if (cellSignalStrength instanceof CellSignalStrengthWcdma && !WCDMA) {
                        WCDMA = true;
                        CellSignalStrengthWcdma cssWcdma = (CellSignalStrengthWcdma) cellSignalStrength;
                        // The raw RSCP is recorded unconditionally. The validated one follows the
                        // same fallback as LTE: it converts the ASU level through
                        // SignalLevelMapper.asuToDbm and stores Integer.MAX_VALUE when that fails.
                        state.lWcdmaRscpRaw = cssWcdma.getDbm();
                        if (SignalLevelMapper.validDbm(cssWcdma.getDbm()) != null)
                            state.lWcdmaRscp = cssWcdma.getDbm();
                        else {
                            Integer _rscp = SignalLevelMapper.asuToDbm(cssWcdma.getAsuLevel());
                            if (_rscp != null)
                                _rscp = SignalLevelMapper.validDbm(_rscp);
                            state.lWcdmaRscp = _rscp != null ? _rscp : Integer.MAX_VALUE;
                        }
                    } else if (cellSignalStrength instanceof CellSignalStrengthCdma && !CDMA) {
                        CDMA = true;
                        CellSignalStrengthCdma cssCdma = (CellSignalStrengthCdma) cellSignalStrength;
                        // Power comes from the first of CDMA, EV-DO and generic dBm that passes
                        // validDbm. If none passes, lCdmaDbm stays as cleared.
                        if (CdmaSignalRanges.validDbm(cssCdma.getCdmaDbm()) != null)
                            state.lCdmaDbm = cssCdma.getCdmaDbm();
                        else if (CdmaSignalRanges.validDbm(cssCdma.getEvdoDbm()) != null)
                            state.lCdmaDbm = cssCdma.getEvdoDbm();
                        else if (CdmaSignalRanges.validDbm(cssCdma.getDbm()) != null)
                            state.lCdmaDbm = cssCdma.getDbm();
                        // The Ecio value tries CDMA first, then EV-DO, with no generic fallback.
                        if (CdmaSignalRanges.validEcio(cssCdma.getCdmaEcio()) != null)
                            state.lCdmaEcio = cssCdma.getCdmaEcio();
                        else if (CdmaSignalRanges.validEcio(cssCdma.getEvdoEcio()) != null)
                            state.lCdmaEcio = cssCdma.getEvdoEcio();
                        if (CdmaSignalRanges.validSnr(cssCdma.getEvdoSnr()) != null)
                            state.lEvdoSnr = cssCdma.getEvdoSnr();
                        if (CdmaSignalRanges.validLevel(cssCdma.getLevel()) != null)
                            state.lCdmaLevel = cssCdma.getLevel();
                    } else if (cellSignalStrength instanceof CellSignalStrengthTdscdma && !TDSCDMA) {
                        TDSCDMA = true;
                        CellSignalStrengthTdscdma cssCdma = (CellSignalStrengthTdscdma) cellSignalStrength;
                        // The TD-SCDMA RSCP, or getDbm when that fails, goes into the lTdscdmaRsrp
                        // field.
                        if (SignalMapper.validRscp(cssCdma.getRscp()) != null)
                            state.lTdscdmaRsrp = cssCdma.getRscp();
                        else if (SignalMapper.validRscp(cssCdma.getDbm()) != null)
                            state.lTdscdmaRsrp = cssCdma.getDbm();
                        if (SignalMapper.validLevel(cssCdma.getLevel()) != null)
                            state.lTdscdmaLevel = cssCdma.getLevel();
                    } else if (cellSignalStrength instanceof CellSignalStrengthGsm && !GSM) {
                        GSM = true;
                        CellSignalStrengthGsm cssGsm = (CellSignalStrengthGsm) cellSignalStrength;
                        // Raw dBm and bit error rate are recorded before any check.
                        state.lGsmRssiRaw = cssGsm.getDbm();
                        state.lGsmBerRaw = cssGsm.getBitErrorRate();
                        if (GsmSignalRanges.validDbm(cssGsm.getDbm()) != null)
                            state.lGsmRssi = cssGsm.getDbm();
                        else {
                            // Same ASU fallback as LTE and WCDMA, with GsmSignalRanges doing both
                            // the conversion and the range check.
                            Integer _rssi = GsmSignalRanges.asuToDbm(cssGsm.getAsuLevel());
                            if (_rssi != null)
                                _rssi = GsmSignalRanges.validDbm(_rssi);
                            state.lGsmRssi = _rssi != null ? _rssi : Integer.MAX_VALUE;
                        }
                        if (GsmSignalRanges.validBitErrorRate(cssGsm.getBitErrorRate()) != null)
                            state.lGsmBer = cssGsm.getBitErrorRate();
                        if (GsmSignalRanges.validLevel(cssGsm.getLevel()) != null)
                            state.lGsmLevel = cssGsm.getLevel();
                        if (GsmSignalRanges.validTimingAdvance(cssGsm.getTimingAdvance()) != null)
                            state.lGsmTimingAdvance = cssGsm.getTimingAdvance();

                    }
                }

            } else {
                // Before API 29 only the GSM strength is read through GsmSignalRanges.asuToDbm. A null result becomes
                // Integer.MAX_VALUE. Which fields it fills depends on state.tNetworkType, not on
                // the report.
                Integer asu_tmp = GsmSignalRanges.asuToDbm(signalStrength.getGsmSignalStrength());
                if (asu_tmp == null)
                    asu_tmp = Integer.MAX_VALUE;
                // For 2G, unlike the API 29 path, invalid values are explicitly overwritten with
                // Integer.MAX_VALUE, and CDMA values come from the legacy getters on the same
                // report. A network type matching none of the three branches leaves all signal
                // fields as cleared.
                if (NetworkUtils.is2G(state.tNetworkType)) {
                    state.lGsmRssiRaw = asu_tmp;
                    state.lGsmBerRaw = signalStrength.getGsmBitErrorRate();
                    state.lGsmRssi = GsmSignalRanges.validDbm(asu_tmp) == null ? Integer.MAX_VALUE : asu_tmp;
                    state.lGsmBer = GsmSignalRanges.validBitErrorRate(signalStrength.getGsmBitErrorRate()) == null ? Integer.MAX_VALUE : signalStrength.getGsmBitErrorRate();
                    state.lCdmaDbm = CdmaSignalRanges.validDbm(signalStrength.getCdmaDbm()) == null ? Integer.MAX_VALUE : signalStrength.getCdmaDbm();
                    state.lCdmaEcio = CdmaSignalRanges.validEcio(signalStrength.getCdmaEcio()) == null ? Integer.MAX_VALUE : signalStrength.getCdmaEcio();
                } else if (NetworkUtils.is3G(state.tNetworkType)) {
                    // 3G reuses the converted GSM strength as the WCDMA RSCP. The validated field
                    // is written only if it passes SignalLevelMapper.validDbm.
                    state.lWcdmaRscpRaw = asu_tmp;
                    if (SignalLevelMapper.validDbm(asu_tmp) != null)
                        state.lWcdmaRscp = asu_tmp;
                } else if (NetworkUtils.is4G(state.tNetworkType)) {
                    // The LTE getters are looked up by name through reflection. Any failure,
                    // including a missing method or a null result unboxed to int, is caught as
                    // Throwable and logged.
                    try {
                        Class<?> ssc = signalStrength.getClass();

                        // Each value is stored before the next lookup, so a failure partway
                        // through keeps the LTE fields already written.
                        int _lte_rsrp = (Integer) ssc.getMethod("getLteRsrp").invoke(signalStrength);
                        state.lLteRsrpRaw = _lte_rsrp;
                        // 如果为有效值，可以替换
                        if (c_2.boxIfWithinMinus140ToMinus44(_lte_rsrp) != null)
                            state.lLteRsrp = _lte_rsrp;

                        int _lte_rsrq = (Integer) ssc.getMethod("getLteRsrq").invoke(signalStrength);
                        state.lLteRsrqRaw = _lte_rsrq;
                        if (c_2.boxIfWithinMinus20ToMinus3(_lte_rsrq) != null)
                            state.lLteRsrq = _lte_rsrq;

                        // Scaled by ten through integer division as on the API 29 path; for
                        // example, 130 becomes 13.
                        int _lte_rssnr =  (Integer)ssc.getMethod("getLteRssnr").invoke(signalStrength) / 10;
                        // 如果为有效值，可以替换
                        if (c_2.boxIfWithinMinus10To40(_lte_rssnr) != null)
                            state.lLteRssnr = _lte_rssnr;

                        int _lte_cqi = (Integer)ssc.getMethod("getLteCqi").invoke(signalStrength);
                        // 如果为有效值，可以替换
                        if (c_2.boxIfWithin0To15(_lte_cqi) != null)
                            state.lLteCqi = _lte_cqi;
                    } catch (Throwable e) {
                        logging.Logger2.error(e);
                    }
                }

            }
        } catch (Exception e) {
            logging.Logger2.error(e);
        }

    }

}
