/*
 * Obtains a Google ID token through Play services sign-in and passes it on as the exchange token.
 * Interactive sign-in launches the client's intent and reads the account back in onActivityResult.
 * Silent sign-in completes through GoogleSilentSignInListener, which calls the static
 * dispatchSignInResult bridge. Both routes meet in handleSignInResult, whose reportFailure posts
 * the outcome to the main thread through ProviderErrorRunnable.
 */
package com.velnenor.xhs.sso;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.util.date.PackageUtils;

class GoogleSignInProvider extends SignInProvider {
    static final String TAG = "com.velnenor.xhs.sso.f";
    private GoogleSignInClient signInClient;

    GoogleSignInProvider(SyncMode syncMode) {
        super(SignInType.GOOGLE, syncMode);
        Context context = SonyXperiaCefApplication.getContext();

        if (signInClient == null) {
            // Requesting an ID token for the configured server client ID lets getIdToken return a
            // token later; the email is requested alongside it.
            GoogleSignInOptions providerOptions = (new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN))
                    .requestIdToken(context.getString(R.string.server_client_id_firebase))
                    .requestEmail()
                    .build();
            signInClient = GoogleSignIn.getClient(context, providerOptions);
        }

    }

    @Override
    final void startSignInActivity(FragmentActivity activity) {
        Intent intent = signInClient.getSignInIntent();
        // 9012 is the request code that onActivityResult checks; a result with any other code is
        // ignored there.
        activity.startActivityForResult(intent, 9012);
    }

    @Override
    final void startSignInWithContext(Context context) {
        Task<GoogleSignInAccount> task = signInClient.silentSignIn();
        task.addOnCompleteListener(new GoogleSilentSignInListener(this, context));
    }


    @Override
    final void completeSilently(SilentSignInCallback callback) {
        // Signs out asynchronously; GoogleSignOutListener passes the task's success flag to the
        // callback.
        signInClient.signOut().addOnCompleteListener(new GoogleSignOutListener(this, callback));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 9012) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        } else {
            new StringBuilder("onActivityResult, ").append("This intent was unexpected. ").append("requestCode: ").append(requestCode).append(" resultCode: ").append(resultCode);
        }

    }

    @Override
    public final boolean isSingleSignOnSupported() {
        // Single sign-on is offered only when PackageUtils reports the Play services package as
        // enabled.
        PackageUtils instance = PackageUtils.getInstance();
        return instance.isAppEnabled("com.google.android.gms", 0);
    }

    // Lets the silent sign-in listener reach the private handleSignInResult.
    static void dispatchSignInResult(GoogleSignInProvider provider, Task<GoogleSignInAccount> task) {
        provider.handleSignInResult(task);
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in did not succeed; an account without an ID
            // token also ends as an error, because reportFailure treats a null token as a failure.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if (account != null) {
                String exchangeToken = account.getIdToken();
                reportFailure(exchangeToken, "google_api_client_callback_received");
            } else {
                reportFailure(null, "google_api_client_callback_received_" + "googleSignInAccount_was_null");
            }
        } catch (ApiException e) {
            reportFailure(null, "google_api_client_callback_received_" + "googleSignInResult_was_not_successful_" + e.getMessage());
        }
    }

    private void reportFailure(@Nullable String token, String messageInfo) {
        // Posting to the main looper runs signIn's callbacks on the main thread, whichever thread
        // called this, and only after the current call returns.
        Handler handler = new Handler(Looper.getMainLooper());
        ProviderErrorRunnable runnable = new ProviderErrorRunnable(this, token, messageInfo);
        handler.post(runnable);
    }

}
