// Stand-in for the Mobile Ads SDK's client settings: each flag answers its default value.
package adconfig;

import ads.AdFlag;

public final class ClientSettings {
    public static final ClientSettings instance = new ClientSettings();
    public final Flags flags = new Flags();

    public static final class Flags {
        public Object get(AdFlag flag) {
            return flag.value();
        }
    }
}
