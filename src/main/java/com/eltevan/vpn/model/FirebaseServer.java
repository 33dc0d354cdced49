package com.eltevan.vpn.model;

/**
 * A server as stored under "servers" in the Firebase database.
 */
public class FirebaseServer {
    public int id;
    public String countryLong;
    public String flag;
    public double lat;
    public double lon;

    public FirebaseServer() {
    }
}
