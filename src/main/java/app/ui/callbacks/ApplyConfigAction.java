package app.ui.callbacks;

import android.content.SharedPreferences;

import com.eltevan.vpn.database.ProxyStorage;
import com.eltevan.vpn.ui.newui.SplashActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body run with the activated remote-config values: each goes into the settings store,
 * whose changed keys the splash listens to (it registered before the fetch).
 */
public final class ApplyConfigAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Map<String, FirebaseRemoteConfigValue> values;
    public final SplashActivity activity;

    public ApplyConfigAction(Map<String, FirebaseRemoteConfigValue> values, SplashActivity activity, Continuation<? super ApplyConfigAction> completion) {
        super(2, (Continuation) completion);
        this.values = values;
        this.activity = activity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ApplyConfigAction(this.values, this.activity, (Continuation) completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        ApplyConfigAction task = new ApplyConfigAction(this.values, this.activity, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        SharedPreferences.Editor editor = ProxyStorage.settingsStore.preferences().edit();
        for (Map.Entry<String, FirebaseRemoteConfigValue> value : values.entrySet()) {
            editor.putString(value.getKey(), value.getValue().asString());
        }
        editor.apply();
        return Unit.INSTANCE;
    }
}
