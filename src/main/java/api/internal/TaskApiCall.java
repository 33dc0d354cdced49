/*
 * Holds what a task-based call needs: required features, whether missing features may be
 * auto-resolved, and a minimum APK version. The nested Builder gathers these together with the
 * remote call and builds a FeatureApiCall.
 */
package api.internal;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.Feature;

/**
 * Describes an API call that is executed as a task.
 */
public abstract class TaskApiCall<A, ResultT> {

    public final Feature[] features;
    public final boolean autoResolve;
    public final int minApkVersion;

    public TaskApiCall(final Feature[] features, boolean autoResolve,
                                final int minApkVersion) {
        this.features = features;
        // Auto-resolve is forced off when features is null; for example, null features with
        // autoResolve true store false.
        this.autoResolve = features != null && autoResolve;
        this.minApkVersion = minApkVersion;
    }

    /**
     * Builder for generating a TaskApiCall.
     */
    public static class Builder<A, ResultT> {

        public RemoteCall call;
        /**
         * The defaults are auto-resolve on, version 0 and features null. Left unchanged, the base
         * constructor turns auto-resolve off.
         */
        public boolean autoResolve = true;
        public Feature[] features;
        public int minApkVersion = 0;

        public TaskApiCall<A, ResultT> build() {
            // A missing call fails at build time instead of at execution.
            Preconditions.checkArgument(call != null, "execute parameter required");
            return new FeatureApiCall(this, features, autoResolve, minApkVersion);
        }
    }
}
