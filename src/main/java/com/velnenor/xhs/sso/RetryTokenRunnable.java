/*
 * Delayed step of the token polling loop: it queries again while retries remain and, once the
 * counter reaches zero, falls back to the account-manager sign-in.
 */
package com.velnenor.xhs.sso;

import android.content.Context;

final class RetryTokenRunnable implements Runnable {
    final XperiaSignInProvider owner;
    final Context context;

    RetryTokenRunnable(XperiaSignInProvider owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void run() {
        if (owner.retriesLeft > 0) {
            owner.retrieveToken(context);
        } else {
            owner.signInWithAccountManager(context);
        }
    }
}
