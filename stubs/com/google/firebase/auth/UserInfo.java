/* Stand-in for Firebase Auth (see FirebaseAuth): an account as one sign-in provider knows it. */
package com.google.firebase.auth;

public interface UserInfo {
    String getUid();

    String getProviderId();

    String getEmail();

    String getDisplayName();
}
