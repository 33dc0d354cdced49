// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth): no network, so sign-in fails.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    /** No user signs in here, so there is never a current one. */
    public FirebaseUser getCurrentUser() {
        return null;
    }

    public Task<AuthResult> signInAnonymously() {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        // This always fails, unlike Firebase, which creates an anonymous user whenever it reaches
        // its server.
        source.setException(new IllegalStateException("Firebase sign-in is not available"));
        return source.getTask();
    }
}
