package location;

/**
 * WCDMA signal range checks: each returns the value (or the dBm it maps to) when it is within the
 * range the radio reports, else null.
 */
public class SignalLevelMapper {

    /** RSCP in dBm, -120..-24. */
    public static Integer validDbm(int dbm) {
        return dbm >= -120 && dbm <= -24 ? Integer.valueOf(dbm) : null;
    }

    /** ASU 0..96 to RSCP dBm: asu - 120. */
    public static Integer asuToDbm(int asu) {
        return asu >= 0 && asu <= 96 ? Integer.valueOf(asu - 120) : null;
    }

    /** Signal level, 0..4. */
    public static Integer validLevel(int level) {
        return level >= 0 && level <= 4 ? Integer.valueOf(level) : null;
    }
}
