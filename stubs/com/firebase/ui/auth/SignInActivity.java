/*
 * Stand-in for FirebaseUI Auth's sign-in screens (see AuthUI): an email and a name, and a button
 * that signs in with them through the Firebase Auth stand-in. Back cancels.
 */
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.firebase.auth.FirebaseAuth;

import org.jalrinix.tidylinksv2.R;

public class SignInActivity extends Activity {
    static final String EXTRA_THEME = "extra_theme";
    static final String EXTRA_LOGO = "extra_logo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) setTheme(theme);
        super.onCreate(savedInstanceState);
        setTitle(R.string.stand_in_sign_in_title);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        int logo = getIntent().getIntExtra(EXTRA_LOGO, 0);
        if (logo != 0) {
            ImageView logoView = new ImageView(this);
            logoView.setImageResource(logo);
            form.addView(logoView);
        }
        EditText email = new EditText(this);
        email.setId(R.id.stand_in_sign_in_email);
        email.setHint(R.string.stand_in_sign_in_email);
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        form.addView(email);
        EditText name = new EditText(this);
        name.setId(R.id.stand_in_sign_in_name);
        name.setHint(R.string.stand_in_sign_in_name);
        form.addView(name);
        Button signIn = new Button(this);
        signIn.setId(R.id.stand_in_sign_in_button);
        signIn.setText(R.string.stand_in_sign_in_button);
        // No password is asked or checked: any non-blank email signs in and makes a new account
        // when unseen, unlike FirebaseUI's email flow, which asks for a password.
        signIn.setOnClickListener(v -> {
            String address = email.getText().toString().trim();
            if (address.isEmpty()) {
                email.setError(getString(R.string.stand_in_sign_in_email_missing));
                return;
            }
            boolean isNew = FirebaseAuth.getInstance().signInWithTypedAccount(address, name.getText().toString().trim());
            setResult(RESULT_OK, new Intent().putExtra(IdpResponse.EXTRA, new IdpResponse(isNew)));
            finish();
        });
        form.addView(signIn);
        setContentView(form);
    }
}
