// Stand-in for com.google.android.gms.location.internal.ParcelableGeofence (Play services location AAR):
// a circular geofence as it travels in a parcel.
package com.google.android.gms.location.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.Geofence;

public class ParcelableGeofence implements Geofence, Parcelable {
    private final String requestId;
    private final int transitionTypes;
    private final short type;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final long expirationTime;
    private final int notificationResponsiveness;
    private final int loiteringDelay;

    public ParcelableGeofence(String requestId, int transitionTypes, short type, double latitude, double longitude,
                              float radius, long expirationTime, int notificationResponsiveness, int loiteringDelay) {
        this.requestId = requestId;
        this.transitionTypes = transitionTypes;
        this.type = type;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.expirationTime = expirationTime;
        this.notificationResponsiveness = notificationResponsiveness;
        this.loiteringDelay = loiteringDelay;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in plain order with no headers, so these parcels do not match the
        // library's SafeParcelable layout, and createFromParcel must read them back in exactly
        // this order, with type widened to an int and cast back to short.
        dest.writeString(requestId);
        dest.writeInt(transitionTypes);
        dest.writeInt(type);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeFloat(radius);
        dest.writeLong(expirationTime);
        dest.writeInt(notificationResponsiveness);
        dest.writeInt(loiteringDelay);
    }

    public static final Creator<ParcelableGeofence> CREATOR = new Creator<ParcelableGeofence>() {
        @Override
        public ParcelableGeofence createFromParcel(Parcel in) {
            return new ParcelableGeofence(in.readString(), in.readInt(), (short) in.readInt(), in.readDouble(),
                    in.readDouble(), in.readFloat(), in.readLong(), in.readInt(), in.readInt());
        }

        @Override
        public ParcelableGeofence[] newArray(int size) {
            return new ParcelableGeofence[size];
        }
    };
}
