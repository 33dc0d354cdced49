/*
 * Each get call returns a new x1.m_2 built from the stored context and a fresh e2.j_2.
 */
package r1;

import android.content.Context;

public final class p_2 implements uc.k_2 {

    public final Context context;

    public p_2(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        return new x1.m_2(this.context, new e2.j_2());
    }
}
