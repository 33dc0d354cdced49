// Stand-in for the Mobile Ads SDK's flag table (only the flags the app reads).
package ads;

public final class AdFlags {
    public static final AdFlag regexIgnoreCase = new AdFlag("rtb_adapter_map_regex_ignore_case", Boolean.FALSE);
}
