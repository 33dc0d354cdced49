package r7;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.functions.Function2;

/**
 * A receiver that hands each broadcast to a function.
 */
public final class LambdaBroadcastReceiver extends BroadcastReceiver {
    private final Function2<Object, Object, Object> receiver;

    public LambdaBroadcastReceiver(Function2<Object, Object, Object> receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        receiver.invoke(context, intent);
    }
}
