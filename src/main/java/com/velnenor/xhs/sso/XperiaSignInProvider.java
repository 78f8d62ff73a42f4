/*
 * Obtains a single-sign-on token from an external account-services package and hands it to the
 * inherited signIn as the exchange token. Both start methods call retrieveToken, which reads the
 * token from the package's content provider. While the token is empty, retrieveToken polls again
 * through RetryTokenRunnable. When the retries run out, the runnable falls back to
 * signInWithAccountManager, which asks AccountManager and answers through AccountTokenCallback.
 * The static helpers build and probe the package's sign-in intent and read its API version from
 * manifest metadata.
 */
package com.velnenor.xhs.sso;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.util.date.StringUtils;
import com.velnenor.xhs.util.permission.PermissionRequest;
import com.velnenor.xhs.util.permission.PermissionUtils;

import java.util.List;

public class XperiaSignInProvider extends SignInProvider {
    static final String TAG = "as";
    /**
     * Set only by startSignInActivity; signInWithAccountManager needs it, so a context-only start
     * reaches the account-manager step with null unless an earlier interactive start set it.
     */
    private FragmentActivity activity;
    /**
     * Polling budget shared across calls; starting from 20 with a 100 ms delay, an always-empty
     * provider is queried 20 times over roughly 2 s before the account-manager fallback.
     */
    int retriesLeft = 20;

    XperiaSignInProvider(SignInType signInType, SyncMode syncMode) {
        super(signInType, syncMode);
    }

    @Override
    final void startSignInActivity(FragmentActivity activity) {
        this.activity = activity;
        retrieveToken(activity);
    }

    @Override
    final void startSignInWithContext(Context context) {
        new StringBuilder().append(TAG).append("_XL_SIGN_IN_PROCESS");
        new StringBuilder("signInUsingSingleSignOn RETRIEVING TOKEN ").append(activity == null ? "(SILENT SIGN IN APP NOT RUNNING)" : "(NORMAL SIGN IN APP IN FOREGROUND)");
        retrieveToken(context);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        new StringBuilder().append(TAG).append("_XL_SIGN_IN_PROCESS");
        new StringBuilder("onActivityResult REQUEST_CODE=").append(requestCode).append(" RESULT_CODE=").append(resultCode);
        // Only result code 0, the value of Activity.RESULT_CANCELED, is handled and reported as a
        // user cancel; any other code is ignored.
        switch (resultCode) {
        case 0:
            signIn.onSignInResult(ResultCode.CANCELED, "xs_sign_in_canceled_by_user_" + "resultCode:" + resultCode);
            break;
        }
    }

    public final void signInWithAccountManager(Context context) {
        // Without GET_ACCOUNTS the provider reports onPermissionMissing and returns before
        // touching AccountManager.
        if (!PermissionUtils.hasPermission(context, PermissionRequest.GET_ACCOUNTS)) {
            signIn.onPermissionMissing();
            return;
        }

        new StringBuilder().append(TAG).append("_XL_SIGN_IN_PROCESS");
        if (activity != null) {
            new StringBuilder().append(TAG).append("_XL_SIGN_IN_PROCESS");
            AccountManager manager = AccountManager.get(activity);
            Account[] accounts = manager.getAccountsByType("com.velnenor.xperiaservices");
            // The first account of the services type is used; with none, the failure is reported
            // as a missing account type.
            if (accounts.length > 0) {
                // With a null handler, AccountManager runs AccountTokenCallback on the main
                // thread; the activity lets the authenticator show its own screens if it needs to.
                manager.getAuthToken(accounts[0], "sso", null, activity, new AccountTokenCallback(this), null);
            } else {
                new StringBuilder().append(TAG).append("_XL_SIGN_IN_PROCESS");
                reportFailure(null, "XL_SIGN_IN_PROCESS_" + "getSSOTokenFromAccountManager_failed_account_type_xs_is_missing");
            }
        } else {
            new StringBuilder().append(TAG).append("_XL_SIGN_IN_PROCESS");
            reportFailure(null, "XL_SIGN_IN_PROCESS_" + "getSSOTokenFromAccountManager_failed_account_type_xs_is_missing");
        }
    }

    /**
     * A null or empty stored token starts another delayed attempt; failure is reported directly
     * only when no retries are left.
     */
    final void retrieveToken(Context context) {
        String token = queryStoredToken(context);
        if (!StringUtils.isNullOrEmpty(token)) {
            reportFailure(token, "xperia_services_callback_received_retrieveToken");
            return;
        }
        if (!retryRetrieveToken(context)) {
            new StringBuilder().append(TAG).append("_XL_SIGN_IN_PROCESS");
            reportFailure(null, "xperia_services_callback_received_retrieveToken_" + "failed_to_get_sso_token");
        }
    }

    private boolean retryRetrieveToken(Context context) {
        if (retriesLeft > 0) {
            retriesLeft--;
            new StringBuilder().append(TAG).append("_XL_SIGN_IN_PROCESS");
            new StringBuilder("retryRetrieveToken(), RETRYING, TRIES LEFT: ").append(retriesLeft);
            // A Handler built without a looper binds to the calling thread's looper, so the retry
            // runs on the thread that called retrieveToken.
            Handler handler = new Handler();
            RetryTokenRunnable runnable = new RetryTokenRunnable(this, context);
            handler.postDelayed(runnable, 100); // in milliseconds
            return true;
        }
        return false;
    }

    private static String queryStoredToken(Context context) {
        String result = "";
        Cursor cursor = context.getContentResolver().query(
                Uri.parse("content://com.velnenor.xperiaservices.provider/token"),
                null,
                null,
                null,
                null);
        if (cursor == null) {
            new StringBuilder().append(TAG).append("_XL_SIGN_IN_PROCESS");
        } else {
            // Any failure leaves the empty string: an empty cursor makes getString throw, and so
            // does a missing sso_token column; callers treat the empty string as no token.
            try {
                cursor.moveToFirst();
                result = cursor.getString(cursor.getColumnIndex("sso_token"));
                new StringBuilder().append(TAG).append("_XL_SIGN_IN_PROCESS");
            } catch (Exception e) {
                new StringBuilder().append(TAG).append("_XL_SIGN_IN_PROCESS");
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * A non-empty token goes to onExchangeTokenReceived; otherwise onError receives the general
     * provider message and TAG + "_unable_to_get_exchange_token_" + messageInfo +
     * "_token_is_null_or_empty".
     */
    private void reportFailure(@Nullable String token, String messageInfo) {
        if (!StringUtils.isNullOrEmpty(token)) {
            signIn.onExchangeTokenReceived(SonyXperiaCefApplication.getContext(), token);
        } else {
            signIn.onError(SonyXperiaCefApplication.getContext().getString(R.string.noProviderDefined), TAG + "_unable_to_get_exchange_token_" + messageInfo + "_token_is_null_or_empty");
        }

    }

    // Lets the account manager callback reach the private reportFailure.
    static void reportResult(XperiaSignInProvider provider, String token, String messageInfo) {
        provider.reportFailure(token, messageInfo);
    }

    public static Intent createSignInIntent(Context context, String action) {
        // setPackage limits resolution to the services package, and the package-name extra tells
        // that package which app is asking.
        return new Intent(action)
                .setPackage("com.velnenor.xperiaservices")
                .putExtra("package-name", context.getPackageName());
    }

    static Intent createSignInIntentWithMessage(Context context, int message) {
        return createSignInIntent(context, "com.velnenor.xperiaservices.intent.action.ACTION_SIGN_IN").putExtra("sign-in-message", message);
    }

    /**
     * True when at least one activity in the services package answers the sign-in action.
     */
    static boolean isSignInActivityAvailable(Context context) {
        Intent signInIntent = createSignInIntent(context, "com.velnenor.xperiaservices.intent.action.ACTION_SIGN_IN");
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(signInIntent, 0);
        return activities.size() > 0;
    }

    public static int getApiVersion(Context context) {
        PackageManager packageManager = context.getPackageManager();
        int apiVersion = 0;

        try {
            // GET_META_DATA is needed for metaData to be filled; a missing
            // package leaves the version at 0.
            Bundle metaData = packageManager.getPackageInfo("com.velnenor.xperiaservices", PackageManager.GET_META_DATA).applicationInfo.metaData;
            if (metaData != null) {
                // Bundle.getInt returns 0 for an absent key, so metadata without the version entry
                // also reads as version 0.
                apiVersion = metaData.getInt("com.velnenor.xperiaservices.api.version");
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return apiVersion;
    }

    @Override
    public final boolean isSingleSignOnSupported() {
        return true;
    }

}
