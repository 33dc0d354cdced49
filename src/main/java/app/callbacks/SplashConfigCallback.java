package app.callbacks;

import android.widget.Toast;

import com.eltevan.vpn.ui.newui.SplashActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.Map;

import app.ui.callbacks.ApplyConfigAction;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The splash's remote-config fetch-and-activate listener (MultiCallback's onComplete).
 */
public final class SplashConfigCallback implements OnCompleteListener<Boolean> {

    public final Object target;

    public SplashConfigCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onComplete(Task task) {
        // Target must be the splash activity; on failure only a toast is shown and no config
        // fields are updated.
        SplashActivity splashActivity = (SplashActivity) target;
        if (task.isSuccessful()) {
            Boolean activated = (Boolean) task.getResult();
            // The key set is the union of activated and default keys, so a key present in only one
            // cache still gets a value.
            Map<String, FirebaseRemoteConfigValue> values = splashActivity.remoteConfig.getAll();
            String versionNumber = splashActivity.remoteConfig.getString("version_number");
            splashActivity.updateMessage = splashActivity.remoteConfig.getString("update_message");
            splashActivity.inAppMessage = splashActivity.remoteConfig.getString("inapp_message");
            splashActivity.countryCode = splashActivity.remoteConfig.getString("country_code");
            splashActivity.closeCode = splashActivity.remoteConfig.getString("close_code");
            // Activated values win over defaults; unparsable values count as false
            boolean showDialog = splashActivity.remoteConfig.getBoolean("inapp_dialog");
            splashActivity.showInAppDialog = showDialog;
            // Versions are compared as numbers with the dots removed
            String currentVersion = "VER-2.9.9".replace("VER-", "");
            String remoteDigits = versionNumber.replace(".", "");
            String currentDigits = currentVersion.replace(".", "");
            try {
                if (Integer.parseInt(remoteDigits) > Integer.parseInt(currentDigits)) {
                    splashActivity.updateAvailable = true;
                } else {
                    splashActivity.updateAvailable = false;
                }
            } catch (NumberFormatException e) {
                splashActivity.updateAvailable = false;
            }
            // The collected values are handed on only after all splash fields are set.
            try {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ApplyConfigAction(values, splashActivity, null));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } else {
            Toast.makeText(splashActivity, "Fetch failed", Toast.LENGTH_SHORT).show();
        }
    }
}
