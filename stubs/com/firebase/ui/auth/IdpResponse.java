/* Stand-in for FirebaseUI Auth (see AuthUI): the sign-in screen's answer, read from its result intent. */
package com.firebase.ui.auth;

import android.content.Intent;

import java.io.Serializable;

public final class IdpResponse implements Serializable {
    static final String EXTRA = "extra_idp_response";
    private final boolean newUser;

    IdpResponse(boolean newUser) {
        this.newUser = newUser;
    }

    public static IdpResponse fromResultIntent(Intent resultIntent) {
        return resultIntent == null ? null : (IdpResponse) resultIntent.getSerializableExtra(EXTRA);
    }

    public boolean isNewUser() {
        return newUser;
    }
}
