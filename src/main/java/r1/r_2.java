/*
 * Implements four callback interfaces using one target and a kind that only a reads. Other methods
 * complete a future for a config worker, chain two config fetches, and build a one-element
 * extractor array from a format.
 */
package r1;

import android.net.Uri;

import androidx.work.ListenableWorker;

import com.bradania.android.sdk.Workers.ConfigWorker;

import app.location.o_2;

import java.util.Map;

import z1.b_2$a;

@SuppressWarnings("ALL")
public final class r_2 implements o1.k_2.a_2, e2.r_2, ob.h_2, v.b_2.c_2 {
    
    public final int kind;
    public final Object target;
    
    public r_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void a(Object object) {
        // Kind 0 passes l and e from the f1 target to T; any other value calls Y with the target.
        switch (kind) {
            case 0:
                ((m1.o0_2.d_2) object).T(((f1) this.target).l, ((f1) this.target).e);
                break;
            default:
                ((s1.b_2) object).Y((s1.b_2.a_2) this.target);
                break;
        }
    }
    
    @Override
    public final Object b(v.b_2.a_2 completer) {
        final ListenableWorker listenableWorker = (ConfigWorker)this.target;
        // Completes at once with code 101 and the value nh.f_2.a derives from the application
        // context, then returns a fixed string.
        completer.a(new z3.f_2(101, nh.f_2.a(listenableWorker.getApplicationContext())));
        return "Completer";
    }
    
    @Override
    public final ob.i_2 c(Object object) {
        final ob.i_2<pe.e_2> firstConfigTask = ((oe.b_2)this.target).c.b();
        final ob.i_2<pe.e_2> secondConfigTask = ((oe.b_2)this.target).d.b();
        // Waits for both fetch tasks together, then continues on executor b with s1.l0_2, which
        // receives the same two tasks.
        return ob.l_2.g(firstConfigTask, secondConfigTask).i(((oe.b_2)this.target).b, new s1.l0_2((oe.b_2)this.target, firstConfigTask, secondConfigTask));
    }

    public o_2[] d() {
        final m1.t_2 format = (m1.t_2) target;
        final z1.b_2 factory = (b_2$a) z1.b_2.a;
        // One extractor: x2.g_2 when the factory accepts the format, otherwise x1.m_2.b_2 wrapping
        // the format unchanged.
        return new o_2[] {(factory.b(format) ? new x2.g_2(factory.a(format), format) : new x1.m_2.b_2(format))};
    }

    @Override
    public o_2[] g(Uri uri, Map map) {
        // Ignores the uri and headers; the array depends only on the format target.
        return d();
    }
}
