/*
 * Registration that keeps its RegistrationBuilder, whose register call RegistrationTask invokes;
 * the holder, features, auto-resolve and version go to the base class.
 */
package api.internal;

import common.Feature;

/**
 * ApiCallRegistration backed by a RegistrationBuilder.
 */
public final class TypedRegistration extends ApiCallRegistration {

    public final RegistrationBuilder builder;

    public TypedRegistration(RegistrationBuilder registrationBuilder, final ListenerHolder holder,
                                   final Feature[] features, boolean autoResolve, int requiredFeatureVersion) {
        super(holder, features, autoResolve, requiredFeatureVersion);
        this.builder = registrationBuilder;
    }
}
