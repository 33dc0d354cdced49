// Stand-in for androidx.work.ExistingWorkPolicy (work-runtime AAR).
package androidx.work;

public enum ExistingWorkPolicy {
    /**
     * Only REPLACE exists here; the library also has KEEP and APPEND.
     */
    REPLACE
}
