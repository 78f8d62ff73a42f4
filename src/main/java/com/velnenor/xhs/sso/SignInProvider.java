/*
 * Base class for sign-in providers, each fixed to a SignInType and a SyncMode when created. create
 * maps a type and mode to a concrete provider, or to null. signIn stores the view callback, then
 * starts an activity-based sign-in in active mode or a context-based one in any other mode. It
 * reports through onError when the needed activity or single sign-on support is missing.
 */
package com.velnenor.xhs.sso;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experience.request.SyncMode;

public abstract class SignInProvider {
    /**
     * Set by signIn before either start method runs.
     */
    SignInViewCallback signIn;
    final SignInType signInType;
    final SyncMode mode;

    SignInProvider(@NonNull final SignInType type, @NonNull final SyncMode mode) {
        this.signInType = type;
        this.mode = mode;
    }

    public final void signIn(@NonNull final Context context, @NonNull final SignInViewCallback signIn) {
        this.signIn = signIn;
        if (mode == SyncMode.ACTIVE) {
            if (signIn.getActivity() != null) {
                startSignInActivity(signIn.getActivity());
            } else {
                final String message = context.getString(R.string.noProviderDefined);
                signIn.onError(message, "Sign-in in process has started but the activity is stopped");
            }
        } else {
            if (isSingleSignOnSupported()) {
                startSignInWithContext(context);
            } else {
                final String message = context.getString(R.string.noProviderDefined);
                signIn.onError(message, "Sign-in mode is silent but the signInAccount does not support single-sign-on");
            }
        }
    }

    abstract void startSignInActivity(@NonNull final FragmentActivity activity);

    abstract void startSignInWithContext(@NonNull final Context context);

    /**
     * The base version reports completion at once, and SignInManager.finishSignIn treats true as a
     * sign-out.
     */
    void completeSilently(@NonNull final SilentSignInCallback callback) {
        callback.onResult(true);
    }

    public abstract void onActivityResult(final int requestCode, final int resultCode, final Intent data);

    /**
     * Returns null for XPERIA, for FACEBOOK in any mode other than ACTIVE, and for unlisted types,
     * so callers must handle null. Google types accept any mode.
     */
    static SignInProvider create(@NonNull final SignInType type, @NonNull final SyncMode mode) {
        switch (type) {
        case GOOGLE:
        case SILENT_GOOGLE:
            return new GoogleSignInProvider(mode);
        case FACEBOOK:
            if (mode == SyncMode.ACTIVE) {
                return new FacebookSignInProvider(mode);
            }
            return null;
        case XPERIA:
            return null;
        case XPERIA_SERVICES_FB:
        case XPERIA_SERVICES_GOOGLE:
        case XPERIA_SERVICES_XPERIA:
            return new XperiaSignInProvider(type, mode);
        default:
            return null;
        }
    }

    public abstract boolean isSingleSignOnSupported();

}
