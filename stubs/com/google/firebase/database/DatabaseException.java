/* Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a value that can't be stored or read as asked. */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
