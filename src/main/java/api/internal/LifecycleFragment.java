/*
 * Hosts lifecycle callbacks registered under string keys, and exposes its activity and a way to
 * start activities for a result.
 */
package api.internal;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public interface LifecycleFragment {
    void addCallback(String key, LifecycleCallback callback);

    <T extends LifecycleCallback> T getCallback(String key, Class<T> callbackType);

    Activity getActivity();

    void startActivityForResult(Intent intent, int requestCode);
}
