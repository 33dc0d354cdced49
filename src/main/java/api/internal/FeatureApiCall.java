/*
 * Concrete TaskApiCall that keeps its Builder, whose call FeatureTaskExecution.execute invokes.
 * Features, auto-resolve and version go to the base class.
 */
package api.internal;

import com.google.android.gms.common.Feature;

/**
 * TaskApiCall implementation built from a TaskApiCall.Builder.
 */
public final class FeatureApiCall extends TaskApiCall {

    public final TaskApiCall.Builder builder;

    public FeatureApiCall(TaskApiCall.Builder featureMethodBuilder, final Feature[] features,
                                 boolean autoResolve, int requiredFeatureVersion) {
        super(features, autoResolve, requiredFeatureVersion);
        this.builder = featureMethodBuilder;
    }
}
