/*
 * Handles the report form's submit button. It rejects the form when the title or description is
 * empty, and otherwise builds a JSON report from the spinners, the text fields, the country, the
 * ISP and the Firebase uid when a user is signed in. A background thread sends the report through
 * IssueReporter; if the send fails, it stores the JSON as a CounterRecord in the Room backup
 * table. After that the activity shows a toast and finishes. The same object is the completion
 * listener for the anonymous sign-in, where it only logs a failure.
 */
package ui;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import app.backup.CounterRecord;
import app.netmonitor.IssueReporter;

import com.bradania.android.sdk.Room.AppDatabase;
import com.eltevan.vpn.iu.nu.ReportIssueActivity;
import com.example.myloadingbutton.MyLoadingButton;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.google.gson.JsonObject;

/**
 * Submits the report form; a report that can't be sent is kept for BackupWorker, which sends its
 * "logConnectionIssue" rows again later. Also logs a failed anonymous sign-in.
 */
public final class ReportIssueListener implements MyLoadingButton.MyLoadingButtonClick, OnCompleteListener<AuthResult> {
    public final ReportIssueActivity activity;

    public ReportIssueListener(ReportIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMyLoadingButtonClick() {
        String title = activity.titleInput.getText().toString().trim();
        String description = activity.descriptionInput.getText().toString().trim();
        // Both fields are trimmed first, so input made only of whitespace is rejected. In that
        // case nothing is sent and the activity stays open.
        if (title.isEmpty() || description.isEmpty()) {
            Toast.makeText(activity, "Please enter a title and a description", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject report = new JsonObject();
        // With no selection, String.valueOf stores the text "null" instead of throwing.
        report.addProperty("category", String.valueOf(activity.categorySpinner.getSelectedItem()));
        report.addProperty("duration", String.valueOf(activity.issueDurationSpinner.getSelectedItem()));
        report.addProperty("usedServerBefore", String.valueOf(activity.previousServerUsageSpinner.getSelectedItem()));
        report.addProperty("title", title);
        report.addProperty("description", description);
        report.addProperty("country", activity.countryTextView.getText().toString());
        report.addProperty("isp", activity.ispTextView.getText().toString());
        FirebaseUser user = activity.auth.getCurrentUser();
        // The uid is left out when no user is signed in, for example when the anonymous sign-in
        // failed or has not finished yet.
        if (user != null) {
            report.addProperty("uid", user.getUid());
        }
        Context context = activity.getApplicationContext();
        // The upload blocks and retries, so it runs off the main thread.
        new Thread(() -> {
            boolean sent = new IssueReporter(context).send(report.toString(), 0);
            if (!sent) {
                // The backup row stores the same JSON string, the type "logConnectionIssue" and
                // the time of the failure in milliseconds.
                CounterRecord record = new CounterRecord();
                record.timestamp = System.currentTimeMillis();
                record.type = "logConnectionIssue";
                record.data = report.toString();
                AppDatabase.getDatabase(context).backupDao().insert(record);
            }
            // The toast and finish must run on the UI thread. The activity finishes whether the
            // report was sent or stored for later.
            activity.runOnUiThread(() -> {
                Toast.makeText(activity, sent ? "Thank you, your report was sent" : "Your report will be sent later", Toast.LENGTH_SHORT).show();
                activity.finish();
            });
        }).start();
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        // A failed sign-in is only logged. The form still submits, just without a uid.
        if (!task.isSuccessful()) {
            Log.w("ReportIssue", "Anonymous sign-in failed", task.getException());
        }
    }
}
