/*
 * Handles one activation broadcast: when the action matches, it saves the account type, account
 * name, marketing opt-in and the whole intent's text to the private SetupGuide preferences, then
 * starts account activation; any other action is ignored.
 */
package com.velnenor.xhs.setupGuide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.velnenor.xhs.sso.AccountSetup;
import com.velnenor.xhs.sso.AccountType;

public class SetupGuideReciever extends BroadcastReceiver {
    private AccountSetup accountSetup = new AccountSetup();

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.velnenor.xperiaservices.intent.action.ACTION_ACTIVATE_SERVICE".equals(intent.getAction())) {
            final String accountType = intent.getStringExtra("account-type");
            final String accountName = intent.getStringExtra("account-name");
            // A missing opt-in extra counts as false.
            final boolean marketingOptin = intent.getBooleanExtra("marketing-comm-optin", false);
            final String intentString = intent.toString();
            SharedPreferences preferences = context.getSharedPreferences("SetupGuide", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("account-type", accountType);
            editor.putString("account-name", accountName);
            editor.putBoolean("marketing-comm-optin", marketingOptin);
            editor.putString("SetupGuide", intentString);
            // commit writes synchronously, so the saved values are stored before activation
            // begins.
            editor.commit();

            // Always activates as a Google account; the received account-type extra is only saved,
            // not used here.
            accountSetup.activateAccount(context, AccountType.GOOGLE, accountName, "Setupwizard", true, marketingOptin);
        }
    }
}
