/*
 * Listens for local broadcasts that carry a parcelled verify-assertion request and finishes a
 * sign-in, link or reauthentication with it. startAuthIntentListener registers a single
 * AuthIntentReceiver on the activity's LocalBroadcasts. While the receiver is registered, the
 * `registered` flag blocks a second registration. unregister clears that flag and the receiver,
 * which allows a later start. The three static *WithIntent methods each turn the intent into a
 * request with buildVerifyAssertionRequest and hand the resulting task to matching success and
 * failure listeners. Those listeners carry the manager, task source and context.
 */
package app.user.auth;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import broadcast.LocalBroadcasts;
import com.google.android.gms.internal.firebase_auth_api.jo;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.d1_2;
import parcels.ParcelSerializer;
import tasks.TaskSource;

public final class AuthIntentReceiverManager {
    private static AuthIntentReceiverManager instance;

    private boolean registered = false;
    private BroadcastReceiver receiver;

    private AuthIntentReceiverManager() {

    }

    public static AuthIntentReceiverManager getInstance() {
        // Lazily creates the shared instance on first call; unregister depends on this having run,
        // because it reads the static field directly.
        if (instance == null)
          instance = new AuthIntentReceiverManager();
        return instance;
    }

    static void signInWithIntent(AuthIntentReceiverManager manager, Intent intent, TaskSource source, FirebaseAuth auth,
            Context context) {
        // auth.r receives the request rebuilt from the intent; the outcome reaches the caller's
        // TaskSource only through the two listeners.
        auth.r(buildVerifyAssertionRequest(intent))
                .addSuccessListener(new SignInSuccessListener(manager, source, context))
                .addFailureListener(new SignInFailureListener(manager, source, context));
    }

    static void linkWithIntent(AuthIntentReceiverManager manager, Intent intent, TaskSource source,
            com.google.firebase.auth.y_2 user, Context context) {
        // Same flow as signInWithIntent, but sent through the user's w0 and reported by the link
        // listeners.
        user.w0(buildVerifyAssertionRequest(intent))
                .addSuccessListener(new LinkSuccessListener(manager, source, context))
                .addFailureListener(new LinkFailureListener(manager, source, context));
    }

    static void reauthenticateWithIntent(AuthIntentReceiverManager manager, Intent intent, TaskSource source,
            com.google.firebase.auth.y_2 user, Context context) {
        // Same flow again through the user's x0, reported by the reauthenticate listeners.
        user.x0(buildVerifyAssertionRequest(intent))
                .addSuccessListener(new ReauthenticateSuccessListener(manager, source, context))
                .addFailureListener(new ReauthenticateFailureListener(manager, source, context));
    }

    static final void unregister(Context context) {
        // The flag is cleared before unregistering, so a later startAuthIntentListener can
        // register again even when no receiver was stored.
        instance.registered = false;
        if (instance.receiver != null)
            LocalBroadcasts.getInstance(context).unregisterReceiver(instance.receiver);
        instance.receiver = null;
    }

    private final void registerReceiver(Activity activity, BroadcastReceiver receiver) {
        // The receiver is stored before registering so that unregister can find it and detach it.
        this.receiver = receiver;
        LocalBroadcasts.getInstance(activity)
                .registerReceiver(receiver, new IntentFilter("com.google.firebase.auth.ACTION_RECEIVE_FIREBASE_AUTH_INTENT"));

    }

    static final com.google.firebase.auth.g_2 buildVerifyAssertionRequest(Intent intent) {
        com.google.android.gms.common.internal.j_2.j(intent);
        // The request travels as a parcelled jo under the VERIFY_ASSERTION_REQUEST extra and is
        // rebuilt with jo.CREATOR.
        jo start = ParcelSerializer.fromIntentExtra(intent, "com.google.firebase.auth.internal.VERIFY_ASSERTION_REQUEST", jo.CREATOR);
        // The request's p0 flag is set to true on every rebuilt request before it is wrapped by
        // d1_2.q0.
        start.p0(true);
        return d1_2.q0(start);
    }

    public final boolean startAuthIntentListener(Activity activity, TaskSource<com.google.firebase.auth.h_2> source,
            FirebaseAuth auth, com.google.firebase.auth.y_2 user) {
        // Registration happens at most once until unregister runs: the first call returns true,
        // and later calls return false without replacing the existing receiver.
        if (!this.registered) {
            registerReceiver(activity, new AuthIntentReceiver(this, activity, source, auth, user));
            this.registered = true;
            return true;
        }
        return false;
    }

}
