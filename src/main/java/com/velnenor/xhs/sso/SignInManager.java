/*
 * Handles account sign-in and sign-out through one shared instance. signIn checks the requested
 * type and mode, builds a provider and runs an SsoSignInFlow. The flow's host callbacks either
 * save the user's profile through completeSignIn or turn errors into a SignInState. Each reported
 * outcome ends in onSignInResult, which clears flow, logs an event and informs the listener.
 * startSignIn re-checks an existing login through the stored sign-in type, and signs the user out
 * when finishSignIn gets true. Callers set the listener field themselves; active sign-in refuses
 * to start without it, and other paths skip it when it is null.
 */
package com.velnenor.xhs.sso;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.experience.request.PushSubscriptionManager;
import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.settings.SessionListener;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.setupGuide.SetupGuideReceiver;
import com.velnenor.xhs.setupGuide.SignInTypeListener;
import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;
import com.velnenor.xhs.util.analytics.internal.LogOperation;
import com.velnenor.xhs.util.date.PackageUtils;

public class SignInManager {
    /**
     * Prefixes the error reasons built in signIn.
     */
    static final String TAG = SignInManager.class.getSimpleName();

    /**
     * Created lazily by getInstance; the constructor is private, so getInstance is the only way to
     * obtain it.
     */
    private static SignInManager instance = null;

    /**
     * The flow started by the latest signIn call; onSignInResult resets it to null as soon as any
     * result is reported.
     */
    public SsoSignInFlow flow;
    /**
     * Receives UI and result callbacks and is assigned directly by callers.
     */
    public SignInSessionListener listener;

    /**
     * Checked once at construction; logSignInEvent uses it to label the sign-in API either as the
     * Xperia services one with its version or as legacy.
     */
    public boolean xperiaServicesAvailable;

    /**
     * The context is used only on the first call, when the instance is built; later calls return
     * the same instance and ignore the argument.
     */
    public static SignInManager getInstance(final Context context) {
        if (instance == null) {
            instance = new SignInManager(context);
        }
            return instance;
    }

    private SignInManager(final Context context) {
        xperiaServicesAvailable = XperiaSignInProvider.isSignInActivityAvailable(context);
    }
    /**
     * Loads providers asynchronously. Success only tells the listener that sign-in has started.
     * Failure or unavailability is reported as a sign-in result with no provider type, so the
     * logged event has no provider field.
     */
    public final void initProviders(final Context context, final String from) {
        ProviderManager.getInstance().loadProviders(context, new ProvidersCallback() {
            @Override
            public final void onProvidersLoaded() {
                if (listener != null) {
                    listener.onSignInStarted();
                }
            }

            @Override
            public final void onLoadFailed(final String message) {
                // A load failure uses the ERROR code, with the raw message as reason and a
                // localized text as translation.
                final SignInState state = new SignInState(ResultCode.ERROR, message, context.getString(R.string.unableToObtainProviders));
                onSignInResult(state, from, null);
            }

            @Override
            public final void onUnavailable(final String reason) {
                final SignInState state = new SignInState(false, ResultCode.UNAVAILABLE, reason);
                onSignInResult(state, from, null);
            }
        });
    }

    /**
     * Acts only when the user is already logged in; otherwise it does nothing and reports nothing.
     * A true value passed to finishSignIn means the user gets signed out.
     */
    public final void startSignIn(final String from, final SyncMode mode) {
        if (SettingsManager.getInstance().isLoggedIn()) {
            // In active mode without a listener the session is kept, and because finishSignIn
            // checks the listener, no result is delivered.
            if (mode == SyncMode.ACTIVE && listener == null) {
                finishSignIn(false, from, mode);
                return;
            }
            final SignInType signInType = SettingsManager.getInstance().signInType;
            // create returns null for the plain XPERIA type, for FACEBOOK outside active mode and
            // for unlisted types.
            final SignInProvider provider = SignInProvider.create(signInType, mode);
            if (provider == null) {
                // Only the plain XPERIA type in active mode leads to a sign-out. The listener is
                // non-null here, because the earlier check already returned for active mode
                // without one.
                if (signInType == SignInType.XPERIA && mode == SyncMode.ACTIVE) {
                    listener.onSignOut(new VoidCallback() {
                        @Override
                        public final void onFinished() {
                            //removing cookies so user gets logged out from web content
                            CookieManager.getInstance().removeAllCookie();
                            finishSignIn(true, from, mode);
                        }
                    });
                } else {
                    // Any other type without a provider keeps the session.
                    finishSignIn(false, from, mode);
                }
                return;
            } else {
                // The provider decides; the base completeSilently reports true, which makes
                // finishSignIn sign the user out.
                provider.completeSilently(new SilentSignInCallback() {
                    @Override
                    public final void onResult(final boolean done) {
                        finishSignIn(done, from, mode);
                    }
                });
            }
        }
    }

    /**
     * When done is true, it logs a sign_out event, signs out in settings, refreshes push
     * subscriptions for the mode, drops stored log events and marks the app signed out. The
     * listener receives done either way.
     */
    private void finishSignIn(final boolean done, final String from, final SyncMode mode) {
        if (done) {
            InternalLogger.send("xl::event::sign_out", new LogData.Builder()
                    .with("from", from)
                    .build());
            SettingsManager.getInstance().signOut(from);
            PushSubscriptionManager.getInstance().update(mode);
            LogOperation.removeAndResetStoredLogEvents(SonyXperiaCefApplication.getAppContext());

            SonyXperiaCefApplication.onAccountChanged(SonyXperiaCefApplication.getAppContext());
            SonyXperiaCefApplication.setSignedIn(SonyXperiaCefApplication.getAppContext(), false);
        }
        if (listener != null) {
            listener.onSilentResult(done);
        }
    }

    /**
     * Works in both modes. Each failed precondition is reported as an ERROR result whose reason
     * starts with TAG, and no flow is created.
     */
    public final void signIn(final Context context, final SignInType type, final String from, final SyncMode mode) {
        if (mode == SyncMode.ACTIVE && listener == null) {
            final String errorMessage = TAG + "sign-in_mode_is_active_but_sign_in_Listener_is_missing";
            onSignInResult(new SignInState(false, ResultCode.ERROR, errorMessage), from, type);
            return;
        }
        final SignInProvider provider = SignInProvider.create(type, mode);
        if (provider == null) {
            final String errorMessage = TAG + "_signInAccount_is_null";
            onSignInResult(new SignInState(false, ResultCode.ERROR, errorMessage), from, type);
            return;
        }
        // Passive sign-in needs a provider that supports single sign-on; SignInProvider.signIn
        // repeats the same check.
        if (mode == SyncMode.PASSIVE && !provider.isSingleSignOnSupported()) {
            final String errorMessage = TAG + "sign-in_mode_is_silent_but_signInAccount_does_not_support_single_sign_on";
            onSignInResult(new SignInState(false, ResultCode.ERROR, errorMessage), from, type);
            return;
        }

        // The host adapts flow events to this class: user info goes to completeSignIn, and errors
        // and messages become SignInState results.
        flow = new SsoSignInFlow(provider, new SsoUiHost() {
            @Override
            public final void onUserInfo(final @NonNull String guid, final String name, final String email, final @NonNull String profilePicSmallUrl, final boolean newsletterFlag, final @NonNull String token) {
                // When the newsletter flag is false and a listener exists, the listener is asked,
                // and its answer replaces the flag. A true answer also requests account data with
                // the token, and that request's newsletter outcome is ignored.
                if (!newsletterFlag && listener != null) {
                    listener.onSignInFinish(new BooleanCallback() {
                        @Override
                        public final void onResult(final boolean result) {
                            if (result) {
                                SsoTokenClient.requestAccountData(context, token, guid, new NewsletterCallback() {
                                    @Override
                                    public final void onNewsletterSaved() {
                                        // nothing to do
                                    }

                                    @Override
                                    public final void onNewsletterFailed() {
                                        // nothing to do
                                    }
                                });
                            }
                            completeSignIn(context, guid, name, email, profilePicSmallUrl, result, from, provider);
                        }
                    });

                } else {
                    // If the flag is already true, or there is no listener, the flag is stored as
                    // given.
                    completeSignIn(context, guid, name, email, profilePicSmallUrl, newsletterFlag, from, provider);
                }
            }

            @Override
            public final void showErrorMessage(final String title, final String error) {
                // Without a title the result is FAILURE with a null translation. With a title it
                // becomes ERROR and the title is appended to the reason; for example, error
                // "timeout" with title "Network" gives reason "timeout_Network".
                int id = ResultCode.FAILURE;
                String reason = error;
                String translation = title;
                if (title != null) {
                    id = ResultCode.ERROR;
                    reason += "_" + title;
                }
                final SignInState state = new SignInState(id, reason, translation);
                onSignInResult(state, from, type);
            }

            @Override public final void showErrorCode(final int id, final String reason) {
                final SignInState state = new SignInState(false, id, reason);
                onSignInResult(state, from, type);
            }

            @Override public final void showMessage(final String reason) {
                // Plain messages are reported as an unavailable result rather than as an error.
                final SignInState state = new SignInState(false, ResultCode.UNAVAILABLE, reason + "_SignInFlow_SignInListener");
                onSignInResult(state, from, type);
            }

            @Override public final FragmentActivity getActivity() {
                // Returns null when no listener is set.
                return listener != null ? listener.getActivity() : null;
            }

            @Override public final void hideLoading() {
                if (listener != null) {
                    // Hiding the loading state is forwarded to the listener as onRetry.
                    listener.onRetry();
                }
            }
        });
        flow.startSignIn(context);
    }

    /**
     * Saves the profile to SettingsManager and persists it before notifying session listeners, the
     * application and push subscriptions, then reports SUCCESS.
     */
    private void completeSignIn(final Context context, final String guid, final String name, final String email, final String profilePicSmallUrl, final boolean optedIn, final String from, final SignInProvider provider) {
        // Completing sign-in counts as accepting the terms of use if they were not yet accepted.
        if (!SettingsManager.getInstance().hasAcceptedTerms()) {
            SettingsManager.getInstance().acceptTermsOfUse(true, from);
        }
        final SettingsManager settings = SettingsManager.getInstance();
        final SignInType signInType = provider.signInType;
        final boolean singleSignOn = provider.isSingleSignOnSupported();
        settings.guid = guid;
        // Null profile fields are stored as empty strings, while guid is stored as given.
        settings.name = name == null ? "" : name;
        settings.email = email == null ? "" : email;
        settings.profilePicUrl = profilePicSmallUrl != null ? profilePicSmallUrl : "";
        settings.newsletterOptIn = optedIn;
        // A provider with INVALID_SIGN_IN_TYPE leaves the previously stored type unchanged.
        if (signInType != SignInType.INVALID_SIGN_IN_TYPE) {
            settings.signInType = signInType;
        }
        settings.singleSignOn = singleSignOn;
        settings.persist();
        for (final SessionListener sessionListener : settings.sessionListeners) {
            sessionListener.onLoggedIn();
        }
        SonyXperiaCefApplication.onAccountChanged(context);
        SonyXperiaCefApplication.setSignedIn(context, true);
        // Uses the provider's own mode, which signIn passed to create.
        PushSubscriptionManager.getInstance().update(provider.mode);
        onSignInResult(new SignInState(true, ResultCode.SUCCESS, "successful_login"), from, provider.signInType);
    }

    /**
     * All reported outcomes arrive here. The flow reference is dropped first, then the event is
     * logged and the listener, if any, is told.
     */
    private void onSignInResult(final SignInState state, final String from, final SignInType type) {
        flow = null;
        logSignInEvent(state, from, type);
        if (listener != null) {
            listener.onSignInResult(state);
        }
    }

    private void logSignInEvent(final SignInState state, final String from, final SignInType type) {
        // The label is "success" or "failure" depending on enabled, is replaced by "canceled" when
        // isStateValid is true, and then gets the code appended. For example, a disabled state
        // with isStateValid false and code ERROR gives "failure_" followed by the ERROR value.
        String result = state.enabled ? "success" : "failure";
        if (state.isStateValid()) {
            result = "canceled";
        }
        result += "_" + state.id;
        final String signInApi = xperiaServicesAvailable ? "xperia_services_api_" + SonyXperiaCefApplication.getXperiaServicesVersion() : "legacy";
        final LogData.Builder builder = new LogData.Builder()
                .with("result", result)
                .with("from", from)
                .with("type", signInApi)
                .with("android_version",Build.VERSION.SDK_INT)
                .with("Xperia_Service", PackageUtils.getInstance().getVersionName("com.velnenor.xperiaservices"));
        // The type is null for provider-loading results, so those events omit the provider field.
        if (type != null) {
            builder.with("provider", type.getProviderName());
        }
        InternalLogger.send("xl::event::sign_in", builder.build());
    }

    /**
     * Reflects only whether ProviderManager has providers, not the logged-in flag in
     * SettingsManager.
     */
    public static boolean isSignedIn() {
        return ProviderManager.getInstance().hasProviders();
    }

    public static boolean isSignInTypeSupported(final SignInType type) {
        return ProviderManager.getInstance().isProviderSupported(type);
    }
    /**
     * Registers a one-shot type listener, then opens the Xperia sign-in screen with the given
     * message; the type reported back starts an active sign-in.
     */
    public final void launchSetupGuide(final FragmentActivity activity, final int messageId, final String from) {
        SetupGuideReceiver.setSignInCallback(new SignInTypeListener() {

            @Override
            public final void onSignInType(final SignInType signInType) {
                // Unregistering first means a later type report does not start a second sign-in.
                SetupGuideReceiver.setSignInCallback(null);
                signIn(activity, signInType, from, SyncMode.ACTIVE);
            }
        });

        // 1337 is the request code that Android returns with the activity result.
        activity.startActivityForResult(XperiaSignInProvider.createSignInIntentWithMessage(activity, messageId), 1337);
    }
}
