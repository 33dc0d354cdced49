/*
 * Acts as one callback object for several listener interfaces, holding a single target and an
 * integer kind. Each interface method casts the target to the type that callback needs. Methods a
 * and d also switch on kind to choose a branch, while b, c, f, l and execute ignore it. The
 * creator must therefore pair each kind with a target of the matching type, or the cast throws
 * ClassCastException when the callback fires.
 */
package r1;

import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.preference.Preference;

import com.eltevan.vpn.R;
import com.eltevan.vpn.ui.RouteSettingsActivity;
import com.eltevan.vpn.ui.newui.ConnectionActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import concurrency.Coroutines;
import fragments.AboutFragment;
import fragments.PickedFileFragment;
import fragments.TabLongClickListener;
import fragments.ToolFragment;
import utils.LinkOpener;
import app.ads.model.mo;

@SuppressWarnings("ALL")
public final class o0_2 implements o1.k_2.a_2, m8.c_2, androidx.activity.result.b_2, com.google.android.material.tabs.c_2.b_2, j9.b_2.a_2, ee.a_2.a_3, ob.a_2 {
    
    /**
     * Branch selector for a and d; the other methods never read it.
     */
    public final int kind;
    public final Object target;
    
    public o0_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void a(Object object) {
        // Kind 0 hands the target to u on the listener; every other value calls l0 with the target
        // cast to s1.b_2.a_2.
        switch (this.kind) {
            case 0: {
                ((m1.o0_2.d_2)object).u((m1.g0_2)this.target);
                break;
            }
            default: {
                ((s1.b_2)object).l0((s1.b_2.a_2)this.target);
                break;
            }
        }
    }
    
    @Override
    public final void b() {
        // Opens the fixed homepage address through LinkOpener, using whatever H0() returns on the
        // AboutContent target.
        LinkOpener.open(((AboutFragment.AboutContent)this.target).H0(), "https://homepage.example");
    }
    
    @Override
    public final void c(ee.b_2 p) {
        // Target holds the shared dependencies; c fills in its fields once the analytics connector
        // arrives.
        id.a_2 deps = (id.a_2)this.target;
        androidx.emoji2.text.c_2.K.h("AnalyticsConnector now available.");
        dd.a_2 analyticsConnector = (dd.a_2)p.get();
        ba.f_2 eventLogger = new ba.f_2(analyticsConnector, 11);
        id.b_2 listener = new id.b_2();
        // A null handle means registration failed; the log below treats this as a listener already
        // holding that origin.
        dd.a_2.a_3 handle = analyticsConnector.g("clx", listener);
        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", (Throwable)null);
            }
            // Retries under the older origin name and warns only when that fallback succeeds.
            handle = analyticsConnector.g("crash", listener);
            if (handle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", (Throwable)null);
            }
        }
        // Only a registered listener gets a receiver and logger; otherwise nothing in deps
        // changes.
        if (handle != null) {
            androidx.emoji2.text.c_2.K.h("Registered Firebase Analytics listener.");
            w9.i0_2 breadcrumbReceiver = new w9.i0_2();
            // Wraps the event logger with a 500 millisecond bound.
            kd.c_2 blockingLogger = new kd.c_2(eventLogger, 500, TimeUnit.MILLISECONDS);
            // Locking deps makes replaying the stored subscribers and publishing the new receiver
            // and logger one step for any other code that locks deps.
            synchronized (deps) {
                // Subscribers collected before the connector existed are moved onto the new
                // receiver before it is published.
                for (final ld.a_2 subscriber : deps.d) {
                    breadcrumbReceiver.o(subscriber);
                }
                listener.b = breadcrumbReceiver;
                listener.a = blockingLogger;
                deps.c = breadcrumbReceiver;
                deps.b = blockingLogger;
            }
        }
        else {
            androidx.emoji2.text.c_2.K.n("Could not register Firebase Analytics listener; a listener is already registered.");
        }
    }

    @Override
    public final void d(Object object) {
        switch (this.kind) {
            case 4: {
                final RouteSettingsActivity activity = (RouteSettingsActivity)this.target;
                mo.h(activity, "this$0");
                final Preference apps = activity.apps;
                if (apps != null) {
                    apps.B();
                    return;
                }
                // When apps is unset, mo.o is called with the name and the method throws, so this
                // branch never returns normally in that case.
                mo.o("apps");
                throw null;
            }
            case 3: {
                final PickedFileFragment fragment = (PickedFileFragment)this.target;
                final Uri uri = (Uri)object;
                mo.h(fragment, "this$0");
                // A null Uri launches no task and simply falls through.
                if (uri != null) {
                    Coroutines.launch(new PickedFileFragment.HandleUriTask(fragment, uri, null));
                    return;
                }
                break;
            }
            default: {
                final ConnectionActivity connectionActivity = (ConnectionActivity)this.target;
                final Boolean b = (Boolean)object;
                mo.h((Object)connectionActivity, "this$0");
                mo.g((Object)b, "it");
                // The toast is shown only for a true result; false does nothing.
                if (b) {
                    Toast.makeText(connectionActivity, R.string.vpn_permission_denied, 0).show();
                    return;
                }
                break;
            }
        }
    }
    
    @Override
    public final void f(final TabLayout.g_2 tab, final int position) {
        // Target is the tools list; position indexes it directly, so it must be below the list
        // size.
        final List list = (List)this.target;
        mo.h((Object)list, "$tools");
        // Tab text is the current value of that tool's title holder, read once when the tab is set
        // up.
        tab.b((String)((ToolFragment)list.get(position)).title.getValue());
        tab.g.setOnLongClickListener(TabLongClickListener.INSTANCE);
    }
    
    @Override
    public final Object l(ob.i_2 task) {
        final CountDownLatch latch = (CountDownLatch)this.target;
        // Each completed task lowers the latch by one, so a waiter released at zero needs exactly
        // as many completions as the initial count.
        latch.countDown();
        return null;
    }
    
    @Override
    public final Object execute() {
        // Delegates to c() on the target and returns its result unchanged.
        return ((i9.c_2)this.target).c();
    }
}
