// Stand-in for Firebase Remote Config FirebaseRemoteConfigInfo: the state of the config.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {
    FirebaseRemoteConfigSettings getConfigSettings();
}
