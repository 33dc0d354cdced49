package com.eltevan.vpn.database;

import android.os.Parcel;
import android.os.Parcelable;

import model.EndpointInfo;

/**
 * A stored profile. Its name is dash-separated: country code, signal level, (unused), title, e.g.
 * "US-5-x-Paris". A profile with an OpenVPN endpoint is the default OpenVPN server.
 */
public class ProxyEntity implements Parcelable {
    public long id;
    public long groupId;
    public String name;
    public EndpointInfo primaryEndpoint;
    public EndpointInfo secondaryEndpoint;
    public EndpointInfo fallbackEndpoint;
    public EndpointInfo openvpnBean;

    public ProxyEntity() {
    }

    public String getName() {
        return name;
    }

    public String displayName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(groupId);
        dest.writeString(name);
        for (EndpointInfo endpoint : new EndpointInfo[]{primaryEndpoint, secondaryEndpoint, fallbackEndpoint, openvpnBean}) {
            dest.writeString(endpoint != null ? endpoint.name : null);
            dest.writeString(endpoint != null ? endpoint.serverAddress : null);
        }
    }

    static EndpointInfo endpoint(String name, String serverAddress) {
        if (name == null && serverAddress == null) {
            return null;
        }
        EndpointInfo endpoint = new EndpointInfo();
        endpoint.name = name;
        endpoint.serverAddress = serverAddress;
        return endpoint;
    }

    public static final Creator<ProxyEntity> CREATOR = new Creator<ProxyEntity>() {
        @Override
        public ProxyEntity createFromParcel(Parcel in) {
            ProxyEntity entity = new ProxyEntity();
            entity.id = in.readLong();
            entity.groupId = in.readLong();
            entity.name = in.readString();
            entity.primaryEndpoint = endpoint(in.readString(), in.readString());
            entity.secondaryEndpoint = endpoint(in.readString(), in.readString());
            entity.fallbackEndpoint = endpoint(in.readString(), in.readString());
            entity.openvpnBean = endpoint(in.readString(), in.readString());
            return entity;
        }

        @Override
        public ProxyEntity[] newArray(int size) {
            return new ProxyEntity[size];
        }
    };
}
