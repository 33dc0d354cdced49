package com.eltevan.vpn.iu.nu;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.coroutines.EmptyCoroutineContext;

import ui.OptionAdapter;
import ui.ReportIssueListener;
import ui.SpinnerSetupJob;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.LifecycleOwnerKt;

import com.eltevan.vpn.R;
import com.eltevan.vpn.ui.newui.ConnectionActivity;
import com.example.myloadingbutton.MyLoadingButton;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class ReportIssueActivity extends AppCompatActivity {
    public static final int $stable = 0;

    public Spinner categorySpinner;
    public Spinner issueDurationSpinner;
    public Spinner previousServerUsageSpinner;

    public TextView countryTextView;

    public TextView ispTextView;
    public EditText titleInput;

    public MyLoadingButton submitButton;
    public EditText descriptionInput;

    public FirebaseRemoteConfig remoteConfig;

    public FirebaseAuth auth;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        final Intent intent = new Intent(this, ConnectionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558430);
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance();
            auth = FirebaseAuth.getInstance();
            Toolbar toolbar = (Toolbar) findViewById(R.id.report_issue_toolbar);
            // The uninitialized check always throws; the following throw only ends this branch for
            // the compiler.
            if (toolbar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                throw null;
            }
            setSupportActionBar(toolbar);
            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            final ActionBar actionBar2 = getSupportActionBar();
            if (actionBar2 != null) {
                actionBar2.setDisplayShowHomeEnabled(true);
            }

            final ActionBar actionBar3 = getSupportActionBar();
            if (actionBar3 != null) {
                actionBar3.setDisplayShowTitleEnabled(false);
            }

            TextView toolbarTitle = findViewById(R.id.toolbar_title);
            if (toolbarTitle == null) {
                Intrinsics.throwUninitializedPropertyAccessException("toolbarTitle");
                throw null;
            }
            toolbarTitle.setText("Report an Issue");

            // If the drawable cannot be loaded, the default up indicator is left in place rather
            // than failing.
            Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_back_arrow);
            if (upArrow != null) {
                DrawableCompat.setTint(upArrow, ContextCompat.getColor(this, 2131099648));
                final ActionBar actionBar1 = getSupportActionBar();
                if (actionBar1 != null) {
                    actionBar1.setHomeAsUpIndicator(upArrow);
                }
            }
            categorySpinner = (Spinner) findViewById(R.id.issueCategorySpinner);
            issueDurationSpinner = (Spinner) findViewById(R.id.issueDurationSpinner);
            previousServerUsageSpinner = (Spinner) findViewById(R.id.previousServerUsageSpinner);
            countryTextView = (TextView) findViewById(R.id.currentCountryTextView);
            ispTextView = (TextView) findViewById(R.id.issuCurrentISPTextView);
            titleInput = (EditText) findViewById(R.id.issueTitleEditText);
            submitButton = (MyLoadingButton) findViewById(R.id.btnSubmitIssue);
            descriptionInput = (EditText) findViewById(R.id.issueDescriptionEditText);
            submitButton.label.setText("Submit");
            // Must run after the views are looked up: both calls throw when the spinner or text
            // view fields are still null.
            setupSpinners();
            showConnectivityInfo();

            submitButton.setMyButtonClickListener(new ReportIssueListener(this));
            fetchAuthToken();
        } catch (Exception e) {
            e.getLocalizedMessage();
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The toolbar's up arrow behaves the same as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Requires onCreate to have set auth first, otherwise it throws at once.
     */
    public final void fetchAuthToken() {
        FirebaseAuth firebaseAuth = this.auth;
        if (firebaseAuth == null) {
            Intrinsics.throwUninitializedPropertyAccessException("auth");
            throw null;
        }
        FirebaseUser user = firebaseAuth.getCurrentUser();
        Task task;
        // A signed-in user needs no further sign-in
        if (user != null) {
            String uid = user.getUid();
            return;
        } else {
            // Reached only when no user is signed in; the sign-in task that starts here gets
            // the same completion listener as below.
            task = firebaseAuth.signInAnonymously();
        }

        task.addOnCompleteListener(new ReportIssueListener(this));
    }

    /**
     * Shows the country code and ISP saved in preferences. It reads only the stored values and
     * performs no network lookup.
     */
    public final void showConnectivityInfo() {
        // Any failure here is reported with a short toast instead of closing the screen.
        try {
            final SharedPreferences sharedPreferences = this.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
            // Both values fall back to "Unknown" when the keys were never saved, so the views
            // always show some text.
            final String countryCode = sharedPreferences.getString("country_code", "Unknown");
            final String isp = sharedPreferences.getString("isp", "Unknown");
            final TextView countryTextView = this.countryTextView;
            if (countryTextView != null) {
                countryTextView.setText(countryCode);
                final TextView ispTextView = this.ispTextView;
                if (ispTextView != null) {
                    ispTextView.setText(isp);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("ispTextView");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("countryTextView");
                throw null;
            }
        } catch (Exception ex) {
            ex.getLocalizedMessage();
            ex.printStackTrace();
            Toast.makeText(this, "Error displaying connectivity info", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each spinner is checked in turn; the first one that is missing throws, and the catch below
     * reports it with a toast.
     */
    public final void setupSpinners() {
        try {

            // The category spinner is not filled in this method; only the duration and
            // server-usage spinners get fixed lists below.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SpinnerSetupJob(this, null));

            // The order of these options is the order the spinner shows them in.
            final String[] issueDurations = new String[]{"Today", "Last 3 Days", "1 Week", "More Than Week"};
            final OptionAdapter arrayAdapter = new OptionAdapter(this, ArraysKt.toList(issueDurations));
            final Spinner issueDurationSpinner = this.issueDurationSpinner;
            if (issueDurationSpinner != null) {
                issueDurationSpinner.setAdapter(arrayAdapter);
                // A second adapter is needed because an adapter holds one list and belongs to one
                // spinner.
                final String[] previousServerUsage = new String[]{"Yes", "No"};
                final OptionAdapter usageAdapter = new OptionAdapter(this, ArraysKt.toList(previousServerUsage));
                final Spinner spinner = this.previousServerUsageSpinner;
                if (spinner != null) {
                    spinner.setAdapter(usageAdapter);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("previousServerUsageSpinner");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("issueDurationSpinner");
                throw null;
            }
        } catch (Exception ex) {
            ex.getLocalizedMessage();
            ex.printStackTrace();
            Toast.makeText(this, "Error setting up spinners", Toast.LENGTH_SHORT).show();
        }
    }
}
