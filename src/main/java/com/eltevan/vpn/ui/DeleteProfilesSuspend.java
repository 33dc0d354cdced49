package com.eltevan.vpn.ui;

import com.eltevan.vpn.database.ProxyEntity;
import com.eltevan.vpn.database.SagerDatabase;

import ej.p_2;

/**
 * Coroutine body that deletes every profile queued in the adapter's removedProfiles, then empties
 * that list.
 */
@yi.e_2(
        c = "com.eltevan.vpn.ui.ConfigurationFragment$GroupFragment$ConfigurationAdapter$commitMove$1",
        f = "ConfigurationFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class DeleteProfilesSuspend extends yi.h_2 implements p_2 {
    public final ConfigurationFragment.GroupFragment.ConfigurationAdapter owner;

    public DeleteProfilesSuspend(ConfigurationFragment.GroupFragment.ConfigurationAdapter adapter, wi.d_2<? super DeleteProfilesSuspend> completion) {
        super(2, (wi.d_2) completion);
        this.owner = adapter;
    }

    @Override
    public final wi.d_2<si.l_2> c(Object value, wi.d_2<?> completion) {
        return (wi.d_2<si.l_2>) (wi.d_2) new DeleteProfilesSuspend(this.owner, (wi.d_2) completion);
    }

    @Override
    public Object j(Object p1, Object p2) {
        DeleteProfilesSuspend task = new DeleteProfilesSuspend(this.owner, (wi.d_2) p2);
        si.l_2 unit = si.l_2.a;
        task.l(unit);
        return unit;
    }

    @Override
    public final Object l(Object result) {
        a1.a_2.z(result);
        // Profiles are deleted one by one. If a delete throws, the clear below is skipped and the
        // whole list stays queued.
        for (ProxyEntity value : this.owner.removedProfiles) {
            SagerDatabase.proxyDao().deleteProxy(value);
        }

        // Clearing stops a later run from deleting the same profiles again.
        this.owner.removedProfiles.clear();
        return si.l_2.a;
    }
}
