// Stand-in for Firebase Realtime Database (com.google.firebase.database): no server; the data lives in this
// process, where setValue puts it.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    /**
     * The data is held in memory only, so it is gone when the process ends.
     */
    final Map<String, Object> data = new HashMap<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
