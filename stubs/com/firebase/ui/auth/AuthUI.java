/*
 * Stand-in for FirebaseUI Auth (com.firebaseui:firebase-ui-auth), which needs Firebase Auth, which
 * no registry serves: the sign-in intent opens the stand-in's own screen (SignInActivity), where an
 * email and a name are typed; Google and phone sign-in need Google services that aren't here, so
 * the screen offers email only, whatever providers are asked for.
 */
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

public final class AuthUI {
    private static final AuthUI INSTANCE = new AuthUI();

    private AuthUI() {
    }

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public Task<Void> signOut(Context context) {
        FirebaseAuth.getInstance().signOut();
        return Tasks.forResult(null);
    }

    /** A sign-in provider offered on the sign-in screen. */
    public static final class IdpConfig {
        private IdpConfig() {
        }

        public static final class GoogleBuilder {
            public IdpConfig build() {
                return new IdpConfig();
            }
        }

        public static final class EmailBuilder {
            public IdpConfig build() {
                return new IdpConfig();
            }
        }

        public static final class PhoneBuilder {
            public IdpConfig build() {
                return new IdpConfig();
            }
        }
    }

    public static final class SignInIntentBuilder {
        private int theme;
        private int logo;

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public SignInIntentBuilder setLogo(int logo) {
            this.logo = logo;
            return this;
        }

        public Intent build() {
            Context context = FirebaseApp.getInstance().getApplicationContext();
            return new Intent(context, SignInActivity.class)
                    .putExtra(SignInActivity.EXTRA_THEME, theme)
                    .putExtra(SignInActivity.EXTRA_LOGO, logo);
        }
    }
}
