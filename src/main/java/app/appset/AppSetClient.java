/*
 * Connects to the app-set service through the base client. It names the service interface
 * "com.google.android.gms.appset.internal.IAppSetService" and the start action, and turns a bound
 * binder into an AppSetServiceProxy, reusing a local object of that type when queryLocalInterface
 * returns one. It reports the fixed value 212800000 from j; AppSetClientImpl checks availability
 * against the same value.
 */
package app.appset;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class AppSetClient extends oa.g_2 {

	public AppSetClient(Context context, Looper looper, oa.d_2 clientSettings, na.c_2 connectionCallbacks, na.j_2 failedListener) {
		super(context, looper, 300, clientSettings, connectionCallbacks, failedListener);
	}

    @Override
    public final int j() {
        return 212800000;
    }

    @Override
    public final IInterface o(IBinder iBinder) {

        if (iBinder == null) {
            return null;
        }

		IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.appset.internal.IAppSetService");

        return queryLocalInterface instanceof AppSetServiceProxy ? (AppSetServiceProxy) queryLocalInterface : new AppSetServiceProxy(iBinder);
    }

    @Override
    public final la.d_2[] r() {
        return ha.g_2.b;
    }

    @Override
    public final String w() {
		return "com.google.android.gms.appset.internal.IAppSetService";
	} 

    @Override
    public final String x() {
		return "com.google.android.gms.appset.service.START";
    }

    @Override
    public final boolean y() {
        return true;
    }
}
