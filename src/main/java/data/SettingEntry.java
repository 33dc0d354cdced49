package data;

/**
 * One stored setting; it prints as its value.
 */
public final class SettingEntry {
    public final String key;
    public final Object value;

    public SettingEntry(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
