/*
 * Shared read interface of Features and its Builder, adding nothing beyond MessageOrBuilder.
 */
package features;

import com.google.protobuf.MessageOrBuilder;

public interface FeaturesOrBuilder extends
        MessageOrBuilder {
}
