/*
 * Runs the sign-in and sign-out screen: onCreate reads the event source from the intent and then
 * shows one of three views (welcome, sign-in options, progress), adds the sign-out fragment,
 * starts the setup guide, or finishes at once. Sign-in goes through the SignInManager from
 * getInstance, whose listener field points at this activity's callback from onCreate until
 * onDestroy. Sign-in outcomes are handled in onSignInResult. On success it saves the personal-data
 * policies, checks the phone-state permission and then loads experiences. On failure it shows an
 * error dialog, returns to the welcome screen or finishes. The flags signInInProgress,
 * resumePending and pendingSignInResult carry a deferred permission request or a result across
 * pause and resume.
 */
package com.velnenor.xhs.activities.settings;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.fragments.SignOutFragment;
import com.velnenor.xhs.fragments.SignOutListener;
import com.velnenor.xhs.activities.BaseActivity;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.db.privacypolicy.PrivacyPolicy;
import com.velnenor.xhs.experience.request.EventIdCache;
import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.experiencemodel.ExperienceLoader;
import com.velnenor.xhs.service.clientconfig.ServerUrls;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.sso.BooleanCallback;
import com.velnenor.xhs.sso.ChinaRegionCheck;
import com.velnenor.xhs.sso.LogoutWebView;
import com.velnenor.xhs.sso.ResultCode;
import static com.velnenor.xhs.sso.ResultCode.*;
import com.velnenor.xhs.sso.SignInManager;
import com.velnenor.xhs.sso.SignInSessionListener;
import com.velnenor.xhs.sso.SignInState;
import com.velnenor.xhs.sso.SignInProvider;
import com.velnenor.xhs.sso.SignInType;
import com.velnenor.xhs.sso.VoidCallback;
import com.velnenor.xhs.sso.XperiaSignInProvider;
import com.velnenor.xhs.dialog2.DialogUtils;
import com.velnenor.xhs.dialog2.ErrorDialogs;
import com.velnenor.xhs.util.date.StringUtils;
import com.velnenor.xhs.util.errors.ErrorDialogType;
import com.velnenor.xhs.util.http.NetworkUtils;
import com.velnenor.xhs.util.permission.PermissionRequest;
import com.velnenor.xhs.util.permission.PermissionUtils;
import com.velnenor.xhs.widget.LinkClickMovementMethod;

import cz.msebera.android.httpclient.client.utils.URLEncodedUtils;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

public class UserActivity extends BaseActivity implements SignOutListener {

    static final String CLASS_NAME = UserActivity.class.getName();

    /**
     * Local extra to indicate the event source.
     */
    static final String EXTRA_STARTED_FROM = "startedFrom";

    /**
     * Extra for the sign-in message resource ID.
     */
    private static final String EXTRA_SIGN_IN_MESSAGE_RESID = "signInMessageResId";

    /**
     * Container for the social sign-in buttons. It and the next two views are switched by
     * showOnlyView, so at most one of them is visible at a time.
     */
    private View signInView;
    private View progressView;

    /**
     * Assigned only in showSocialSignIn, so both stay null until the sign-in options have been
     * shown once; CancelSignInClickListener disables them.
     */
    Button facebookButton;
    Button googleButton;

    /**
     * True when we should enable back navigation.
     */
    boolean backEnabled = true;

    /**
     * True when sign in is in progress.
     */
    boolean signInInProgress = false;

    /**
     * Set when an accounts permission request comes in while the screen is inactive during
     * sign-in; onResume or resumeIfNecessary clears it and issues the request.
     */
    private boolean resumePending = false;

    /**
     * True if there's a welcome screen in front of sign in options.
     */
    boolean hasWelcomeScreen = false;

    /**
     * The source of the event.
     */
    String startedFrom;

    /**
     * Message resource passed to the setup guide. It defaults to the first option string when the
     * intent has no extra, which is also the case when startWithMessage was given 0.
     */
    private int signInMessageResId;

    /**
     * True if sign-in can possibly fail, and after that we want to allow retry sign in.
     */
    boolean canRetry = false;

    /**
     * The sign-in manager.
     */
    SignInManager ssoManager;

    /**
     * The last sign in result if screen is not active.
     */
    SignInState pendingSignInResult;

    /**
     * A listener for sign in session state change events.
     */
    private SignInSessionListener signInCallback = new UserActivityCallback(this);

    /**
     * Welcome screen layout.
     * <p>
     * The welcome screen shows the terms of use.
     * </p>
     */
    View welcomeSignInLayout;

    /**
     * The view model
     */
    private SettingsViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so startedFrom is already set if the base class calls back
        // into overrides such as applyWindowStyle during creation; that method branches on it.
        startedFrom = getIntent().getStringExtra(EXTRA_STARTED_FROM);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user);

        // View model whose database receives the personal-data policies in updatePersonalDataList.
        viewModel = ViewModelProviders.of(this).get(SettingsViewModel.class);

        signInMessageResId = getIntent().getIntExtra(EXTRA_SIGN_IN_MESSAGE_RESID,
                R.string.xperia_services_sign_in_message_option_1);

        signInView = findViewById(R.id.activity_user_sign_in_view);
        progressView = findViewById(R.id.activity_user_progress_view);

        welcomeSignInLayout = findViewById(R.id.activity_user_welcome_sign_in_layout);

        // Registers this screen's session callback on the manager; onDestroy sets it back to null,
        // so later session events no longer reach this activity.
        ssoManager = SignInManager.getInstance(this);
        ssoManager.listener = signInCallback;

        // The event source is compared case-insensitively here. A missing extra leaves startedFrom
        // null, which matches none of the named sources, so the choice falls through to the
        // logged-in and not-logged-in branches.
        if ("about".equalsIgnoreCase(startedFrom)) {
            // About mode is informational only: the welcome layout with an OK button that just
            // finishes the activity.
            showOnlyView(welcomeSignInLayout);

            TextView title = findViewById(R.id.welcome_sign_in_title_text);
            title.setText(R.string.welcome_screen_header_sign_in);

            TextView subTitle = findViewById(R.id.welcome_sign_in_sub_title_text);
            subTitle.setText(this.getResources().getString(R.string.welcome_screen_info_sign_in));

            TextView termsOfUse = findViewById(R.id.welcome_sign_in_terms_of_use_text);
            termsOfUse.setText(Html.fromHtml(getString(R.string.terms_of_use_mobile_applications_v2)));
            termsOfUse.setMovementMethod(new LinkMovementMethod());

            TextView personalData = findViewById(R.id.welcome_sign_in_personal_data_text);
            // The personal-data link is offered only to a logged-in user. INVISIBLE hides the text
            // but keeps its space in the layout.
            if (SettingsManager.getInstance().isLoggedIn()) {
                personalData.setText(Html.fromHtml(getString(R.string.disclaimer_privacy_consent)));
                personalData.setMovementMethod(LinkClickMovementMethod
                        .getInstance(new WelcomeLinkListener(this)));
            } else {
                personalData.setVisibility(View.INVISIBLE);
            }

            Button okButton = findViewById(R.id.welcome_sign_in_ok_button);
            okButton.setText(R.string.generic_ok);
            okButton.setOnClickListener(new FinishClickListener(this));

            Button cancelButton = findViewById(R.id.welcome_sign_in_cancel_button);
            // INVISIBLE rather than GONE, so the hidden cancel button still takes up its space
            // beside OK.
            cancelButton.setVisibility(View.INVISIBLE);
        } else if ("start_menu_sign_in".equalsIgnoreCase(startedFrom)
                || "start_menu_privacy_policy".equals(startedFrom)) {
            // These usually originate from the Start menu
            hasWelcomeScreen = true;
            // hasWelcomeScreen is set before anything else, so back presses, cancelled sign-ins
            // and rationale dialogs on the options screen later return here instead of finishing.
            // The privacy-policy source is matched case-sensitively in this condition.
            showWelcomeScreen();
        } else if (SettingsManager.getInstance().isLoggedIn()) {
            // A logged-in user coming from the drawer gets an immediate finish. For any source
            // other than those named here, no branch runs and the layout's initial visibility is
            // left as it is.
            if ("navigation_drawer".equalsIgnoreCase(startedFrom)) {
                finish();
            } else if ("toolbar".equalsIgnoreCase(startedFrom)
                    || "settings".equalsIgnoreCase(startedFrom)) {
                // Toolbar and settings entries add the sign-out fragment; this activity implements
                // SignOutListener for its confirm and cancel calls.
                showSignOutFragment();
            }
        } else {
            // If the manager reports the Xperia services as available, the setup guide handles
            // sign-in; otherwise the in-app provider buttons are offered.
            if (ssoManager.xperiaServicesAvailable) {
                startSignIn();
            } else {
                showSignInOptions();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // At most one branch runs per resume: a deferred permission request goes first, and a
        // stored result is replayed only once no sign-in is in progress.
        if (resumePending) {
            resumePending = false;
            requestAccountsPermission();
        } else if (!signInInProgress && pendingSignInResult != null) {
            // The result is replayed here because it arrived while the screen was inactive. It is
            // cleared afterwards so it is handled only once.
            onSignInResult(pendingSignInResult);
            pendingSignInResult = null;
        }
    }

    @Override
    public void onDestroy() {
        ssoManager.listener = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While the options screen covers the welcome screen, back returns to the welcome screen.
        // Otherwise back works only when backEnabled is true; startSignIn clears that flag and a
        // failed result sets it again.
        if (hasWelcomeScreen && welcomeSignInLayout.getVisibility() == View.GONE) {
            showWelcomeScreen();
        } else if (backEnabled) {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Let the sign in strategy process the activity result if it needs to do so.
        SignInManager manager = ssoManager;
        // An active sign-in flow's strategy gets every activity result first, including the ones
        // this method also handles below.
        if (manager.flow != null) {
            manager.flow.strategy.onActivityResult(requestCode, resultCode, data);
        }

        // Result of the setup guide sign in
        if (1337 == requestCode) {
            // Only a cancel produces a result here; any other result code of this request leads to
            // no onSignInResult call from this method.
            if (resultCode == RESULT_CANCELED) {
                onSignInResult(new SignInState(false, ResultCode.ERROR_CANCELLED, "xs_sign_in_canceled_by_user_resultCode:" + resultCode));
            }
            // Cleared for every result code of this request, which lets onResume replay a pending
            // result afterwards.
            signInInProgress = false;
        }
    }

    @Override
    public final void onSignOutConfirmed() {
        // Hands the signed-in account to the sign-in manager, which signs it out, with the same
        // event source.
        ssoManager.startSignIn(startedFrom, SyncMode.ACTIVE);
    }

    @Override
    public final void onSignOutCancelled(Fragment fragment) {
        // Removes the sign-out fragment. From the privacy-policy source the activity stays open;
        // from any other source it finishes.
        getSupportFragmentManager().beginTransaction().remove(fragment).commit();

        if (!"start_menu_privacy_policy".equalsIgnoreCase(startedFrom)) {
            finish();
        }
    }

    /**
     * Show sign in options to the user.
     */
    final void showSignInOptions() {
        // The progress view covers the wait. With no signed-in session, the manager's
        // initProviders takes over; with an existing session, the buttons are shown directly.
        showOnlyView(progressView);
        if (!SignInManager.isSignedIn()) {
            ssoManager.initProviders(this, startedFrom);
        } else {
            showSocialSignIn();
        }
    }

    private void showSocialSignIn() {
        // Does nothing unless DialogUtils reports the activity alive, so a late call changes no
        // views.
        if (DialogUtils.isActivityAlive(this)) {
            showOnlyView(signInView);

            // Title
            TextView titleText = findViewById(R.id.sign_in_dialog_title_text);
            // Uppercases whatever text the layout already has, e.g. "Sign in" becomes "SIGN IN";
            // running this again leaves the text unchanged.
            titleText.setText(titleText.getText().toString().toUpperCase());

            // Personal data text
            TextView tcText = findViewById(R.id.signInPersonalDataText);
            tcText.setText(Html.fromHtml(getString(R.string.disclaimer_privacy_consent)));
            tcText.setMovementMethod(LinkClickMovementMethod
                    .getInstance(new PersonalDataLinkListener(this)));

            // Facebook sign in button
            facebookButton = findViewById(R.id.login_facebook);
            // Each button gets its own AccountClickListener with its provider type and a source
            // tag.
            facebookButton.setOnClickListener(new AccountClickListener(this, SignInType.FACEBOOK,
                    "facebook_signin"));

            // Google sign in button
            googleButton = findViewById(R.id.login_google);
            googleButton.setOnClickListener(new AccountClickListener(this, SignInType.GOOGLE,
                    "google_signin"));

            // Hide buttons if needed
            if (!ChinaRegionCheck.isNotChina(SettingsManager.getInstance().appSettings.countryCode)
                    || !SignInManager.isSignInTypeSupported(SignInType.FACEBOOK)) {
                // Facebook is hidden when the country check reports China or when the type is
                // unsupported; Google is hidden only when its type is unsupported.
                facebookButton.setVisibility(View.GONE);
            }
            if (!SignInManager.isSignInTypeSupported(SignInType.GOOGLE)) {
                googleButton.setVisibility(View.GONE);
            }

            // Cancel button
            Button cancelButton = findViewById(R.id.sign_in_cancel_button);
            cancelButton.setText(cancelButton.getText().toString().toUpperCase());
            // Cancel reports a CANCELLED result, which sends onSignInResult to the welcome screen
            // or to finish.
            cancelButton.setOnClickListener(new CancelSignInClickListener(this));
        }
    }

    /**
     * Starts sign in through the setup guide.
     */
    final void startSignIn() {
        // The progress view is shown even if the network check then fails, and it stays behind the
        // no-network dialog.
        showOnlyView(progressView);

        if (!NetworkUtils.isNetworkAvailable(this)) {
            ErrorDialogs.showError(this, ErrorDialogType.NO_NETWORK);
            return;
        }

        // Back is disabled and the in-progress flag is set until a result arrives. canRetry makes
        // a later failure dialog offer a retry.
        backEnabled = false;
        signInInProgress = true;
        canRetry = true;
        ssoManager.launchSetupGuide(this, signInMessageResId, startedFrom);
    }

    final void showWelcomeScreen() {
        // The welcome text and buttons are rebuilt on every call, because back, cancel and
        // rationale dialogs can all bring this screen back.
        showOnlyView(welcomeSignInLayout);

        TextView title = findViewById(R.id.welcome_sign_in_title_text);
        title.setText(R.string.welcome_screen_header_sign_in);

        TextView subTitle = findViewById(R.id.welcome_sign_in_sub_title_text);
        subTitle.setText(this.getResources().getString(R.string.welcome_screen_info_sign_in));

        TextView termsOfUse = findViewById(R.id.welcome_sign_in_terms_of_use_text);
        termsOfUse.setText(Html.fromHtml(getString(R.string.terms_of_use_mobile_applications_v2)));
        termsOfUse.setMovementMethod(new LinkMovementMethod());

        Button okButton = findViewById(R.id.welcome_sign_in_ok_button);
        Button cancelButton = findViewById(R.id.welcome_sign_in_cancel_button);

        // The cancel text is set for every source. The button actions depend on the source:
        // sign-in gets sign in or lounge, and privacy policy gets agree (reset) or logout. Any
        // other source leaves both buttons without listeners.
        cancelButton.setText(R.string.offer_later);
        if ("start_menu_sign_in".equalsIgnoreCase(startedFrom)) {
            okButton.setText(R.string.sign_in_header);
            okButton.setOnClickListener(new SignInClickListener(this));
            cancelButton.setOnClickListener(new LoungeClickListener(this));
        } else if ("start_menu_privacy_policy".equals(startedFrom)) {
            okButton.setText(R.string.welcome_screen_i_agree_button_text);
            okButton.setOnClickListener(new ResetClickListener(this));
            cancelButton.setOnClickListener(new LogoutClickListener(this));
        }
    }

    /**
     * Stores the lists of used and shared personal data.
     */
    final void updatePersonalDataList() {
        // These are array resource ids, not indices: the used and shared lists, replaced by their
        // v8 arrays when isAtLeastOreo is true.
        int startIndex = R.array.personal_data_used_extended;
        int endIndex = R.array.personal_data_shared;
        if (isAtLeastOreo()) {
            startIndex = R.array.personal_data_used_v8;
            endIndex = R.array.personal_data_shared_v8;
        }

        // Fill used and shared personal data.
        ArrayList<PrivacyPolicy> dataItems = PrivacyPolicy.fromStrings(
                getResources().getStringArray(startIndex), false);
        // Used items are created with false and shared items with true, appended into one list in
        // that order before saving.
        dataItems.addAll(PrivacyPolicy.fromStrings(getResources()
                .getStringArray(endIndex), true));

        // Update the database.
        viewModel.database.savePolicies(dataItems);
    }

    /**
     * Callback for when a sign in strategy has returned a result.
     * 
     * @param result the sign in result
     */
    void onSignInResult(final SignInState result) {
        // Success clears canRetry, so a later failure dialog offers only keep browsing. Policies
        // are saved before the phone-permission check, which leads on to loading experiences.
        if (result.enabled) {
            canRetry = false;

            updatePersonalDataList();
            checkPhoneStatePermission();
        } else {
            // Every failure re-enables back, undoing what startSignIn set.
            backEnabled = true;
            switch (result.state) {
                case ERROR_NO_INTERNET:
                    ErrorDialogs.showError(this, ErrorDialogType.NO_NETWORK);
                    break;
                case ERROR_FETCHING_USER:
                    // The state's displayName is passed as the dialog message here; a null or
                    // empty value leaves the dialog without a message.
                    showSignInFailedDialog(result.displayName);
                    break;
                case ERROR_BACKEND:
                    showSignInFailedDialog(null);
                    break;
                case ERROR_CANCELLED:
                case CANCELLED:
                    // No reason to display any message to user as the sign in is cancelled by the user
                    // Go back to welcome screen if that's shown, otherwise finish
                    if (hasWelcomeScreen && welcomeSignInLayout.getVisibility() == View.GONE) {
                        showWelcomeScreen();
                    } else {
                        finish();
                    }
                    break;
                // Any other failure state changes nothing beyond re-enabling back.
                default:
                    // no-op
            }
        }
    }

    /**
     * Asks for phone state permission if needed.
     */
    private void checkPhoneStatePermission() {
        // Without the permission, a setup screen asks for it first. A grant, a skip, or the
        // rationale dialog after a denial all end in onPhoneStatePermissionGranted.
        if (!PermissionUtils.hasPermission(this, PermissionRequest.READ_PHONE_STATE)) {
            showPermissionSetup(getPhonePermissionMessage(), PermissionRequest.READ_PHONE_STATE);
        } else {
            fetchExperienceModel();
        }
    }

    /**
     * Begins fetching experience data from the back end.
     */
    final void fetchExperienceModel() {
        // A new loader is made on each call, and ExperiencesLoadListener receives its outcome.
        new ExperienceLoader(this).loadAllExperiences(new ExperiencesLoadListener(this), SyncMode.ACTIVE);
    }

    private void showSignInFailedDialog(String reason) {
        if (DialogUtils.isActivityAlive(this)) {
            // Not cancelable, so the dialog closes only through one of its buttons.
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle(R.string.sign_in_failed).setCancelable(false);

            // With canRetry, which startSignIn sets and a success clears, the user chooses between
            // exit and retry; otherwise only keep browsing is offered.
            if (canRetry) {
                builder.setNegativeButton(R.string.cancel_button,
                        new ExitDialogListener(this))
                        .setPositiveButton(R.string.retry_button,
                                new DismissExitDialogListener(this));
            } else {
                builder.setNegativeButton(R.string.keepBrowsingButton,
                        new DismissBackDialogListener(this));
            }

            if (!StringUtils.isNullOrEmpty(reason)) {
                builder.setMessage(reason);
            }

            builder.create().show();
        }
    }

    public final void showSignOutFragment() {
        SignOutFragment signOutFragment = new SignOutFragment();
        // The fragment is added into fragment_container rather than replacing it;
        // onSignOutCancelled removes it again.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, signOutFragment)
                .commit();
    }

    private void showOnlyView(View v) {
        // Compares by reference: the matching view becomes VISIBLE and the other two become GONE,
        // and any other view passed in hides all three.
        signInView.setVisibility(v == signInView ? View.VISIBLE : View.GONE);
        progressView.setVisibility(v == progressView ? View.VISIBLE : View.GONE);
        welcomeSignInLayout.setVisibility(v == welcomeSignInLayout ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the progress view once a provider button is tapped. It stays up while the provider
     * signs in and the experiences load after it; a failure replaces it with a dialog.
     */
    final void startExperiencesLoadIfNecessary() {
        showOnlyView(progressView);
    }

    /**
     * Hides the progress view when the experience load after sign-in or sign-out has ended.
     */
    final void hideLoadingFragment() {
        // Hides only the progress view and leaves the other two as they are, so nothing may be
        // visible afterwards.
        progressView.setVisibility(View.GONE);
    }

    /**
     * Issues an accounts permission request that was deferred while the screen was inactive.
     */
    final void resumeIfNecessary() {
        // Same deferred-request handling as onResume, but without replaying a pending sign-in
        // result.
        if (resumePending) {
            resumePending = false;
            requestAccountsPermission();
        }
    }

    /**
     * Requests new permission to fetch accounts.
     * <p>
     * If this screen is not in the foreground, then "requests" the permission later.
     * </p>
     */
    public final void requestAccountsPermission() {
        // While inactive during sign-in, the request is deferred through resumePending; while
        // inactive and not signing in, it is dropped.
        if (isStillActive()) {
            showPermissionSetup(buildAccountPermissionMessage(), PermissionRequest.GET_ACCOUNTS);
        } else if (signInInProgress) {
            resumePending = true;
        }
    }

    /**
     * Formats the dialog message text for account permission request.
     *
     * @return dialog text
     */
    private String buildAccountPermissionMessage() {
        // Builds two lines: the permission type in uppercase, then the informative text with the
        // app name formatted into it.
        return getString(R.string.permission_type_account).toUpperCase()
               + "\n" + getString(R.string.dialog_informative_account_permission_text,
                        getString(R.string.app_name));
    }

    @Override
    public final void onPermissionScreenSkipped(PermissionRequest permissionRequest) {
        // Skipping the phone permission still continues sign-in; skipping any other permission
        // closes the screen.
        if (permissionRequest == PermissionRequest.READ_PHONE_STATE) {
            onPhoneStatePermissionGranted();
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        // A granted accounts permission resumes the current flow: the Xperia provider signs in
        // through the account manager, and any other provider signs in with the flow's view
        // callback. With no flow, nothing happens.
        if (requestCode == PermissionRequest.GET_ACCOUNTS.getRequestId()) {
            if (isPermissionGranted(grantResults)) {
                if (ssoManager.flow != null) {
                    SignInProvider strategy = ssoManager.flow.strategy;
                    if (strategy instanceof XperiaSignInProvider) {
                        ((XperiaSignInProvider) strategy).signInWithAccountManager(this);
                    } else {
                        strategy.signIn(this, ssoManager.flow.viewCallback);
                    }
                }
            } else {
                // One listener serves both rationale buttons, returning to the welcome screen or
                // finishing.
                PermissionDialogClickListener listener = new PermissionDialogClickListener(this);
                PermissionUtils.showRationaleDialog(this,
                        buildAccountPermissionMessage(), listener, listener);
            }
        } else if (requestCode == PermissionRequest.READ_PHONE_STATE.getRequestId()) {
            if (isPermissionGranted(grantResults)) {
                SettingsManager settingsManager = SettingsManager.getInstance();
                // Stored settings data is cleared before continuing, and only on this granted
                // path.
                settingsManager.clearStoredData();
                onPhoneStatePermissionGranted();
            } else {
                PhoneStateDialogClickListener listener =
                        new PhoneStateDialogClickListener(this);
                PermissionUtils.showRationaleDialog(this, getPhonePermissionMessage(),
                        listener, listener);
            }
        } else {
            // Any other request code goes to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Does whatever should happen after phone permission is granted.
     */
    final void onPhoneStatePermissionGranted() {
        // For example, with a welcome screen hidden behind the options, hasWelcomeScreen is true
        // and the layout is GONE, so the activity finishes with RESULT_OK and no experiences are
        // loaded here.
        if (hasWelcomeScreen && welcomeSignInLayout.getVisibility() == View.GONE) {
            finishWithResult();
        } else {
            fetchExperienceModel();
        }
    }

    @Override
    public final void applyWindowStyle(Window window) {
        // Toolbar and settings sources style the navigation bar only when isAtLeastOreo is true.
        // Every other source draws the content behind transparent bars.
        if ("toolbar".equalsIgnoreCase(startedFrom)
                || "settings".equalsIgnoreCase(startedFrom)) {
            if (isAtLeastOreo()) {
                window.setNavigationBarColor(ContextCompat.getColor(this,
                        R.color.spice_navigation_drawer_light_bg));
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.getDecorView().setSystemUiVisibility(getStatusBarFlags());
            }
        } else {
            // These flags let the layout extend under the status and navigation bars.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Marks operation as successful and finishes this activity.
     */
    final void finishWithResult() {
        // RESULT_OK is set only when a welcome screen exists; otherwise the caller gets whatever
        // result was set before.
        if (hasWelcomeScreen) {
            setResult(RESULT_OK);
        }
        finish();
    }

    public static void start(FragmentActivity activity, String eventSource) {
        // Passing 0 adds no message extra, so onCreate uses its default message.
        startWithMessage(activity, 0, eventSource);
    }

    public static void startWithMessage(FragmentActivity activity, int signInMessageResId, String eventSource) {
        Intent signInIntent = new Intent(activity, UserActivity.class);
        signInIntent.putExtra(EXTRA_STARTED_FROM, eventSource);
        if (signInMessageResId != 0) {
            signInIntent.putExtra(EXTRA_SIGN_IN_MESSAGE_RESID, signInMessageResId);
        }
        activity.startActivity(signInIntent);
    }

    /**
     * Starts user activity for result.
     *
     * @param activity the activity
     * @param eventSource where the user activity is started from
     */
    public static void startForResult(FragmentActivity activity, String eventSource) {
        Intent settingsIntent = new Intent(activity, UserActivity.class);
        settingsIntent.putExtra(EXTRA_STARTED_FROM, eventSource);
        // No message extra is added here either, so the default sign-in message applies.
        activity.startActivityForResult(settingsIntent, 2322);
    }

    /**
     * Handles the result of signing out.
     *
     * @param success true if signing out succeeded
     */
    final void onSignOutResult(boolean success) {
        if (success) {
            // On success with the Xperia services available, a deactivation broadcast is sent
            // before the experiences reload.
            if (ssoManager.xperiaServicesAvailable) {
                Intent deactivationIntent = XperiaSignInProvider.createSignInIntent(this,
                        "com.velnenor.xperiaservices.intent.action.ACTION_NOTIFY_DEACTIVATION");
                sendBroadcast(deactivationIntent);
            }
            fetchExperienceModel();
            return;
        }
        // A failed sign-out only shows the no-service error; experiences are not reloaded.
        ErrorDialogs.showError(this, ErrorDialogType.NO_SERVICE);
    }

    /**
     * Asks the user to opt in to the newsletter.
     *
     * @param callback receives the user's choice
     */
    final void showNewsletterOptInDialog(BooleanCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.opt_in_dialog_title));
        builder.setMessage(getString(R.string.opt_in_dialog_sony_newsletter_label));
        builder.setNegativeButton(getString(R.string.opt_in_dialog_negative_button_label),
                new OptInNegativeClickListener(this, callback));
        builder.setPositiveButton(getString(R.string.opt_in_dialog_positive_button_label),
                new OptInPositiveClickListener(this, callback));
        // Not cancelable, so the dialog closes only through a button, which reports false or true
        // to the callback.
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Loads the logout page in a web view.
     *
     * @param callback receives the logout result
     */
    final void showLogoutWebView(VoidCallback callback) {
        LogoutWebView logoutWebView = new LogoutWebView(this, callback);
        ServerUrls.getInstance();
        // The two parameters are URL-encoded as UTF-8 and joined with '&' into the query string
        // appended after '?'.
        String logoutUrl = ServerUrls.buildSignoutUrl();
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("client_id", "YOUR_CLIENT_ID"));
        params.add(new BasicNameValuePair("redirect_uri", "https://redirect.example/"));
        String url = logoutUrl + "?" + URLEncodedUtils.format(params, "utf-8");
        logoutWebView.loadUrl(url);
    }

    /**
     * Shows a dialog listing the personal data that is used and shared.
     */
    final void showPersonalDataDialog() {
        View dialogView = getLayoutInflater().inflate(
                R.layout.dilaog_personal_data_layout, null);

        View accountDetailContainer = dialogView.findViewById(R.id.account_detail_container);
        // Each container is made visible only if the inflated layout contains it; missing ids are
        // skipped.
        if (accountDetailContainer != null) {
            accountDetailContainer.setVisibility(View.VISIBLE);
        }
        View deviceIdsContainer = dialogView.findViewById(R.id.device_ids_container);
        if (deviceIdsContainer != null) {
            deviceIdsContainer.setVisibility(View.VISIBLE);
        }
        View emailAddressContainer = dialogView.findViewById(R.id.email_address_container);
        if (emailAddressContainer != null) {
            emailAddressContainer.setVisibility(View.VISIBLE);
        }
        View locationContainer = dialogView.findViewById(R.id.location_container);
        if (locationContainer != null) {
            locationContainer.setVisibility(View.VISIBLE);
        }
        View sharedAdvertisingId = dialogView.findViewById(R.id.shared_advertising_id_container);
        if (sharedAdvertisingId != null) {
            // The shared advertising id row is hidden when the device limits ad tracking.
            if (!SettingsManager.getInstance().deviceInfo.limitAdTracking) {
                sharedAdvertisingId.setVisibility(View.VISIBLE);
            } else {
                sharedAdvertisingId.setVisibility(View.GONE);
            }
        }
        View sharedAndroidId = dialogView.findViewById(R.id.shared_android_id_container);
        if (sharedAndroidId != null) {
            // The shared Android id row depends on the Xperia services version reported by the
            // application.
            if (SonyXperiaCefApplication.getXperiaServicesVersion() >= 6) {
                sharedAndroidId.setVisibility(View.VISIBLE);
            } else {
                sharedAndroidId.setVisibility(View.GONE);
            }
        }

        // The dialog's only button listener just dismisses it.
        DialogUtils.showDialog(this, dialogView,
                getString(R.string.personal_data_dialog_title), null,
                new DismissDialogClickListener(this), null, true, false, null);
    }

    /**
     * Refreshes the cached event ids for the new account; the activity then finishes with its
     * result.
     */
    final void executeRequest() {
        // A new SignInDoneCallback is made for each refresh and receives its outcome.
        EventIdCache.getInstance().refresh(this, new SignInDoneCallback(this));
    }
}
