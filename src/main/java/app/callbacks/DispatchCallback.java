/*
 * Another multi-interface callback: each method casts target to the type its interface role needs
 * and acts on it, while kind is consulted only by invoke. Roles cover listener events, a database
 * cleanup step, a link button, wakeful-intent completion, an import launch from a picked Uri, and
 * copying a task's outcome into a completion source.
 */
package app.callbacks;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

import com.eltevan.vpn.ui.ImportFragment;
import com.eltevan.vpn.ui.ImportFragment$ImportTask;

import java.util.Objects;

import coroutines.CoroutineLauncher;
import dialogs.ButtonCallback;
import eventstore.LogEventStore;
import fragments.about.AboutFragment;
import functions.Transform;
import media.DeviceInfo;
import media.Playback;
import messaging.WakefulIntents;
import tasks.Continuation;
import tasks.OnCompleteListener;
import tasks.Task;
import tasks.TaskCompletionSource;
import util.ListenerSet;
import utils.Links;

public final class DispatchCallback implements ListenerSet.Event, Transform,
        ButtonCallback, androidx.activity.result.b_2, LogEventStore.Query, OnCompleteListener,
        Continuation {

    public final int kind;
    public final Object target;

    public DispatchCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void invoke(Object value) {
        // Kind 0 forwards the suppression reason from the snapshot; any other kind treats target
        // itself as the DeviceInfo.
        switch (this.kind) {
            case 0: {
                PlayerSnapshot param = (PlayerSnapshot) target;
                ((Playback.Listener) value).onPlaybackSuppressionReasonChanged(param.playbackSuppressionReason);
                break;
            }
            default: {
                DeviceInfo param = (DeviceInfo) target;
                ((Playback.Listener) value).onDeviceInfoChanged(param);
                break;
            }
        }
    }

    @Override
    public Object apply(Object obj) {
        LogEventStore stage = (LogEventStore) this.target;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        // Empties the dropped-event table, then records the clock's current time as the last
        // metrics upload; returns null as the transform has no output.
        SQLiteStatement statement = database.compileStatement("DELETE FROM log_event_dropped");
        statement.execute();
        statement = database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + stage.clock.getTime());
        statement.execute();
        return null;
    }

    @Override
    public void call() {
        androidx.fragment.app.p_2 dialog = (AboutFragment) target;
        Links.open(dialog.H0(), "https://vpnapp.example");
    }

    @Override
    public void onComplete(Task task) {
        // Completes the wakeful intent whatever the task's result.
        WakefulIntents.complete((Intent) target);
    }

    @Override
    public void d(Object activityResult) {
        ImportFragment fragment = (ImportFragment) target;
        Uri uri = (Uri) activityResult;
        // A null Uri starts no import.
        if (uri != null) {
            CoroutineLauncher.launch(new ImportFragment$ImportTask(fragment, uri, null));
        }
    }

    @Override
    public Object then(Task task) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) target;
        // Mirrors the task into the completion source: its result on success, otherwise its
        // exception; requireNonNull throws NullPointerException if a failed task carries no
        // exception, so the source is never failed with null.
        if (task.isSuccessful()) {
            taskCompletionSource.setResult(task.getResult());
        } else {
            Exception exception = task.getException();
            Objects.requireNonNull(exception);
            taskCompletionSource.setException(exception);
        }
        return null;
    }
}
