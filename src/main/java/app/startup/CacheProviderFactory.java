/*
 * Provider whose get builds a new je.a_2 on every call from the stored context, the module's c()
 * value and the be.c_2 fetched from module.d.
 */
package app.startup;

import android.content.Context;

import app.startup.e_2;

public final class CacheProviderFactory implements ee.b_2 {

    public final Context context;

    public final e_2 module;

    public CacheProviderFactory(e_2 module, Context context) {
        this.module = module;
        this.context = context;
    }

    @Override
    public final Object get() {
        return new je.a_2(this.context, this.module.c(), (be.c_2) this.module.d.a(be.c_2.class));
    }
}
