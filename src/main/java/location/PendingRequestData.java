/*
 * Parcelable bundle of what a location request or flush carries: a version, a callback binder, a
 * listener binder, an optional PendingIntent, a package name and a feature id. writeToParcel emits
 * them as field numbers 1 to 6, and CREATOR rebuilds them on the receiving side.
 */
package location;

import android.app.PendingIntent;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class PendingRequestData extends safeparcel.AbstractSafeParcelable {
	public final int version;
	public final IBinder callbackBinder;
	public final IBinder listenerBinder;
	public final PendingIntent pendingIntent;
    public final String packageName;
    public final String featureId;

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		// writeHandle comes from N and is passed to W after field 6, with fields written in
		// numeric order in between.
		int writeHandle = androidx.activity.i_2.N(parcel, 20293);
		int version = this.version;
		parcel.writeInt(262145);
		parcel.writeInt(version);
		androidx.activity.i_2.E(parcel, 2, callbackBinder, false);
		androidx.activity.i_2.E(parcel, 3, listenerBinder, false);
		androidx.activity.i_2.F(parcel, 4, pendingIntent, flags, false);
		androidx.activity.i_2.G(parcel, 5, packageName, false);
		androidx.activity.i_2.G(parcel, 6, featureId, false);
		androidx.activity.i_2.W(parcel, writeHandle);
	}

	/**
	 * Stores the arguments as given, except for the package name, which depends on the SDK level
	 * checked below.
	 */
	public PendingRequestData(int version, IBinder callbackBinder, IBinder listenerBinder, PendingIntent locationIntent, String packageName, String featureId) {
		this.version = version;
		this.callbackBinder = callbackBinder;
		this.listenerBinder = listenerBinder;
		this.pendingIntent = locationIntent;
		int intSdk = Build.VERSION.SDK_INT;

		// The package name is not sent on API 30 and later
		if (intSdk >= 30) {
			packageName = null;
		}

        this.packageName = packageName;
		    this.featureId = featureId;
	}

	/**
	 * Always builds a version-2 record with no pending intent and a null package name. The object
	 * becomes the callback binder, and the transport becomes the listener binder.
	 */
	public static PendingRequestData create(final IInterface object, locationapi.LocationCallbackTransport callback, String packageName, String featureId) {
		IBinder objBinder;

		if (object == null) {
			objBinder = null;
		
		} else {
			// The object must also implement IBinder, or this cast throws ClassCastException. The
			// same holds for the callback cast below.
			objBinder = ((IBinder) object);
		}

        return new PendingRequestData(2, objBinder, (IBinder) callback, null, null, featureId);
	}


	public static final Parcelable.Creator<PendingRequestData> CREATOR = new PendingRequestDataCreator();
}
