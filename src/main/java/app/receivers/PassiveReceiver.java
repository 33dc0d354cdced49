package app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.bradania.android.sdk.Workers.PassiveWorker;

import logging.Logger2;

/**
 * Passes the SDK state broadcasts on to the passive service a PassiveWorker is bound to. A new
 * living time (state PM_CLT, lt in ms, sent by ConfigWorker) goes to the service as message 6.
 */
public class PassiveReceiver extends BroadcastReceiver {
    public final PassiveWorker worker;

    public PassiveReceiver(PassiveWorker worker) {
        this.worker = worker;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"PM_CLT".equals(intent.getStringExtra("state"))) {
            return;
        }
        Bundle data = new Bundle();
        data.putLong("serviceLivingTime", intent.getLongExtra("lt", 0L));
        try {
            // what 6: change the service living time
            worker.serviceMessenger.send(Message.obtain(null, 6, data));
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }
}
