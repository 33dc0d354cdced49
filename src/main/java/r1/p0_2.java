/*
 * Acts as one callback object for several interfaces, with a target and an integer kind; only d
 * branches on kind. Other methods cast the target to one fixed type each. They trigger a listener
 * update, launch a battery optimization request, forward an analytics event, process activity
 * results, and copy a task's outcome into a completion source.
 */
package r1;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.eltevan.vpn.ui.RouteSettingsActivity;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

import concurrency.Coroutines;
import fragments.AboutFragment;
import fragments.DocumentPickerFragment;
import fragments.RouteResultTask;
import utils.AppContext;
import app.ads.model.mo;

@SuppressWarnings("ALL")
public final class p0_2 implements o1.k_2.a_2, m8.c_2, androidx.activity.result.b_2, kd.a_2, ob.a_2 {
    
    public final int kind;
    public final Object target;
    
    public p0_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    /**
     * Passes K from the target's enclosing instance to P on the listener.
     */
    @Override
    public final void a(final Object object) {
        ((m1.o0_2.d_2)object).P(((k0_2.c_2)this.target).this$0.K);
    }
    
    @Override
    public final void b() {
        final AboutFragment.AboutContent content = (AboutFragment.AboutContent)this.target;
        mo.h((Object)content, "this$0");
        // Asks the system to exempt this app from battery optimizations, naming it by a package:
        // Uri built from the app's package name.
        content.batteryOptimizationLauncher.a(new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", Uri.parse("package:" + AppContext.get().getPackageName())), null);
    }
    
    /**
     * Forwards the event name and bundle to the logger stored in the target's b field, which is
     * the logger c in o0_2 installs.
     */
    @Override
    public final void c(final String s, final Bundle bundle) {
        ((id.a_2)this.target).b.c(s, bundle);
    }

    @Override
    public final void d(Object object) {
        switch (this.kind) {
            case 2: {
                final DocumentPickerFragment fragment = (DocumentPickerFragment)this.target;
                final Uri uri = (Uri)object;
                mo.h(fragment, "this$0");
                if (uri != null) {
                    Coroutines.launch(new DocumentPickerFragment.HandleUriTask(fragment, uri, null));
                    return;
                }
                break;
            }
            default: {
                final RouteSettingsActivity routeSettingsActivity = (RouteSettingsActivity)this.target;
                mo.h(routeSettingsActivity, "this$0");
                mo.g(object, "(resultCode, data)");
                final androidx.activity.result.a_2 result = (androidx.activity.result.a_2)object;
                // -1 is Activity.RESULT_OK; any other result code launches nothing.
                if (result.y == -1) {
                    Coroutines.launch(new RouteResultTask(result.z, routeSettingsActivity, null));
                    return;
                }
                break;
            }
        }
    }
    
    @Override
    public final Object l(ob.i_2 task) {
        final ob.j_2 taskCompletionSource = (ob.j_2)this.target;
        final ExecutorService executor = md.i0_2.a;
        // Copies the task outcome: success passes its result to b, failure passes its exception to
        // a; requireNonNull insists a failed task reports one.
        if (task.p()) {
            taskCompletionSource.b(task.l());
        }
        else {
            final Exception exception = task.k();
            Objects.requireNonNull(exception);
            taskCompletionSource.a((Exception)exception);
        }
        return null;
    }
}
