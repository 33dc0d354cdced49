// Stand-in for a Mobile Ads SDK flag: a named setting with its default value.
package ads;

public final class AdFlag {
    public final String name;
    public final Object defaultValue;

    public AdFlag(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public Object value() {
        return defaultValue;
    }
}
