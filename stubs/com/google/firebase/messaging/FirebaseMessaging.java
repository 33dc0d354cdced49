// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: no push service; auto-init is off; topics are only
// recorded.
package com.google.firebase.messaging;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private final Set<String> topics = new HashSet<>();
    public final AutoInit g = new AutoInit();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public synchronized void subscribeToTopic(String topic) {
        // This returns nothing, where Firebase's subscribeToTopic returns a Task.
        topics.add(topic);
    }

    /** Starts the token sync: there is no push service, so nothing syncs. */
    public void g() {
    }

    public static final class AutoInit {
        public boolean b() {
            return false;
        }
    }
}
