package androidx.activity;

/**
 * CDMA / EV-DO signal range checks: each returns the value when it is within the range the radio
 * reports, else null.
 */
public class CdmaSignalRanges {

    /** CDMA or EV-DO RSSI in dBm, -120..0. */
    public static Integer validDbm(int dbm) {
        return dbm >= -120 && dbm <= 0 ? Integer.valueOf(dbm) : null;
    }

    /** Ec/Io in dB*10, -160..0. */
    public static Integer validEcio(int ecio) {
        return ecio >= -160 && ecio <= 0 ? Integer.valueOf(ecio) : null;
    }

    /** EV-DO SNR, 0..8. */
    public static Integer validSnr(int snr) {
        return snr >= 0 && snr <= 8 ? Integer.valueOf(snr) : null;
    }

    /** Signal level, 0..4. */
    public static Integer validLevel(int level) {
        return level >= 0 && level <= 4 ? Integer.valueOf(level) : null;
    }
}
