package androidx.activity;

/**
 * GSM signal range checks: each returns the value (or the dBm it maps to) when it is within the
 * range the radio reports, else null.
 */
public class GsmSignalRanges {

    /** RSSI in dBm, -113..-51. */
    public static Integer validDbm(int dbm) {
        return dbm >= -113 && dbm <= -51 ? Integer.valueOf(dbm) : null;
    }

    /** ASU 0..31 to dBm: -113 + 2 * asu. */
    public static Integer asuToDbm(int asu) {
        return asu >= 0 && asu <= 31 ? Integer.valueOf(-113 + 2 * asu) : null;
    }

    /** Bit error rate, 0..7. */
    public static Integer validBitErrorRate(int ber) {
        return ber >= 0 && ber <= 7 ? Integer.valueOf(ber) : null;
    }

    /** Signal level, 0..4. */
    public static Integer validLevel(int level) {
        return level >= 0 && level <= 4 ? Integer.valueOf(level) : null;
    }

    /** Timing advance, 0..219. */
    public static Integer validTimingAdvance(int timingAdvance) {
        return timingAdvance >= 0 && timingAdvance <= 219 ? Integer.valueOf(timingAdvance) : null;
    }
}
