package app.callbacks;

import android.app.Notification;
import android.content.Intent;
import android.os.CancellationSignal;
import android.widget.Toast;

import androidx.preference.EditTextPreference;

import com.blacksquircle.ui.feature.editor.customview.ExtendedKeyboard;
import com.eltevan.vpn.ui.ScannerActivity;
import com.eltevan.vpn.ui.ScannerActivity$ShowResultsTask;
import com.eltevan.vpn.ui.newui.SplashActivity;
import com.eltevan.vpn.ui.profile.TrojanGoSettingsActivity;
import com.bradania.android.sdk.Workers.AkamaiWorker;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import libcore.Func;

import app.ads.model.ConfigValue;
import app.geofence.NotificationHelper;
import app.ui.callbacks.ApplyConfigAction;
import coroutines.CoroutineLauncher;
import futures.CallbackToFutureAdapter;
import media.MediaMetadata;
import media.Playback;
import remoteconfig.RemoteConfigHelper;
import tasks.OnCompleteListener;
import tasks.Task;
import text.StringUtils;
import util.ListenerSet;
import work.WorkerResult;

/**
 * One class stands in for several callback interfaces; kind picks the behaviour where an interface
 * method is shared, and target is cast to whatever type that behaviour expects, so a wrong pairing
 * fails with ClassCastException at call time.
 */
public final class MultiCallback implements libcore.Func, CallbackToFutureAdapter.Resolver, androidx.activity.result.b_2,
        ExtendedKeyboard.b_2, ListenerSet.Event, OnCompleteListener {

    public final int kind;
    public final Object target;

    public MultiCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void d(Object result) {

        // Kind 2 treats the result as scan results; every other kind is treated as a plugin
        // activity result for the Trojan-Go settings screen.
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
                // Result code -1 is RESULT_OK; code 1 reopens the plugin editor, and any other
                // code such as a cancel leaves the preference untouched.
                switch (result3.y) {
                    case -1: { // RESULT_OK
                        // A missing intent or extra stores null, which clears the plugin options
                        // rather than keeping the old text.
                        String stringExtra2 = null;
                        if (data != null) {
                            stringExtra2 = data.getStringExtra("org.github.shadowsocks.plugin.EXTRA_OPTIONS");
                        }
                        EditTextPreference pluginConfigure = activity.pluginConfigure;
                        pluginConfigure.setText(stringExtra2);
                        // The change handler is called by hand because setText does not fire it.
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
    public void onComplete(Task task) {
        // Target must be the splash activity; on failure only a toast is shown and no config
        // fields are updated.
        SplashActivity splashActivity = (SplashActivity) target;
        if (task.isSuccessful()) {
            Boolean activated = (Boolean) task.getResult();
            RemoteConfigHelper handler = splashActivity.remoteConfig.getHandler;
            // The key set is the union of activated and default keys, so a key present in only one
            // cache still gets a value.
            HashSet<String> keys = new HashSet<>();
            keys.addAll(RemoteConfigHelper.getKeys(handler.activatedCache));
            keys.addAll(RemoteConfigHelper.getKeys(handler.defaultsCache));
            HashMap<String, ConfigValue> values = new HashMap<>();
            for (String key : keys) {
                String activatedValue = RemoteConfigHelper.getString(handler.activatedCache, key);
                ConfigValue value;
                // Each value records its source: 2 for activated, 1 for default, 0 for neither,
                // where the value is an empty string.
                if (activatedValue != null) {
                    handler.notifyListeners(key, RemoteConfigHelper.getContainer(handler.activatedCache));
                    value = new ConfigValue(activatedValue, 2);
                } else {
                    String defaultValue = RemoteConfigHelper.getString(handler.defaultsCache, key);
                    if (defaultValue != null) {
                        value = new ConfigValue(defaultValue, 1);
                    } else {
                        RemoteConfigHelper.logMissingValue(key, "FirebaseRemoteConfigValue");
                        value = new ConfigValue("", 0);
                    }
                }
                values.put(key, value);
            }
            String versionNumber = splashActivity.remoteConfig.getString("version_number");
            splashActivity.updateMessage = splashActivity.remoteConfig.getString("update_message");
            splashActivity.inAppMessage = splashActivity.remoteConfig.getString("inapp_message");
            splashActivity.countryCode = splashActivity.remoteConfig.getString("country_code");
            splashActivity.closeCode = splashActivity.remoteConfig.getString("close_code");
            RemoteConfigHelper dialogHandler = splashActivity.remoteConfig.getHandler;
            String activatedFlag = RemoteConfigHelper.getString(dialogHandler.activatedCache, "inapp_dialog");
            boolean showDialog;
            // Activated values win over defaults; unparsable values count as false
            resolve: {
                if (activatedFlag != null) {
                    if (RemoteConfigHelper.TRUE_PATTERN.matcher(activatedFlag).matches()) {
                        dialogHandler.notifyListeners("inapp_dialog", RemoteConfigHelper.getContainer(dialogHandler.activatedCache));
                        showDialog = true;
                        break resolve;
                    }
                    if (RemoteConfigHelper.FALSE_PATTERN.matcher(activatedFlag).matches()) {
                        dialogHandler.notifyListeners("inapp_dialog", RemoteConfigHelper.getContainer(dialogHandler.activatedCache));
                        showDialog = false;
                        break resolve;
                    }
                }
                String defaultFlag = RemoteConfigHelper.getString(dialogHandler.defaultsCache, "inapp_dialog");
                if (defaultFlag != null) {
                    if (RemoteConfigHelper.TRUE_PATTERN.matcher(defaultFlag).matches()) {
                        showDialog = true;
                    } else {
                        if (!RemoteConfigHelper.FALSE_PATTERN.matcher(defaultFlag).matches()) {
                            RemoteConfigHelper.logMissingValue("inapp_dialog", "Boolean");
                        }
                        showDialog = false;
                    }
                } else {
                    RemoteConfigHelper.logMissingValue("inapp_dialog", "Boolean");
                    showDialog = false;
                }
            }
            splashActivity.showInAppDialog = showDialog;
            // Versions are compared as numbers with the dots removed
            String currentVersion = StringUtils.replace("VER-2.9.9", "VER-", "", false, 4);
            String remoteDigits = StringUtils.replace(versionNumber, ".", "", false, 4);
            String currentDigits = StringUtils.replace(currentVersion, ".", "", false, 4);
            if (Integer.parseInt(remoteDigits) > Integer.parseInt(currentDigits)) {
                splashActivity.updateAvailable = true;
            } else {
                splashActivity.updateAvailable = false;
            }
            // The collected values are handed on only after all splash fields are set.
            androidx.activity.i_2.x(null, new ApplyConfigAction(values, splashActivity, null), 1, null);
        } else {
            Toast.makeText(splashActivity, "Fetch failed", 0).show();
        }
    }

    @Override
    public void invoke(Object listener) {
        MediaMetadata metadata = (MediaMetadata) target;
        ((Playback.Listener) listener).onMediaMetadataChanged(metadata);
    }

    @Override
    public void invoke() {
        ((CancellationSignal) target).cancel();
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        AkamaiWorker worker = (AkamaiWorker) target;
        Notification notification = NotificationHelper.createNotification(worker.getApplicationContext());
        // The worker is answered at once with a notification result tagged 101; the returned
        // string is only a label for the future.
        completer.set(new WorkerResult(101, notification));
        return "Completer";
    }
}
