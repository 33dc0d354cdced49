// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: no push service; auto-init is off.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    public final AutoInit g = new AutoInit();

    /** Starts the token sync: there is no push service, so nothing syncs. */
    public void g() {
    }

    public static final class AutoInit {
        public boolean b() {
            return false;
        }
    }
}
