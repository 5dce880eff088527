/*
 * Stand-in for Cloud Functions for Firebase (com.google.firebase:firebase-functions), which no
 * registry serves. The one function the app calls, verifySubscription, is its licence server: as
 * a licence server that can't verify the purchase, every call is refused.
 */
package com.google.firebase.functions;

public class FirebaseFunctions {
    private static FirebaseFunctions instance;

    public static synchronized FirebaseFunctions getInstance() {
        if (instance == null) instance = new FirebaseFunctions();
        return instance;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(name);
    }
}
