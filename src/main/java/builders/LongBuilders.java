package builders;

public final class LongBuilders {
    public static StringBuilder withLong(String prefix, long value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
