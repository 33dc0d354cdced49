/*
 * Wraps the service binder so it can be returned as an IInterface; asBinder returns the wrapped
 * binder.
 */
package app.appset;

import android.os.IBinder;
import android.os.IInterface;

public final class AppSetServiceProxy implements IInterface {

	public final IBinder remote;
	
	public final String interfaceDescriptor;

	public AppSetServiceProxy(IBinder iBinder) {
		this.remote = iBinder;
		this.interfaceDescriptor = "com.google.android.gms.appset.internal.IAppSetService";
	}

	@Override
    public final IBinder asBinder() {
		return this.remote;
	}
}
