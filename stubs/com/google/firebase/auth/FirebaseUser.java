/*
 * Stand-in for Firebase Auth (see FirebaseAuth): a signed-in account. Its provider data lists the
 * "firebase" entry, then the email and password provider of the sign-in screen.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;
import java.util.List;

public class FirebaseUser implements UserInfo {
    private final String uid;
    private final String email;
    private final String displayName;

    FirebaseUser(String uid, String email, String displayName) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getProviderId() {
        return "firebase";
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    public List<? extends UserInfo> getProviderData() {
        return Arrays.asList(this, new UserInfo() {
            @Override
            public String getUid() {
                return email;
            }

            @Override
            public String getProviderId() {
                return "password";
            }

            @Override
            public String getEmail() {
                return email;
            }

            @Override
            public String getDisplayName() {
                return displayName;
            }
        });
    }

    /** Deletes the account and signs it out. */
    public Task<Void> delete() {
        FirebaseAuth.getInstance().delete(this);
        return Tasks.forResult(null);
    }
}
