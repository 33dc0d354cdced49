/*
 * Holds nine public long counters in three groups (db log, sent log, db clear), each split by the
 * suffixes S, C and PM. It formats each group as a short dash-separated summary, or dumps all
 * fields by name.
 */
package app.telemetry;

public class DebugCounters {
    public long dbLogPM;
    public long dbLogC;
    public long dbLogS;
    public long sentLogPM;
    public long sentLogC;
    public long sentLogS;
    public long dbClearLogPM;
    public long dbClearLogC;
    public long dbClearLogS;

    /**
     * Each summary prints S, C, PM in that order, the reverse of the field order; e.g. sentLogS 3,
     * sentLogC 2, sentLogPM 1 give 3-2-1.
     */
    public String sentSummary() {
        return sentLogS + "-" + sentLogC + "-" + sentLogPM;
    }

    public String dbLogSummary() {
        return dbLogS + "-" + dbLogC + "-" + dbLogPM;
    }

    public String dbClearSummary() {
        return dbClearLogS + "-" + dbClearLogC + "-" + dbClearLogPM;
    }

    @Override
    public String toString() {
        return "DebugCounters{" +
                "dbLogPM=" + dbLogPM +
                ", dbLogC=" + dbLogC +
                ", dbLogS=" + dbLogS +
                ", sentLogPM=" + sentLogPM +
                ", sentLogC=" + sentLogC +
                ", sentLogS=" + sentLogS +
                ", dbClearLogPM=" + dbClearLogPM +
                ", dbClearLogC=" + dbClearLogC +
                ", dbClearLogS=" + dbClearLogS +
                '}';
    }
}
