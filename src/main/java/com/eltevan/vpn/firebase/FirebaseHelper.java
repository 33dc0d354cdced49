package com.eltevan.vpn.firebase;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Access to the Firebase database that holds the server list.
 */
public class FirebaseHelper {
    private static FirebaseDatabase database;
    private static DatabaseReference servers;

    public static void initialize() {
        database = FirebaseDatabase.getInstance();
    }

    /** The database has no settings to change here. */
    public static void configure() {
    }

    public static void warmUp() {
        serversReference();
    }

    public static DatabaseReference serversReference() {
        if (database == null) initialize();
        if (servers == null) servers = database.getReference("servers");
        return servers;
    }
}
