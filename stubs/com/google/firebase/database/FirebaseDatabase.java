/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database), which
 * no registry serves: a small working database held in memory for the life of the process.
 */
package com.google.firebase.database;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    /** Nothing is written to disk here, so persistence has no effect. */
    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }
}
