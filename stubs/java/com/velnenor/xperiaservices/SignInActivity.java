package com.velnenor.xperiaservices;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Xperia Services app's setup guide (a separate app on the device, not available
 * here). It answers ACTION_SIGN_IN: with an Xperia account on the device it tells the asking app
 * ("package-name" extra) that the service is activated for that account and finishes with
 * RESULT_OK; without one it finishes with RESULT_CANCELED, as when the user backs out.
 */
public class SignInActivity extends Activity {

    /** The account type of the Xperia Services app in the device's AccountManager. */
    static final String ACCOUNT_TYPE = "com.velnenor.xperiaservices";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Account[] accounts = AccountManager.get(this).getAccountsByType(ACCOUNT_TYPE);
        if (accounts.length == 0) {
            setResult(RESULT_CANCELED);
        } else {
            sendBroadcast(new Intent("com.velnenor.xperiaservices.intent.action.ACTION_ACTIVATE_SERVICE")
                    .setPackage(getIntent().getStringExtra("package-name"))
                    .putExtra("account-type", "Xperia account")
                    .putExtra("account-name", accounts[0].name)
                    .putExtra("marketing-comm-optin", false));
            setResult(RESULT_OK);
        }
        finish();
    }
}
