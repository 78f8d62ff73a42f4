/*
 * Reacts to four account broadcasts: activation, deactivation, marketing opt-in and
 * account-erasure notice. A registered SignInTypeListener switches the receiver from passive to
 * active mode. In active mode, activation reports the derived sign-in type to that listener
 * instead of signing in itself. The mode is also passed to the deactivation sign-in and the
 * erasure log. Broadcasts with any other action are ignored.
 */
package com.velnenor.xhs.setupGuide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.prefs.SettingsPrefsUtil;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.sso.SignInManager;
import com.velnenor.xhs.sso.SignInType;
import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;

public class SetupGuideReceiver extends BroadcastReceiver {
    private static final String TAG = SetupGuideReceiver.class.getName();

    /**
     * The field is static so that a listener set through setSignInCallback reaches every receiver
     * instance the system creates; null means passive handling.
     */
    private static SignInTypeListener signInCallback;

    @Override public void onReceive(Context context, Intent intent) {

        SignInManager manager = SignInManager.getInstance(context);
        SyncMode originType = SyncMode.PASSIVE;
        if (signInCallback != null) {
            originType = SyncMode.ACTIVE;
        }

        // The activated flag is stored before the sign-in type is resolved, so it is set even when
        // no sign-in follows.
        if ("com.velnenor.xperiaservices.intent.action.ACTION_ACTIVATE_SERVICE".equals(intent.getAction())) {
            SettingsPrefsUtil.setXsActivated(context, true);

            String accountType = intent.getStringExtra("account-type");
            String accountName = intent.getStringExtra("account-name");
            boolean optedIn = intent.getBooleanExtra("marketing-comm-optin", false);

            SignInType signInType = SignInType.getSSOSignInTypeFromAccountType(context, accountType, manager.xperiaServicesAvailable);

            SignInTypeListener callback = signInCallback;
            if (callback != null) {
                callback.onSignInType(signInType);
            } else if (signInType != SignInType.INVALID_SIGN_IN_TYPE) {
                manager.signIn(context, signInType, "Xperia_Service", SyncMode.PASSIVE);
            }
        } else if ("com.velnenor.xperiaservices.intent.action.ACTION_DEACTIVATE_SERVICE".equals(intent.getAction())) {
            SettingsPrefsUtil.setXsActivated(context, false);

            manager.startSignIn("Xperia_Service", originType);
        } else if ("com.velnenor.xperiaservices.intent.action.ACTION_OPT_IN".equals(intent.getAction())) {
            // A missing extra counts as opted out.
            boolean optedIn = intent.getBooleanExtra("marketing-comm-optin", false);
            SettingsManager.getInstance().setMarketingOptIn(optedIn);
        } else if ("com.velnenor.xperiaservices.intent.action.ACTION_NOTIFY_ACCOUNT_ERASURE".equals(intent.getAction())) {
            InternalLogger.send("xl::event::user_account_erasure", new LogData.Builder()
                    .with("viaMessage", "received_user_account_erasure_from_xperia_services")
                    .with("clientMode", originType).build());
        }
    }


    /**
     * Passing null returns the receiver to passive handling for later broadcasts.
     */
    public static void setSignInCallback(SignInTypeListener callback) {
        signInCallback = callback;
    }
}
