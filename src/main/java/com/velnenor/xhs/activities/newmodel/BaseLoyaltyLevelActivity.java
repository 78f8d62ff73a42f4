/*
 * Upgrades signed-in users to a higher membership level: when AppState holds a pending level
 * ranked above the current one, it shows a progress rationale dialog and runs a RegistrationTask,
 * whose level and registration callbacks return here. On success it applies any pending account id
 * and sign-in type to AppState, logs analytics and shows the membership registration dialog. On
 * failure it logs analytics and dismisses the progress dialog. The task's callbacks are attached
 * only between onResume and onPause, and the task is cancelled in onDestroy. A static flag keeps a
 * success that arrived while the activity was inactive, so the dialog can be shown on a later
 * resume.
 */
package com.velnenor.xhs.activities.newmodel;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.StartMenu;
import com.velnenor.xhs.device.permission.PermissionRequest;
import com.velnenor.xhs.dialogs.MembershipRegistrationDialog;
import com.velnenor.xhs.dialogs.common.PermissionRationaleDialog;
import com.velnenor.xhs.state.AppState;
import com.velnenor.xhs.membership.DialogEventListener;
import com.velnenor.xhs.theme.ExperienceTheme;
import com.velnenor.xhs.membership.PendingLevel;
import com.velnenor.xhs.registration.LevelCallback;
import com.velnenor.xhs.registration.RegistrationCallback;
import com.velnenor.xhs.registration.RegistrationTask;
import com.velnenor.xhs.sso.SignInType;
import com.velnenor.xhs.util.analytics.tracker.Analytics;
import com.velnenor.xhs.util.analytics.tracker.AnalyticsConfig;
import com.velnenor.xhs.service.clientconfig.ServerUrls;
import com.velnenor.xhs.util.tracking.SessionTracker;

/**
 * Base class for activities that upgrade a signed-in user to a pending higher membership level
 * and show the membership registration dialog once the upgrade has succeeded.
 */
public abstract class BaseLoyaltyLevelActivity extends BaseActivityNewModel
        implements RegistrationCallback, LevelCallback, DialogEventListener {

    /**
     * Static, so every instance of every subclass shares it. Registration success sets it, and it
     * is cleared only once an active activity shows the dialog, so a screen resumed later can show
     * a dialog that could not be shown when registration succeeded.
     */
    private static boolean showDialogPending = false;
    /**
     * Cached copy of AppState.membershipLevel, read in onCreate and refreshed by
     * onMembershipUpdated; getCurrentLevel returns it.
     */
    protected ExperienceTheme currentLevel;
    /**
     * Written by isUpgradePending whenever AppState holds a pending level. startRegistration,
     * registerWithCode and the analytics calls read its name and URL template, so isUpgradePending
     * must have run before any of them.
     */
    private PendingLevel pendingLevel;
    private RegistrationTask registrationTask;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Tracks the session again and has the options menu rebuilt after each configuration
        // change.
        SessionTracker.track(this);
        getAccountPermissionText();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentLevel = AppState.getInstance().membershipLevel;
        if (AppState.getInstance().isSignedIn() && isUpgradePending()) {
            startRegistration();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getAccountPermissionText();
        AppState.getInstance().addListener(this);

        // Reattaches the callbacks detached in onPause, so a task that started before the pause
        // reports to this activity again.
        if (registrationTask != null) {
            registrationTask.setLevelCallback(this);
            registrationTask.setRegistrationCallback(this);
        }

        // Shows the registration dialog for a success that arrived while no activity was active.
        if (showDialogPending) {
            showRegistrationDialogIfNeeded();
        }
    }

    @Override
    public void onPause() {
        AppState.getInstance().removeListener(this);

        // Detaching stops the task from calling back into a paused activity; the task is not
        // cancelled here.
        if (registrationTask != null) {
            registrationTask.setLevelCallback(null);
            registrationTask.setRegistrationCallback(null);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Ends any registration still running for this activity instance before it goes away.
        if (registrationTask != null) {
            registrationTask.cancel();
            registrationTask = null;
        }
        super.onDestroy();
    }

    @Override
    public void onMembershipUpdated() {
        getAccountPermissionText();
        currentLevel = AppState.getInstance().membershipLevel;
    }

    @Override
    protected void onLoggedIn(boolean accountChanged) {
        // Only a switch to a different account restarts registration; a repeated login to the same
        // account does not.
        if (accountChanged && isUpgradePending()) {
            startRegistration();
        }
    }

    @Override
    protected void onLoggedOut(boolean accountIdChanged) {
        //Nothing to do
    }

    /**
     * Returns the current membership level of the user.
     *
     * @return the current membership level.
     */
    @Override
    public final ExperienceTheme getCurrentLevel() {
        return currentLevel;
    }

    /**
     * Upgrades the user to the "next" level if possible and applicable.
     */
    @Override
    public final void upgradeIfNeeded() {
        if (AppState.getInstance().isSignedIn() && isUpgradePending()) {
            // startRegistration shows a dialog and creates the task, so it is posted to run on the
            // UI thread whichever thread calls this method.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startRegistration();
                }
            });
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void getAccountPermissionText() {
        // Posts invalidateOptionsMenu to the UI thread so that onPrepareOptionsMenu runs again.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                invalidateOptionsMenu();
            }
        });
    }

    /**
     * Creates an Intent that lets {@link StartMenu} reload the page at the given content path.
     *
     * @param context     the context
     * @param contentPath the relative path to append to the base URL
     * @return an {@link android.content.Intent} intended to be sent to {@link StartMenu}
     */
    public static Intent createIntent(Context context, String contentPath) {
        // ServerUrls is initialized before the base URL is read. The path is appended by plain
        // concatenation, so any separating slash must come from one of the two strings.
        ServerUrls.initialize();
        String url = ServerUrls.getApiBaseUrl() + contentPath;
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(context, StartMenu.class);
        intent.setData(uri);
        // With CLEAR_TOP, an existing StartMenu in the task comes to the front and the activities
        // above it are finished; the extra marks the launch as an internal reload.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("internalReloading", true);
        return intent;
    }

    /**
     * Example: with a current ordinal of 1, a pending ordinal of 2 returns true and an ordinal of
     * 1 or 0 returns false. The pending level is cached either way, and a null pending level
     * returns false and keeps the earlier cache.
     */
    private boolean isUpgradePending() {
        AppState appState = AppState.getInstance();
        PendingLevel level = appState.pendingLevel;
        if (level != null) {
            pendingLevel = level;
            ExperienceTheme newLevel = pendingLevel.level;
            return newLevel.ordinal() > appState.membershipLevel.ordinal();
        }

        return false;
    }

    private void startRegistration() {
        // Dismissing first leaves only one rationale dialog on screen. It stays up as a progress
        // notice until a success or failure path dismisses it.
        PermissionRationaleDialog.dismiss(); //Remove any left over dialog
        PermissionRationaleDialog.show(this, getString(R.string.home_grabbing_data_body));
        // The previous task is cancelled and detached so that its late callbacks cannot reach this
        // activity alongside the new task's.
        if (registrationTask != null) {
            registrationTask.cancel();
            registrationTask.setLevelCallback(null);
            registrationTask.setRegistrationCallback(null);
        }
        // Reads pendingLevel, so isUpgradePending must be checked first; every call site in this
        // class does so.
        registrationTask = new RegistrationTask(this, pendingLevel.levelName, this);
        registrationTask.execute();
    }

    @Override
    public final void registerWithCode(final String code) {
        String templateUrl = pendingLevel.urlTemplate;

        String url = templateUrl;
        // Example: template "a/{code}" with code "X" becomes "a/X". Every occurrence is replaced,
        // a template without the placeholder is used unchanged, and a null template is passed on
        // as null.
        if (templateUrl != null && templateUrl.contains("{code}")) {
            url = templateUrl.replace("{code}", code);
        }

        // With no task, the code is dropped without any report.
        if (registrationTask != null) {
            registrationTask.register(url, this);
        }
    }

    @Override
    public final void onRegistrationError(final int errCode, final String sessionId) {
        // Error -4 requests the phone-state permission instead of reporting a failure. 701 logs
        // the failure and dismisses the progress dialog, 702 does the same and also shows the
        // services download dialog, and any other code goes through reportFailure.
        if (-4 == errCode) {
            requestPermission(getPhonePermissionText(), PermissionRequest.READ_PHONE_STATE);
        } else if (701 == errCode) {
            PermissionRationaleDialog.dismiss();
            trackRegistrationFailure(sessionId);
        } else if (702 == errCode) {
            showDownloadServicesDialog();
            PermissionRationaleDialog.dismiss();
            trackRegistrationFailure(sessionId);
        } else {
            reportFailure(false, sessionId);
        }
    }

    @Override
    public final void onUpgradeError(final String sessionId) {
        // Upgrade errors and upgrade failures both report with tryDowngrade set, which logs the
        // pending level name together with the session id.
        reportFailure(true, sessionId);
    }

    @Override
    public final void onUpgradeFailed(final String sessionId) {
        reportFailure(true, sessionId);
    }

    @Override
    public final void onRegistrationSucceeded() {
        // The first event logs the level AppState holds at this point; the second logs the name of
        // the level that was requested.
        Analytics.getInstance(AnalyticsConfig.DEFAULT).trackEvent("Xperialounge_global_201206",
                "membership_upgraded_to",
                AppState.getInstance().membershipLevel.name(), 0L);
        Analytics.getInstance(AnalyticsConfig.DEFAULT).trackEvent("Xperialounge_global_201206",
                "membership_registration_succeeded", pendingLevel.levelName, 0L);
        PermissionRationaleDialog.dismiss();

        AppState appState = AppState.getInstance();
        // Apply the pending account id and sign-in type, if there are valid ones
        if (appState.pendingAccountId != null && !appState.pendingAccountId.isEmpty()
                && appState.pendingSignInType != SignInType.INVALID_SIGN_IN_TYPE) {

            // Replace the old account id and sign-in type with the pending values.
            appState.accountId = appState.pendingAccountId;
            appState.signInType = appState.pendingSignInType;
            // The saved fields receive the same pending values as the live fields.
            appState.savedAccountId = appState.pendingAccountId;
            appState.savedSignInType = appState.pendingSignInType;
        }

        // The flag is set before the attempt, so if the activity is not active now, onResume shows
        // the dialog later.
        showDialogPending = true;
        showRegistrationDialogIfNeeded();
    }

    /**
     * With tryDowngrade the failure event is built inline; otherwise trackRegistrationFailure
     * builds it. Either way the progress dialog is dismissed.
     */
    private void reportFailure(final boolean tryDowngrade, final String sessionId) {
        if (tryDowngrade) {
            Analytics.getInstance(AnalyticsConfig.DEFAULT).trackEvent("Xperialounge_global_201206",
                    "membership_registration_failed",
                    pendingLevel.levelName + "_exception_argument_" + sessionId, 0L);
        } else {
            trackRegistrationFailure(sessionId);
        }

        PermissionRationaleDialog.dismiss();
    }

    private void trackRegistrationFailure(String sessionId) {
        Analytics.getInstance(AnalyticsConfig.DEFAULT).trackEvent("Xperialounge_global_201206",
                "membership_registration_failed",
                pendingLevel.levelName + "_exception_argument_" + sessionId, 0L);
    }

    private void showRegistrationDialogIfNeeded() {
        if (isActivityActive()) {
            MembershipRegistrationDialog dialog = MembershipRegistrationDialog.newInstance();
            FragmentManager fm = getSupportFragmentManager();
            // The tag lookup prevents a second copy when the dialog is already showing. The
            // pending flag is cleared in both cases, because the dialog is then on screen.
            if (fm.findFragmentByTag(MembershipRegistrationDialog.TAG) == null) {
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                dialog.show(fragmentTransaction, MembershipRegistrationDialog.TAG);
            }

            showDialogPending = false;
        }
    }
}
