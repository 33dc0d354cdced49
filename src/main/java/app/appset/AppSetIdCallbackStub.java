/*
 * Receives the binder call that carries an app-set result and passes it to the callback's
 * completion object.
 */
package app.appset;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public class AppSetIdCallbackStub extends Binder implements IInterface {

	@Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		// Codes above 16777215 go to Binder's own handling first. Ordinary codes must carry this
		// callback's interface token, or enforceInterface throws.
		if (code > 16777215) {
			if (super.onTransact(code, data, reply, flags)) {
				return true;
			}
		} else {
			data.enforceInterface(getInterfaceDescriptor());
		}

		AppSetIdCallbackBase callbackBase = (AppSetIdCallbackBase) this;

		// Only transaction 1 is handled; any other code, including a system code the superclass
		// did not take, returns false.
		if (code != 1) {
			return false;
		}

		// Reading the field makes sure Constants is initialised before unparcelling.
		int parcelState = Constants.CODE;

		// Each parcelable is preceded by an int flag, where zero means null, so the two reads must
		// stay in this order.
		Status status = (Status) (data.readInt() == 0 ? null : (Parcelable) Status.CREATOR.createFromParcel(data));
		ha.e_2 info = (ha.e_2) (data.readInt() == 0 ? null : (Parcelable) ha.e_2.CREATOR.createFromParcel(data));
		// The cast succeeds only when this stub is an AppSetIdCallbackImpl; a null info passes a
		// null result with the status.
		AppSetIdCallbackImpl callback = (AppSetIdCallbackImpl) callbackBase;
		a1.a_2.w(status, info != null ? new ha.b_2(info.y, info.z) : null, callback.resultCallback);
		return true;
	}

	public AppSetIdCallbackStub() {
		attachInterface(this, "com.google.android.gms.appset.internal.IAppSetIdCallback");
	}

	@Override
    public final IBinder asBinder() {
		return this;
	}
}
