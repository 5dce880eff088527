/* Stand-in for Firebase Auth (see FirebaseAuth): the result of signing in with a credential. */
package com.google.firebase.auth;

public interface AuthResult {
    AdditionalUserInfo getAdditionalUserInfo();
}
