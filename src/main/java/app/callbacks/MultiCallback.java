/*
 * Combines several one-method callbacks: an activity-result handler whose behavior depends on
 * kind, a listener event that forwards media metadata, a cancellation trigger and a future
 * resolver for a worker. Each method casts target to the type its role needs, so an instance must
 * be built with the target matching the interface it is used through.
 */
package app.callbacks;

import android.app.Notification;
import android.content.Intent;
import android.os.CancellationSignal;

import androidx.preference.EditTextPreference;

import com.blacksquircle.ui.feature.editor.customview.ExtendedKeyboard;
import com.eltevan.vpn.ui.ScannerActivity;
import com.eltevan.vpn.ui.ScannerActivity$ShowResultsTask;
import com.eltevan.vpn.ui.profile.TrojanGoSettingsActivity;
import com.bradania.android.sdk.Workers.AkamaiWorker;

import java.util.List;

import libcore.Func;

import app.geofence.NotificationHelper;
import coroutines.CoroutineLauncher;
import futures.CallbackToFutureAdapter;
import media.MediaMetadata;
import media.Playback;
import util.ListenerSet;
import work.WorkerResult;

public final class MultiCallback implements libcore.Func, CallbackToFutureAdapter.Resolver, androidx.activity.result.b_2,
        ExtendedKeyboard.b_2, ListenerSet.Event {

    public final int kind;
    public final Object target;

    public MultiCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void d(Object result) {

        // Kind 2 treats the result as a list and launches a task to show it; every other kind
        // handles a plugin-configuration result.
        switch (kind) {
            case 2: {
                ScannerActivity activity = (ScannerActivity) target;
                List list = (List) result;
                CoroutineLauncher.launch(new ScannerActivity$ShowResultsTask(list, activity, null));
                return;
            }
            default: {
                TrojanGoSettingsActivity activity = (TrojanGoSettingsActivity) target;
                androidx.activity.result.a_2 result3 = (androidx.activity.result.a_2) result;

                Intent data = result3.z;
                // Only -1 and 1 are acted on; other codes leave the preference unchanged.
                switch (result3.y) {
                    case -1: { // RESULT_OK
                        String stringExtra2 = null;
                        if (data != null) {
                            stringExtra2 = data.getStringExtra("org.github.shadowsocks.plugin.EXTRA_OPTIONS");
                        }
                        // A missing data intent sets the options to null; onPreferenceChange is
                        // then called directly so the activity processes the value like a user
                        // edit.
                        EditTextPreference pluginConfigure = activity.pluginConfigure;
                        pluginConfigure.setText(stringExtra2);
                        activity.onPreferenceChange(activity.pluginConfigure, stringExtra2);
                        break;
                    }
                    case 1: {
                        activity.showPluginEditor();
                        break;
                    }
                    default:
                        break;
                }
                return;
            }
        }
    }

    @Override
    public void invoke(Object listener) {
        // Reads no kind: target is always treated as the metadata.
        MediaMetadata metadata = (MediaMetadata) target;
        ((Playback.Listener) listener).onMediaMetadataChanged(metadata);
    }

    @Override
    public void invoke() {
        ((CancellationSignal) target).cancel();
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Completes the future immediately, before returning, with a WorkerResult holding 101 and
        // a notification built from the worker's application context.
        AkamaiWorker worker = (AkamaiWorker) target;
        Notification notification = NotificationHelper.createNotification(worker.getApplicationContext());
        completer.set(new WorkerResult(101, notification));
        return "Completer";
    }
}
