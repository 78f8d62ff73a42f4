/*
 * Completion listener for a silent Google sign-in task; it routes the finished task, successful or
 * not, into the provider's private result handling through the static dispatchSignInResult bridge.
 */
package com.velnenor.xhs.sso;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class GoogleSilentSignInListener implements OnCompleteListener<GoogleSignInAccount> {
    final GoogleSignInProvider owner;
    final Context context;

    GoogleSilentSignInListener(GoogleSignInProvider owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onComplete(Task<GoogleSignInAccount> task) {
        GoogleSignInProvider.dispatchSignInResult(owner, task);
    }
}
