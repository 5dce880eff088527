/* Stand-in for Firebase Auth (see FirebaseAuth): the sign-in methods of an email. */
package com.google.firebase.auth;

import java.util.List;

public interface SignInMethodQueryResult {
    List<String> getSignInMethods();
}
