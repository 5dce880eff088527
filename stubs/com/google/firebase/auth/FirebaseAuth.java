/*
 * Stand-in for Firebase Auth (com.google.firebase:firebase-auth), which no registry serves: a plain
 * sign-in stand-in. Nobody is signed in until its sign-in screen is used.
 */
package com.google.firebase.auth;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }
}
