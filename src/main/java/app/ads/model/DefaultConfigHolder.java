/*
 * Builder over the default ConfigMessage instance; both constructors start from it and the second
 * ignores its access argument.
 */
package app.ads.model;

public final class DefaultConfigHolder extends MessageBuilder implements MessageOrBuilder {
    public DefaultConfigHolder() {
        super(ConfigMessage.defaultInstance());
    }

    public DefaultConfigHolder(access.BuilderAccess braceToken) {
        super(ConfigMessage.defaultInstance());
    }
}
