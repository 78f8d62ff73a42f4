package com.velnenor.xperiaservices;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.UUID;

/**
 * Stand-in for the Xperia Services app's setup guide (a separate app on the device, not available
 * here). It answers ACTION_SIGN_IN: with an Xperia account on the device it tells the asking app
 * ("package-name" extra) that the service is activated for that account and finishes with
 * RESULT_OK. Without one it shows a plain sign-in screen (an e-mail field, Sign in, Cancel): Sign in
 * puts that account with an sso token (which carries the e-mail, read by the backend stand-in) into
 * the AccountManager and goes on as above; an empty e-mail is refused; Cancel and Back finish with
 * RESULT_CANCELED.
 */
public class SignInActivity extends Activity implements View.OnClickListener {

    /** The account type of the Xperia Services app in the device's AccountManager. */
    static final String ACCOUNT_TYPE = "com.velnenor.xperiaservices";

    private EditText emailField;
    private Button signInButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        Account[] accounts = AccountManager.get(this).getAccountsByType(ACCOUNT_TYPE);
        if (accounts.length > 0) {
            activate(accounts[0]);
            return;
        }

        emailField = new EditText(this);
        emailField.setHint("E-mail");
        emailField.setSingleLine();
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        signInButton = new Button(this);
        signInButton.setText("Sign in");
        signInButton.setOnClickListener(this);
        Button cancelButton = new Button(this);
        cancelButton.setText("Cancel");
        cancelButton.setOnClickListener(this);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(emailField);
        content.addView(signInButton);
        content.addView(cancelButton);
        setContentView(content);
    }

    @Override
    public void onClick(View view) {
        String email = emailField.getText().toString().trim();
        if (view != signInButton) {
            finish();
        } else if (email.isEmpty()) {
            emailField.requestFocus();
            emailField.setError("Enter your e-mail");
        } else {
            Account account = new Account(email, ACCOUNT_TYPE);
            AccountManager manager = AccountManager.get(this);
            manager.addAccountExplicitly(account, null, null);
            manager.setAuthToken(account, "sso", "sso:" + email + ":" + UUID.randomUUID());
            activate(account);
        }
    }

    /** Tells the asking app that the service is activated for this account, and finishes with RESULT_OK. */
    private void activate(Account account) {
        sendBroadcast(new Intent("com.velnenor.xperiaservices.intent.action.ACTION_ACTIVATE_SERVICE")
                .setPackage(getIntent().getStringExtra("package-name"))
                .putExtra("account-type", "Xperia account")
                .putExtra("account-name", account.name)
                .putExtra("marketing-comm-optin", false));
        setResult(RESULT_OK);
        finish();
    }
}
