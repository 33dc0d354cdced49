// Stand-in for the Mobile Ads SDK's service registry (its environment only).
package adruntime;

import ads.AdEnvironment;

public final class AdServices {
    public static final AdServices instance = new AdServices();
    public final AdEnvironment environment = new AdEnvironment();
}
