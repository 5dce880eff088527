/* Stand-in for Cloud Functions for Firebase (see FirebaseFunctions): a refused call. */
package com.google.firebase.functions;

import com.google.firebase.FirebaseException;

public class FirebaseFunctionsException extends FirebaseException {
    public FirebaseFunctionsException(String message) {
        super(message);
    }
}
