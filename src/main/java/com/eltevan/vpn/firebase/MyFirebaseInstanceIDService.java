package com.eltevan.vpn.firebase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    public MyFirebaseInstanceIDService() {
    }

    /**
     * Runs whenever the instance ID token is rotated; the refreshed token is only read, never sent
     * anywhere.
     */
    @Override
    public void onTokenRefresh() {
        // The refreshed token is fetched but not used any further
        FirebaseInstanceId.getInstance().getToken();
    }
}
