package com.eltevan.vpn.firebase;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Subscribes this device to push-message topics.
 */
public class FirebaseTopics {
    public static void subscribe(String topic) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic);
    }
}
