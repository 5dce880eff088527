/*
 * Subclass of FirebaseAuth that is built from an App and adds no behaviour of its own.
 */
package app.user.auth;

import com.google.firebase.auth.FirebaseAuth;

import core.App;

public final class AuthInstance extends FirebaseAuth {

    public AuthInstance(App app) {
        super(app);
    }

}
