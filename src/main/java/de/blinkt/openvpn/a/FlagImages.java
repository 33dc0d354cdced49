package de.blinkt.openvpn.a;

/**
 * Where server flag images are fetched from: the base URL that a flag name is appended to, set by the
 * system property "flags.base.url" (unset: no flag images are fetched and the placeholder stays).
 */
public class FlagImages {
    public static String baseUrl() {
        return System.getProperty("flags.base.url", "");
    }
}
