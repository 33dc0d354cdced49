// Stand-in for the Mobile Ads SDK's runtime environment (context and version info).
package ads;

import android.content.Context;

public final class AdEnvironment {
    public Context context;
    public String versionInfo;
}
