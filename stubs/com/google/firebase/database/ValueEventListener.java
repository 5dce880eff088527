/* Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): listener of a path's or query's data. */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
