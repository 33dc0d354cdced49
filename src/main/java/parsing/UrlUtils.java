package parsing;

import java.util.regex.Pattern;

import libcore.URL;

public final class UrlUtils {
    private static final Pattern IPV4 = Pattern.compile("(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})");

    /** The query parameter's value, or null when it is missing or empty. */
    public static String queryParameter(URL url, String name) {
        String value = url.getQueryParameter(name);
        return value == null || value.isEmpty() ? null : value;
    }

    /** True for a literal IPv4 or IPv6 address, false for a host name. */
    public static boolean isIpAddress(String address) {
        if (address == null || address.isEmpty()) {
            return false;
        }
        if (address.indexOf(':') >= 0) {
            return address.matches("\\[?[0-9a-fA-F:.]+]?");
        }
        java.util.regex.Matcher m = IPV4.matcher(address);
        if (!m.matches()) {
            return false;
        }
        for (int i = 1; i <= 4; i++) {
            if (Integer.parseInt(m.group(i)) > 255) {
                return false;
            }
        }
        return true;
    }
}
