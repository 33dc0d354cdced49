/*
 * Sends the user back to SplashActivity when the app returns after sitting in the background for
 * too long. onPause starts a 6-second timer (6 * 1 * 1000 ms) that only sets a static flag.
 * onResume cancels the timer and, if the flag was set, calls logout. logout clears the flag,
 * finishes the task's activities and starts SplashActivity. The static state is shared by every
 * subclass.
 */
package com.eltevan.vpn.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AppCompatActivity;

import shared.vpn.app.util.AppConfig;

import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends AppCompatActivity {

    /**
     * When false, onPause starts no timer, so leaving the app never triggers a logout.
     */
    protected static boolean logoutEnabled = true;

    protected static boolean logoutPending = false;

    protected Context context = this;

    /**
     * Static so the next activity's onResume can cancel a timer started by the previous activity's
     * onPause. Switching screens within 6 seconds therefore never logs out.
     */
    private static Timer logoutTimer;

    protected void logout() {
        logoutPending = false;
        Intent i = new Intent(this, SplashActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityCompat.finishAffinity(this);
        startActivity(i);
        finish();
    }

    protected void cancelLogoutTimer() {
        if (logoutTimer != null) {
            logoutTimer.cancel();
            AppConfig.log("Main", "cancel timer");
            logoutTimer = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        cancelLogoutTimer();
        if (logoutEnabled) {
            logoutTimer = new Timer();
            AppConfig.log("Main", "Invoking logout timer");
            logoutTimer.schedule(new LogoutTask(), 6 * 1 * 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        cancelLogoutTimer();
        if (logoutPending)
            logout();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Runs on the Timer's background thread, so it only sets the flag and leaves the UI work to
     * onResume.
     */
    private class LogoutTask extends TimerTask {
        @Override
        public void run() {
            logoutPending = true;
        }
    }
}
