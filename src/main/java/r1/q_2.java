/*
 * Supplies the single shared b2.g_2 instance, creating it from the stored context on first use.
 */
package r1;

import android.content.Context;

public final class q_2 implements uc.k_2 {

    public final Context context;

    public q_2(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        final b2.g_2 instance;
        // Lazily creates the shared singleton
        synchronized (b2.g_2.class) {
            // The class lock means concurrent first calls build only one instance; later calls
            // just return the stored one.
            if (b2.g_2.t == null) {
                final b2.g_2.b_2 builder = new b2.g_2.b_2(this.context);
                b2.g_2.t = new b2.g_2(builder.a, builder.b, builder.c, builder.d, builder.e, null);
            }
            instance = b2.g_2.t;
        }
        return instance;
    }
}
