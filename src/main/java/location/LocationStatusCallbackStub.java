/*
 * Receiving side of LocationStatusCallback. dispatchTransaction handles code 1 by reading a Status
 * and then a Location, checking that no data is left over, and passing both to the task source.
 * Any other code returns false.
 */
package location;

import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public abstract class LocationStatusCallbackStub extends BinderStub implements LocationStatusCallback {
    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            Status status = (Status) ParcelHelper.readTypedObject(data, Status.CREATOR);
            Location location = (Location) ParcelHelper.readTypedObject(data, Location.CREATOR);

            ParcelHelper.enforceNoDataAvail(data);
            // This cast assumes the concrete subclass is LocationStatusCallbackImpl. Any other
            // subclass fails here with ClassCastException.
            taskutil.TaskResultHelper.setResultOrApiException(status, location, ((LocationStatusCallbackImpl) this).taskSource);
            return true;
        } else {
            return false;
        }
    }

    public LocationStatusCallbackStub() {
        super("com.google.android.gms.location.internal.ILocationStatusCallback");
    }
}
