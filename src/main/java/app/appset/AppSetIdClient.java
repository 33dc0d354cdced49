/*
 * Pairs a per-instance AppSetClientImpl with one process-wide g_2, which is created lazily from
 * the application context while holding a lock on g_2.class. a runs the AppSetClientImpl request
 * and continues its task through j with a ne.c_2 bound to this client.
 */
package app.appset;

import android.content.Context;

import app.appset.g_2;

public final class AppSetIdClient implements ha.a_2 {

    public final ha.a_2 appSetClient;
    public final ha.a_2 sharedClient;

	public AppSetIdClient(Context context) {
		la.f_2 availability = la.f_2.b;
		this.appSetClient = new AppSetClientImpl(context, availability);

        ha.a_2 shared;

        synchronized (g_2.class) {
            if (g_2.d == null) {
           		g_2.d = new g_2(context.getApplicationContext());
            }
            shared = g_2.d;
        }

		this.sharedClient = shared;
	}

    @Override
    public final ob.i_2<ha.b_2> a() {
		return this.appSetClient.a().j(new ne.c_2(this));
	}
}
