/*
 * Delivers a Google sign-in outcome on the thread it is posted to. A non-empty token goes to the
 * provider's signIn as the exchange token; otherwise onError gets the Google-specific message and
 * a diagnostic that combines TAG and fieldErrorInfo.
 */
package com.velnenor.xhs.sso;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.util.date.StringUtils;

final class ProviderErrorRunnable implements Runnable {
    final GoogleSignInProvider owner;
    final String token;
    final String fieldErrorInfo;

    ProviderErrorRunnable(GoogleSignInProvider owner, String token, String fieldErrorInfo) {
        this.owner = owner;
        this.token = token;
        this.fieldErrorInfo = fieldErrorInfo;
    }

    @Override
    public final void run() {
        if (!StringUtils.isNullOrEmpty(token)) {
            owner.signIn.onExchangeTokenReceived(SonyXperiaCefApplication.getContext(), token);
        } else {
            owner.signIn.onError(SonyXperiaCefApplication.getContext().getString(R.string.noGoogleProviderDefined), GoogleSignInProvider.TAG + "_unable_to_get_exchange_token_" + fieldErrorInfo + "_token_is_null_or_empty");
        }
    }
}
