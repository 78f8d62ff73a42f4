/*
 * Forwards the completion of a Google sign-out task to a SilentSignInCallback as one boolean, true
 * only when the task succeeded.
 */
package com.velnenor.xhs.sso;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class GoogleSignOutListener implements OnCompleteListener<Void> {
    final GoogleSignInProvider owner;
    final SilentSignInCallback callback;

    GoogleSignOutListener(GoogleSignInProvider owner, SilentSignInCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onComplete(@NonNull Task<Void> task) {
        callback.onResult(task.isSuccessful());
    }
}
