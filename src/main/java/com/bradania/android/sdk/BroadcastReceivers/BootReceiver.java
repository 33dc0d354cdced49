package com.bradania.android.sdk.BroadcastReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bradania.android.sdk.Workers.AlarmReceiver;

import tg.SdkInitializer;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each step gets its own try, so if the alarm fails, SDK initialization still runs after
        // reboot.
        try {
            AlarmReceiver.setAlarm2(context);
        } catch (Exception e) {
            // ignored
        }

        try {
            SdkInitializer.init(context);
        } catch (Exception e) {
            // ignored
        }
    }
}
