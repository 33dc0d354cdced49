package builders;

public final class CharBuilders {
    public static StringBuilder withChar(char c) {
        return new StringBuilder().append(c);
    }
}
