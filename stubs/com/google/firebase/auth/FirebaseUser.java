// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth): a signed-in user.
package com.google.firebase.auth;

public abstract class FirebaseUser {
    public abstract String getUid();
}
