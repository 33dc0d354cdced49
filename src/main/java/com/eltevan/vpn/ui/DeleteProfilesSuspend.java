/*
 * Coroutine body that deletes, through SagerDatabase.proxyDao(), every profile queued in the
 * owning ConfigurationAdapter's removedProfiles list and then empties that list. create and invoke
 * each build a fresh instance tied to the same adapter, so that list is the only state the
 * instances share.
 */
package com.eltevan.vpn.ui;

import com.eltevan.vpn.database.ProxyEntity;
import com.eltevan.vpn.database.SagerDatabase;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
        c = "com.eltevan.vpn.ui.ConfigurationFragment$GroupFragment$ConfigurationAdapter$commitMove$1",
        f = "ConfigurationFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class DeleteProfilesSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConfigurationFragment.GroupFragment.ConfigurationAdapter owner;

    public DeleteProfilesSuspend(ConfigurationFragment.GroupFragment.ConfigurationAdapter adapter, Continuation<? super DeleteProfilesSuspend> completion) {
        super(2, (Continuation) completion);
        this.owner = adapter;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new DeleteProfilesSuspend(this.owner, (Continuation) completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        DeleteProfilesSuspend task = new DeleteProfilesSuspend(this.owner, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any row is touched.
        ResultKt.throwOnFailure(result);
        for (ProxyEntity value : this.owner.removedProfiles) {
            SagerDatabase.proxyDao().deleteProxy(value);
        }

        // Clearing only after the loop means a throwing deleteProxy leaves the whole list, rows
        // already deleted included, in place.
        this.owner.removedProfiles.clear();
        return Unit.INSTANCE;
    }
}
