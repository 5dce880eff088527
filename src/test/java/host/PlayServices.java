package host;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zbn;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Google Play services' part, which this host lacks, played as a device would: the Google sign-in
 * screen's answer with an account (kept where Play services keeps the signed-in account), and an
 * OAuth access token for that account (a shadow of GoogleAuthUtil.getToken).
 */
@Implements(GoogleAuthUtil.class)
public final class PlayServices {
    @Implementation
    public static String getToken(Context context, Account account, String scope) {
        return tokenOf(account.name);
    }

    public static String tokenOf(String email) {
        return "access-token-of-" + email;
    }

    /** The result data the sign-in screen returns once the user has picked this Google account. */
    public static Intent signedIn(Context context, String email) {
        GoogleSignInAccount account = GoogleSignInAccount.fromAccount(new Account(email, "com.google"));
        // Play services' own sign-in screen keeps it in its account cache (zbn), which also writes
        // it to Storage; getLastSignedInAccount reads it there.
        zbn.zbc(context).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, account);
        return new Intent().putExtra("googleSignInAccount", account);
    }
}
