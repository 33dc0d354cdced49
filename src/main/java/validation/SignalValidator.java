/*
 * Static helpers that return a boxed Integer when a raw NR reading lies inside its range, with
 * both ends included, and null otherwise.
 */
package validation;

/**
 * NR (5G) signal range checks: each returns the value (or the dBm it maps to) when it is within
 * the range the radio reports, else null.
 */
public class SignalValidator {

    /** SS-SINR in dB, -23..40. */
    public static Integer validSsSinr(int sinr) {
        // Both bounds are included: -23 and 40 are returned, while -24 and 41 give null.
        return sinr >= -23 && sinr <= 40 ? Integer.valueOf(sinr) : null;
    }

    /** SS-RSRQ in dB, -43..20. */
    public static Integer validSsRsrq(int rsrq) {
        return rsrq >= -43 && rsrq <= 20 ? Integer.valueOf(rsrq) : null;
    }

    /** SS-RSRP, CSI-RSRP or overall dBm, -140..-44. */
    public static Integer validRsrp(int rsrp) {
        return rsrp >= -140 && rsrp <= -44 ? Integer.valueOf(rsrp) : null;
    }

    /** CSI-SINR in dB, -23..23. */
    public static Integer validCsiSinr(int sinr) {
        return sinr >= -23 && sinr <= 23 ? Integer.valueOf(sinr) : null;
    }

    /** CSI-RSRQ in dB, -20..-3. */
    public static Integer validCsiRsrq(int rsrq) {
        return rsrq >= -20 && rsrq <= -3 ? Integer.valueOf(rsrq) : null;
    }

    /** Signal level, 0..4. */
    public static Integer validLevel(int level) {
        return level >= 0 && level <= 4 ? Integer.valueOf(level) : null;
    }

    /** ASU 0..97 to dBm: asu - 140. */
    public static Integer asuToDbm(int asu) {
        // ASU 0 gives -140 dBm and ASU 97 gives -43 dBm; -1 and 98 give null.
        return asu >= 0 && asu <= 97 ? Integer.valueOf(asu - 140) : null;
    }
}
