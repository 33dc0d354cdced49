// Stand-in for Firebase Instance ID (com.google.firebase.iid): no server hands out a token, so there is none.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) instance = new FirebaseInstanceId();
        return instance;
    }

    public String getToken() {
        return null;
    }
}
