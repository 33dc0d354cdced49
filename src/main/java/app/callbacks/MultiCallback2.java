/*
 * Bundles several unrelated callback implementations in one class that holds a target object and a
 * kind code. Each interface method casts target to the type it expects, so an instance works only
 * through the interface matching what it was built with. Only the activity-result path reads kind,
 * choosing between a file import flow (kind 2) and a plugin help dialog (any other value). The
 * other methods forward player loading state, hand foreground details to a worker, turn a
 * messaging response bundle into a token, and load client metrics.
 */
package app.callbacks;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.work.ListenableWorker;

import app.geofence.NotificationHelper;

import collections.ListUtils;

import com.eltevan.vpn.R;
import com.eltevan.vpn.ui.AssetsActivity;
import com.eltevan.vpn.ui.profile.TrojanGoSettingsActivity;
import com.bradania.android.sdk.Workers.BackupWorker;

import dialogs.ThemedAlertDialogBuilder;
import eventstore.MetricsStore;
import eventsync.SyncGuard;
import foreground.ForegroundDetails;
import futures.FutureAdapter;
import mediasource.SourceEvents;
import player.PlayerApi;
import playerutil.ListenerList;
import resources.LocationApiMethods;
import shared.Helpers;
import tasks.PendingTask;
import tasks.TaskContinuation;
import text.StringUtils;
import text.Substrings;
import uikit.Toasts;

import java.io.IOException;
import java.util.List;

public final class MultiCallback2 implements ListenerList.Event, SourceEvents.Callback, ActivityResultCallback, SyncGuard.CriticalSection, TaskContinuation, FutureAdapter.Resolver {
    /**
     * Read only by onActivityResult to pick its branch; every other method ignores it.
     */
    public final int kind;
    public final Object target;

    public MultiCallback2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object listener) {
        PlayerInfo info = (PlayerInfo) this.target;
        PlayerApi.Listener playerListener = (PlayerApi.Listener) listener;
        // Both listener callbacks receive the same flag, so a listener implementing either one is
        // informed.
        playerListener.onLoadingChanged(info.isLoading);
        playerListener.onIsLoadingChanged(info.isLoading);
    }

    @Override
    public Object startWork(FutureAdapter.Completer completer) {
        ListenableWorker worker = (BackupWorker) this.target;
        // The worker's notification, paired with the constant 101, is handed to the completer
        // before this returns.
        completer.set(new ForegroundDetails(101, NotificationHelper.createNotification(worker.getApplicationContext())));
        return "Completer";
    }

    @Override
    public void onActivityResult(Object result) {
        switch (this.kind) {
            case 2: {
                AssetsActivity activity = (AssetsActivity) this.target;
                Uri uri = (Uri) result;
                if (uri != null) {
                    Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
                    String fileName;
                    resolveName: {
                        if (cursor != null) {
                            try {
                                // The result of moveToFirst is not checked; on an empty cursor
                                // getString throws, closeFinally closes the cursor and the error
                                // propagates.
                                cursor.moveToFirst();
                                fileName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                            } catch (Throwable throwable) {
                                LocationApiMethods.closeFinally(cursor, throwable);
                                throw throwable;
                            }
                            // The cursor is closed before the name is examined; a null or blank
                            // name falls through to the path-based fallback.
                            LocationApiMethods.closeFinally(cursor, null);
                            if (fileName != null) {
                                if (StringUtils.isBlank(fileName)) {
                                    fileName = null;
                                }
                                if (fileName != null) {
                                    break resolveName;
                                }
                            }
                        }
                        // No usable display name: derive it from the last path segment of the uri
                        List<String> pathSegments = uri.getPathSegments();
                        Object lastSegment = ListUtils.last(pathSegments);
                        // Keeps the text after the last '/' and then after the first ':'; e.g. a
                        // last segment "a/b:c.dat" becomes "b:c.dat", then "c.dat".
                        fileName = Substrings.substringAfter(Substrings.substringAfterLast((String) lastSegment, '/', null, 2), ':', null, 2);
                    }
                    // Only names ending in ".dat" are imported, on a background job given the
                    // name, activity and uri; any other name only produces a toast showing it.
                    if (!StringUtils.endsWith(fileName, ".dat", false, 2)) {
                        String message = activity.getString(R.string.route_not_asset, fileName);
                        Toasts.makeText(activity, message).show();
                    } else {
                        Helpers.runInBackground(new AssetsActivity.ImportJob(fileName, activity, uri, null));
                    }
                }
                return;
            }
            default: {
                TrojanGoSettingsActivity activity = (TrojanGoSettingsActivity) this.target;
                ActivityResult activityResult = (ActivityResult) result;
                int resultCode = activityResult.getResultCode();
                Intent data = activityResult.getData();
                // -1 is Activity.RESULT_OK; any other result code shows nothing.
                if (resultCode == -1) {
                    AlertDialog.Builder builder = new ThemedAlertDialogBuilder(activity);
                    builder.setTitle("?");
                    // The message is null when no intent came back.
                    CharSequence helpMessage = data != null
                            ? data.getCharSequenceExtra("org.github.shadowsocks.plugin.EXTRA_HELP_MESSAGE") : null;
                    builder.setMessage(helpMessage);
                    builder.show();
                }
                return;
            }
        }
    }

    @Override
    public Object fetchToken(PendingTask task) {
        try {
            Bundle bundle = (Bundle) task.getResult(IOException.class);
            if (bundle == null) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            // Lookup order is registration_id, then unregistered. Only when both are missing is
            // error read: "RST" becomes INSTANCE_ID_RESET, other text becomes the exception
            // message, and no error at all is logged with a stack trace and reported as
            // SERVICE_NOT_AVAILABLE.
            String token = bundle.getString("registration_id");
            if (token == null) {
                token = bundle.getString("unregistered");
                if (token == null) {
                    String error = bundle.getString("error");
                    if ("RST".equals(error)) {
                        throw new IOException("INSTANCE_ID_RESET");
                    }
                    if (error != null) {
                        throw new IOException(error);
                    }
                    Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
            }
            return token;
        } catch (Throwable throwable) {
            // Lets the checked IOException leave without a throws clause; rethrow never returns,
            // and the throw keyword only satisfies the compiler.
            throw rethrow(throwable);
        }
    }

    @Override
    public Object execute() {
        return ((MetricsStore) this.target).loadClientMetrics();
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at runtime and the same throwable object
        // is thrown.
        throw (T) thrown;
    }
}
