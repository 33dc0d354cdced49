package signal;

/**
 * TD-SCDMA signal range checks: each returns the value when it is within the range the radio
 * reports, else null.
 */
public class SignalMapper {

    /** RSCP in dBm, -120..-24. */
    public static Integer validRscp(int rscp) {
        return rscp >= -120 && rscp <= -24 ? Integer.valueOf(rscp) : null;
    }

    /** Signal level, 0..4. */
    public static Integer validLevel(int level) {
        return level >= 0 && level <= 4 ? Integer.valueOf(level) : null;
    }
}
