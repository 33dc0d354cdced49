// Stand-in for androidx.core ShareCompat's chooser preparation: a shared stream also goes in as ClipData.
package compat;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

public final class ShareIntents {
    public static void prepareForChooser(Intent intent) {
        Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (stream != null) {
            intent.setClipData(ClipData.newRawUri(null, stream));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }
}
