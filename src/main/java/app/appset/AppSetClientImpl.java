/*
 * Requests the app-set ID as a task. The static API pairs the name "AppSet.API" with an
 * AppSetClientBuilder and a new client key. Each instance keeps the context and the availability
 * checker that a uses.
 */
package app.appset;

import android.content.Context;

import com.google.android.gms.common.api.Status;

import api.internal.n_2;

import ob.l_2;

public final class AppSetClientImpl extends ma.d_2<ma.a_2.c_2.c_3> implements ha.a_2 {

	public static final ma.a_2<ma.a_2.c_2.c_3> API;

	static {
		ma.a_2.f_2 clientKey = new ma.a_2.f_2<>();
		AppSetClientBuilder appSetClientBuilder = new AppSetClientBuilder();
		API = new ma.a_2<>("AppSet.API", appSetClientBuilder, clientKey);
	}

	public final Context context;
	public final la.f_2 availability;

	public AppSetClientImpl(Context context, la.f_2 availability) {
		super(context, API, ma.a_2.c_2.a, ma.d_2.a_2.b);
		this.context = context;
		this.availability = availability;
	}

	@Override
    public final ob.i_2<ha.b_2> a() {

        // A remote call starts only when the availability check for 212800000 returns zero; any
        // other result gives a task that has already failed with status code 17.
        if (availability.d(this.context, 212800000) == 0) {

			n_2.a_2 builder = new n_2.a_2<>();
			builder.c = new la.d_2[] {ha.g_2.a};
			builder.a = new ba.f_2(this, 10);
			builder.b = false;
			builder.d = 27601;
            return d(0, builder.a());
        }

		return l_2.d(new ma.b_2(new Status(17, null)));
	}
}
