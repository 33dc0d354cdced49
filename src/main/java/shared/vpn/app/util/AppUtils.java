package shared.vpn.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Which OpenVPN config to use (0: first, else second), and opening links.
 */
public class AppUtils {
    public static int configIndex;

    /** Opens this app's store page. */
    public static void openLink(Context context) {
        openLink(context, "market://details?id=" + context.getPackageName());
    }

    public static void openLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
