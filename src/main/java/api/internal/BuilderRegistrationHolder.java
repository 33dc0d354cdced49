/*
 * Pairs a registration's listener key, kept by the base class, with the RegistrationBuilder that
 * describes it.
 */
package api.internal;

/**
 * A RegistrationHolder backed by a RegistrationBuilder.
 */
public final class BuilderRegistrationHolder extends RegistrationHolder {

    public final RegistrationBuilder builder;

    public BuilderRegistrationHolder(RegistrationBuilder registrationBuilder, ListenerHolder.ListenerKey listenerKey) {
        super(listenerKey);
        this.builder = registrationBuilder;
    }
}
