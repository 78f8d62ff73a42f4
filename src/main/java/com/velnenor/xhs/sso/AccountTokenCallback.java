/*
 * Receives the result of an AccountManager auth-token request and hands the outcome to its
 * XperiaSignInProvider through the static reportResult bridge. An error bundle, a thrown exception
 * or a bundle without a token all reach reportResult with a null token, which the provider turns
 * into an error. Otherwise the returned auth token is forwarded.
 */
package com.velnenor.xhs.sso;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.io.IOException;

final class AccountTokenCallback implements AccountManagerCallback<Bundle> {
    final XperiaSignInProvider owner;

    AccountTokenCallback(XperiaSignInProvider owner) {
        this.owner = owner;
    }

    @Override
    public final void run(@NonNull AccountManagerFuture<Bundle> future) {
        try {
            // AccountManager invokes this callback only after the request has finished, so
            // getResult does not block; it rethrows a failed request as one of the caught
            // exceptions.
            Bundle bundle = future.getResult();
            // Both error keys must be present; a bundle with only one of them falls to the else
            // branch, where a missing auth token reads as null and is still reported as an error.
            if (bundle.containsKey(AccountManager.KEY_ERROR_CODE) && bundle.containsKey(AccountManager.KEY_ERROR_MESSAGE)) {
                String errorCode = bundle.getString(AccountManager.KEY_ERROR_CODE);
                String errorMessage = bundle.getString(AccountManager.KEY_ERROR_MESSAGE);
                new StringBuilder().append(XperiaSignInProvider.TAG).append("_XL_SIGN_IN_PROCESS");
                new StringBuilder("xperia_services_callback_received_").append("error_code_").append(errorCode).append("_error_message_").append(errorMessage);
                XperiaSignInProvider.reportResult(owner, null, "xperia_services_callback_received_" + "error_code_" + errorCode + "_error_message_" + errorMessage);
            } else {
                String name = bundle.getString(AccountManager.KEY_ACCOUNT_NAME);
                String type = bundle.getString(AccountManager.KEY_ACCOUNT_TYPE);
                String value = bundle.getString(AccountManager.KEY_AUTHTOKEN);
                new StringBuilder().append(XperiaSignInProvider.TAG).append("_XL_SIGN_IN_PROCESS");
                new StringBuilder("TokenCallback getAuthToken RESULT NAME=").append(name).append(" TYPE=").append(type).append(" TOKEN=").append(value);
                XperiaSignInProvider.reportResult(owner, value, "xperia_services_callback_received_" + "tokenCallback");
            }
        } catch (AuthenticatorException | IOException | OperationCanceledException e) {
            Exception error = e;
            error.printStackTrace();
            XperiaSignInProvider.reportResult(owner, null, "xperia_services_callback_received_error_" + error.getMessage());
        }
    }
}
