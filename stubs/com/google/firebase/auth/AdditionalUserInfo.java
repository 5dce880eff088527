/* Stand-in for Firebase Auth (see FirebaseAuth): what signing in tells beyond the user. */
package com.google.firebase.auth;

public interface AdditionalUserInfo {
    boolean isNewUser();
}
