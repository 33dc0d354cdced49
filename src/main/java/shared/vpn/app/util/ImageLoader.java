package shared.vpn.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Shows an image from a URL in an ImageView, with a placeholder until (or unless) it has loaded.
 */
public class ImageLoader {

    public static void load(String url, ImageView view) {
        load(url, view, 0);
    }

    public static void load(final String url, final ImageView view, int placeholder) {
        if (placeholder != 0) view.setImageResource(placeholder);
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) view.post(() -> view.setImageBitmap(bitmap));
            } catch (Exception e) {
                Log.w("ImageLoader", "cannot load " + url, e);
            }
        }).start();
    }
}
