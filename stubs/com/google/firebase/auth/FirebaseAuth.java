/*
 * Stand-in for Firebase Auth (com.google.firebase:firebase-auth), which no registry serves: a plain
 * sign-in stand-in held in memory for the life of the process. Nobody is signed in until the
 * sign-in screen of the FirebaseUI Auth stand-in (com.firebase.ui.auth.SignInActivity) is used;
 * the account then comes from what was typed there. Google credentials can't be checked here (no
 * Google server answers), so signing in with one fails as it would offline.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseNetworkException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    /** Accounts made on the sign-in screen, by email. */
    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /** "password" for an email that has an account here; none otherwise. */
    public synchronized Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        List<String> methods = new ArrayList<>();
        if (accounts.containsKey(email.trim())) methods.add("password");
        return Tasks.forResult(() -> methods);
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.forException(new FirebaseNetworkException(
                "No server here can check the " + credential.getProvider() + " credential"));
    }

    /**
     * The sign-in screen's account: the one of this email, or a new one with the typed name. It
     * becomes the current user; returns whether it is new.
     */
    public synchronized boolean signInWithTypedAccount(String email, String displayName) {
        FirebaseUser user = accounts.get(email);
        boolean isNew = user == null;
        if (isNew) {
            user = new FirebaseUser(UUID.randomUUID().toString().replace("-", "").substring(0, 28), email, displayName);
            accounts.put(email, user);
        }
        currentUser = user;
        return isNew;
    }

    synchronized void delete(FirebaseUser user) {
        accounts.remove(user.getEmail());
        if (currentUser == user) currentUser = null;
    }
}
