/*
 * Client-side binder proxy for the remote location manager service, built on AppUtils with the
 * service's interface descriptor. Each method takes a data parcel from obtainData, writes its
 * arguments in a fixed order and passes the parcel to callRemote with that method's transaction
 * code. getLastLocation is the exception: it needs a reply, so it transacts directly and reads a
 * Location back. The argument order and transaction codes must match what the remote service
 * reads, or it will decode the wrong values.
 */
package location;

import android.app.PendingIntent;
import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.location.LocationRequest;

import api.internal.StatusCallback;

public final class LocationManagerProxy extends AppUtils implements ILocationManager {
	//requestCurrentLocation
	@Override
	public final void requestCurrentLocation(locationapi.LocationSettingsRequest locationSettingsRequest, SettingsResultCallback callback, String str) throws RemoteException {
		Parcel parcelA = obtainData();
		ParcelHelper.writeTypedObject(parcelA, locationSettingsRequest);
		ParcelHelper.writeStrongInterface(parcelA, callback);
		parcelA.writeString(null);
		callRemote(63, parcelA);
	}

	// getLastLocation
	@Override
	public final Location getLastLocation() throws RemoteException {
		Parcel data = obtainData();
		Parcel reply = Parcel.obtain();

		try {
			// Flags 0 makes this a synchronous call that waits for the reply. readException
			// rethrows any exception that the remote side wrote into the reply.
			remote.transact(7, data, reply, 0);
			reply.readException();
		} catch (RuntimeException e) {
			reply.recycle();
			throw e;
		} finally {
			data.recycle();
		}

		Location location = (Location) ParcelHelper.readTypedObject(reply, Location.CREATOR);

		reply.recycle();

		return location;
	}

	public LocationManagerProxy(IBinder iBinder) {
		// This descriptor must match the one the remote service checks, or its transactions are
		// rejected.
		super(iBinder, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
	}
	
	// flushLocations
	@Override
	public final void flushLocations(PendingRequestData pendingRequestData, StatusCallback callback) throws RemoteException {
		Parcel parcelA = obtainData();
		ParcelHelper.writeTypedObject(parcelA, pendingRequestData);
		ParcelHelper.writeStrongInterface(parcelA, callback);
		callRemote(89, parcelA);
	}

	// removeLocationUpdates
	@Override
	public final void removeLocationUpdates(LocationListenerData locationListener) throws RemoteException {
		// Only the listener data is sent: no callback is written, so this call gets no answer.
		Parcel parcelA = obtainData();
		ParcelHelper.writeTypedObject(parcelA, locationListener);
		callRemote(59, parcelA);
	}

	@Override
	public final void requestLocationUpdatesPendingIntent(locationapi.PendingIntentLocationRequest locationRequest, PendingIntent pendingIntent, PendingIntentCallback callback) throws RemoteException {
		Parcel parcelA = obtainData();
		ParcelHelper.writeTypedObject(parcelA, locationRequest);
		ParcelHelper.writeTypedObject(parcelA, pendingIntent);
		ParcelHelper.writeStrongInterface(parcelA, callback);
		callRemote(57, parcelA);
	}

	@Override
	public final void requestLocationStatus(locationapi.LocationStatusRequest locationStatusRequest, LocationStatusCallback locationStatusCallback) throws RemoteException {
		Parcel parcelA = obtainData();
		ParcelHelper.writeTypedObject(parcelA, locationStatusRequest);
		ParcelHelper.writeStrongInterface(parcelA, locationStatusCallback);
		callRemote(82, parcelA);
	}

	@Override
	public final void requestLocationUpdates(PendingRequestData pendingRequestData, LocationRequest locationRequest, StatusCallback callback) throws RemoteException {
		Parcel parcelA = obtainData();
		ParcelHelper.writeTypedObject(parcelA, pendingRequestData);
		ParcelHelper.writeTypedObject(parcelA, locationRequest);
		ParcelHelper.writeStrongInterface(parcelA, callback);
		callRemote(88, parcelA);
	}

}
