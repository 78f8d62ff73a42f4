package com.velnenor.xhs.sso;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.settings.UserActivity;
import com.velnenor.xhs.dialog2.DialogUtils;
import com.velnenor.xhs.experience.request.SyncMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sign-in for the new-model screens. The sign-in screen is the app's UserActivity; a provider
 * chosen on the screen itself signs in through SignInManager, and the outcome goes to the
 * listeners.
 */
public final class SsoManager implements SignInSessionListener {
    private static SsoManager instance;

    private FragmentActivity activity;
    public SsoSession session;
    /**
     * What the screens tell sign-in about where it starts: the experience on screen.
     */
    public final State state = new State();
    private final List<SsoResultListener> listeners = new CopyOnWriteArrayList<SsoResultListener>();

    private SsoManager() {
    }

    /**
     * One manager for the app; it works on the screen that asked for it last.
     */
    public static synchronized SsoManager getInstance(FragmentActivity activity) {
        if (instance == null) {
            instance = new SsoManager();
        }
        instance.activity = activity;
        return instance;
    }

    public void addListener(SsoResultListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SsoResultListener listener) {
        listeners.remove(listener);
    }

    /**
     * Opens the sign-in screen; the screen that started it sees the new state when it resumes.
     */
    public void startSignIn() {
        UserActivity.start(activity, "newmodel");
    }

    public void signIn(SignInType type) {
        session = new SsoSession(type);
        SignInManager manager = SignInManager.getInstance(activity);
        manager.listener = this;
        manager.signIn(activity, type, "newmodel", SyncMode.ACTIVE);
        if (manager.flow != null && session != null) {
            session.loginProvider = new SsoSession.LoginProvider(manager.flow.strategy);
        }
    }

    /**
     * Ends the attempt: the listeners get the outcome and the session is dropped.
     */
    public void finishLogin(boolean result, LoginResult loginResult) {
        SignInManager manager = SignInManager.getInstance(activity);
        if (manager.listener == this) {
            manager.listener = null;
        }
        session = null;
        for (SsoResultListener listener : listeners) {
            listener.onLoginResult(result, loginResult);
        }
    }

    public void showLoginError(Activity activity, String message) {
        DialogUtils.showMessageDialog(activity, activity.getString(R.string.sign_in_header),
                message != null ? message : activity.getString(R.string.sign_in_failed), null, true);
    }

    public static void dismissLoginDialog(FragmentManager fragmentManager) {
        DialogFragment dialog = (DialogFragment) fragmentManager.findFragmentByTag("SignInOptionsDialog");
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

    public static synchronized void clearSession() {
        if (instance != null) {
            instance.session = null;
        }
    }

    @Override
    public void onSignInStarted() {
        // The provider shows its own screens.
    }

    /**
     * The new-model screens ask no newsletter question; the user stays as opted in as before.
     */
    @Override
    public void onSignInFinish(BooleanCallback doFinishCallback) {
        doFinishCallback.onResult(false);
    }

    @Override
    public void onSignInResult(SignInState result) {
        SsoSession current = session;
        if (current != null) {
            current.reportResult(result.enabled, result.displayName, "state_" + result.state);
        }
        if (result.enabled) {
            finishLogin(true, new LoginResult(current, null));
        } else {
            LoginResult loginResult = new LoginResult(current, result.state == ResultCode.CANCELLED
                    ? LoginErrorType.DISMISSED_BY_USER
                    : result.displayName != null ? LoginErrorType.FAILED_WITH_MESSAGE : LoginErrorType.FAILED);
            loginResult.message = result.displayName;
            finishLogin(false, loginResult);
        }
    }

    @Override
    public void onSilentResult(boolean result) {
        // Silent sign-in is not used here.
    }

    @Override
    public void onSignOut(VoidCallback onSignOutCallback) {
        onSignOutCallback.onFinished();
        for (SsoResultListener listener : listeners) {
            listener.onLogout();
        }
    }

    @Override
    public FragmentActivity getActivity() {
        return activity;
    }

    @Override
    public void onRetry() {
        // The provider retries on its own.
    }

    public static final class State {
        public com.velnenor.xhs.experiencenewmodel.Experience experience;
    }
}
