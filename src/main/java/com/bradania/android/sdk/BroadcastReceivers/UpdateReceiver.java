package com.bradania.android.sdk.BroadcastReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tg.SdkInitializer;

import logging.Logger2;

public class UpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Re-initializes the SDK after the app is updated. Failures are only logged, so the
        // broadcast never crashes.
        try {
            Logger2.log("UpdateReceiver:onReceive(): init SDK");
            SdkInitializer.init(context);
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }
}
