// Stand-in for the Mobile Ads SDK's phenotype flag store: the current flags hold their defaults.
package shared;

public final class FlagStore {
    public static final FlagStore instance = new FlagStore();
    private final Flags flags = new Flags();

    public Flags current() {
        return flags;
    }

    public static final class Flags {
        private volatile Object value = Boolean.FALSE;

        public Object value() {
            return value;
        }
    }
}
