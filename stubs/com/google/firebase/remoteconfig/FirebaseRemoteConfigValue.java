// Stand-in for Firebase Remote Config FirebaseRemoteConfigValue: one value, read as a string.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    String asString();
}
