/*
 * Binder interface to the remote location service, covering update requests, a current-location
 * settings request, last location, flushing, removal, pending-intent updates and status.
 * LocationManagerProxy implements it by packing the arguments into a parcel and transacting with
 * the service. getLastLocation is the only method that returns a value. Each of the other void
 * methods except removeLocationUpdates takes a callback interface through which the remote side
 * can answer later.
 */
package location;

import android.app.PendingIntent;
import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.location.LocationRequest;

import api.internal.StatusCallback;

/**
 * Every method may throw RemoteException when the binder call fails, so callers must handle it.
 */
public interface ILocationManager extends IInterface {
	
	// requestLocationUpdates
	void requestLocationUpdates(PendingRequestData pendingRequestData, LocationRequest locationRequest, StatusCallback callback) throws RemoteException;

	// requestCurrentLocation
    void requestCurrentLocation(locationapi.LocationSettingsRequest locationSettingsRequest, SettingsResultCallback callback, String str) throws RemoteException;

	// getLastLocation
	@Deprecated
    Location getLastLocation() throws RemoteException;

	// flushLocations
    void flushLocations(PendingRequestData pendingRequestData, StatusCallback callback) throws RemoteException;
	
	// removeLocationUpdates
	@Deprecated
    void removeLocationUpdates(LocationListenerData locationListener) throws RemoteException;

	// requestLocationUpdatesPendingIntent
    void requestLocationUpdatesPendingIntent(locationapi.PendingIntentLocationRequest locationRequest, PendingIntent pendingIntent, PendingIntentCallback callback) throws RemoteException;
	
	// requestLocationStatus
	@Deprecated
    void requestLocationStatus(locationapi.LocationStatusRequest locationStatusRequest, LocationStatusCallback locationStatusCallback) throws RemoteException;

}
