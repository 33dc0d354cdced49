// Stand-in for Firebase Realtime Database (com.google.firebase.database): a node of the in-process data.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public void setValue(Object value) {
        synchronized (database) {
            // Values are keyed by the exact path string, so, unlike in Firebase's tree, a parent
            // or child path never sees them.
            database.data.put(path, value);
        }
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        final Object value;
        synchronized (database) {
            value = database.data.get(path);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(value)));
    }
}
