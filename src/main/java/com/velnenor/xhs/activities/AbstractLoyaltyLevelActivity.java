/*
 * Keeps an activity's copy of the user's loyalty level in step with the shared Analytics singleton
 * and, when a signed-in user's campaign offers a higher level, runs a voucher registration to
 * upgrade the membership. The level is read in onCreate and read again on resume or on listener
 * callbacks, and each refresh ends in the onLevelUpdated hook that subclasses override. Between
 * onResume and onPause the activity is a level listener and the callback target of the pending
 * registration and its tasks; onPause detaches all of these so no callback targets a paused
 * activity. Registration outcomes go to the tracker and the internal logger, and a success raises
 * a flag that shows the membership dialog and survives recreation through saved state.
 */
package com.velnenor.xhs.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.velnenor.xhs.dialogs.MembershipRegistrationDialog;
import com.velnenor.xhs.loyalty.Analytics;
import com.velnenor.xhs.loyalty.LoyaltyCampaign;
import com.velnenor.xhs.loyalty.LoyaltyLevel;
import com.velnenor.xhs.loyalty.LoyaltyLevelListener;
import com.velnenor.xhs.membership.MembershipListener;
import com.velnenor.xhs.membership.VoucherRegistration;
import com.velnenor.xhs.sso.SignInType;
import com.velnenor.xhs.tasks.VoucherDecryptTask;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;
import com.velnenor.xhs.util.permission.PermissionRequest;

public abstract class AbstractLoyaltyLevelActivity extends BaseActivity implements MembershipListener, LoyaltyLevelListener {

    static final String TAG = AbstractLoyaltyLevelActivity.class.getSimpleName();
    /**
     * Bundle key for the pending-dialog flag, so a success whose dialog could not yet be shown is
     * still shown after the activity is recreated.
     */
    private static final String SHOW_MEMBERSHIP_DIALOG_STATE = "showMembershipDialogState";

    /**
     * Snapshot of the Analytics loyalty level; onResume compares it with the live value to catch
     * changes made while this activity was not listening.
     */
    protected LoyaltyLevel currentLevel;

    /**
     * Current voucher registration, null until one starts; its listener and task callbacks are
     * rebound in onResume and cleared in onPause.
     */
    private VoucherRegistration registration;
    /**
     * Set only by needsMembershipUpgrade when the user is signed in and a campaign exists;
     * startRegistration and the reporting methods read its id.
     */
    private LoyaltyCampaign campaign;

    /**
     * True while a success dialog is still owed; it is cleared only once canShowDialog lets the
     * dialog be shown.
     */
    private boolean showMembershipDialog;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reuses the level hook so subclasses can redraw for the new configuration.
        onLevelUpdated();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            showMembershipDialog = bundle.getBoolean(SHOW_MEMBERSHIP_DIALOG_STATE);
        }
        currentLevel = Analytics.getInstance().loyaltyLevel;
        // Starts registration at once when the campaign level's ordinal is above the user's, for
        // example campaign ordinal 2 against user ordinal 1; equal ordinals start nothing.
        if (needsMembershipUpgrade()) {
            startRegistration();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onLevelUpdated();
        Analytics analytics = Analytics.getInstance();
        // Reference comparison; a change made while paused, with the listener removed, is caught
        // here, and onLevelChanged re-reads the level and calls onLevelUpdated a second time.
        if (getCurrentLevel() != analytics.loyaltyLevel) {
            onLevelChanged();
        }
        // Added here and removed in onPause, so level callbacks only reach a resumed activity.
        analytics.loyaltyLevelListeners.add(this);
        // Reconnects the registration and any running voucher or decrypt task to this activity,
        // undoing what onPause cleared.
        if (registration != null) {
            registration.listener = this;
            if (registration.voucherTask != null) {
                registration.voucherTask.callback = registration.voucherTaskCallback;
            }
            if (registration.decryptTask != null) {
                registration.decryptTask.callback = registration.decryptTaskCallback;
            }
        }
        // Shows a dialog owed by a success that arrived while it could not be shown, or one
        // restored from saved state.
        if (showMembershipDialog) {
            showMembershipDialog();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(SHOW_MEMBERSHIP_DIALOG_STATE, showMembershipDialog);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        // Mirrors onResume: the listener and callbacks are detached before the activity stops
        // being resumed.
        Analytics.getInstance().loyaltyLevelListeners.remove(this);
        if (registration != null) {
            registration.listener = null;
            if (registration.voucherTask != null) {
                registration.voucherTask.callback = null;
            }
            if (registration.decryptTask != null) {
                registration.decryptTask.callback = null;
            }
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (registration != null) {
            registration = null;
        }
        super.onDestroy();
    }

    @Override
    public void onLevelChanged() {
        currentLevel = Analytics.getInstance().loyaltyLevel;
        onLevelUpdated();
    }

    @Override
    public void onRefreshRequired() {
        super.onRefreshRequired();
        // Checks again after a refresh; a new registration replaces any existing one.
        if (needsMembershipUpgrade()) {
            startRegistration();
        }
    }

    @Override
    public final LoyaltyLevel getCurrentLevel() {
        return currentLevel;
    }

    @Override
    public final void showRegistrationIfNeeded() {
        if (needsMembershipUpgrade()) {
            // Posted to the UI thread because the caller's thread is not fixed; the registration
            // is created and started there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startRegistration();
                }
            });
        }
    }

    /**
     * Empty hook called on resume, on configuration change and after each level change; subclasses
     * override it to redraw.
     */
    public void onLevelUpdated() {
    }

    /**
     * True only when signed in, a campaign exists and its level ordinal is strictly higher than
     * the user's. As a side effect it stores the campaign in the field, which startRegistration
     * needs, so it must run first.
     */
    private boolean needsMembershipUpgrade() {
        boolean needsMembershipUpgrade = false;
        Analytics analytics = Analytics.getInstance();
        LoyaltyCampaign campaign = analytics.loyaltyCampaign;
        if (analytics.isSignedIn() && campaign != null) {
            this.campaign = campaign;
            if (this.campaign.level.ordinal() > analytics.loyaltyLevel.ordinal()) {
                needsMembershipUpgrade = true;
            }
        }
        return needsMembershipUpgrade;
    }

    private void startRegistration() {
        // Replaces any previous registration; depends on campaign having been set by
        // needsMembershipUpgrade.
        registration = new VoucherRegistration(campaign.id, this);
        registration.start(this);
    }

    @Override
    public final void onRegistrationError(int errorCode, String argument) {
        handleError(errorCode, argument);
    }

    @Override
    public final void onRegistrationFailure(int errorCode, String argument) {
        handleError(errorCode, argument);
    }

    @Override
    public final void onVoucherDecrypted(String code) {
        String decryptUrl = campaign.registrationUrl;
        // String.replace substitutes every {code} placeholder with the decrypted code; a URL
        // without the placeholder is passed on unchanged.
        if (decryptUrl != null && decryptUrl.contains("{code}")) {
            decryptUrl = decryptUrl.replace("{code}", code);
        }
        // A decryption can arrive with no registration held, for example after onDestroy cleared
        // it, so a new one is made to own the decrypt task and its callback.
        if (registration == null) {
            registration = new VoucherRegistration(campaign.id, this);
        }
        // The task receives the registration's callback directly, which onPause and onResume later
        // detach and reattach.
        registration.decryptTask = new VoucherDecryptTask(this, decryptUrl, registration.decryptTaskCallback);
        registration.decryptTask.start();

        XLTrackersManager.getTracker(XLTrackersManager.TrackerName.ANALYTICS).trackSendEvent("Xperialounge_global_201206", "decrypt_voucher_succeeded", "campaign_id" + campaign.id, 1L);
        InternalLogger.send("xl::voucher::reserved", new LogData.Builder().with("action", "Loyalty_level_activity").with("result", "decrypt_voucher_succeeded_with_campaign_id" + campaign.id).with("status","Succeeded").build());

    }

    @Override
    public final void onMembershipRegistered() {
        XLTrackersManager.getTracker(XLTrackersManager.TrackerName.ANALYTICS).trackSendEvent("Xperialounge_global_201206", "membership_upgraded_to", Analytics.getInstance().loyaltyLevel.name(), 0L);
        XLTrackersManager.getTracker(XLTrackersManager.TrackerName.ANALYTICS).trackSendEvent("Xperialounge_global_201206", "membership_registration_succeeded", campaign.id, 0L);
        InternalLogger.send("xl::voucher::reserved", new LogData.Builder().with("action", "Loyalty_level_activity").with("result", "membership_registration_succeeded_with_campaign_id" + campaign.id).with("status","Succeeded").build());
        Analytics analytics = Analytics.getInstance();
        // The current account is recorded as both the member account and the last account only
        // when its name is non-empty and the sign-in type is valid.
        if (analytics.accountName != null && !analytics.accountName.isEmpty() && analytics.signInType != SignInType.INVALID_SIGN_IN_TYPE) {
            analytics.memberAccountName = analytics.accountName;
            analytics.memberSignInType = analytics.signInType;
            analytics.lastAccountName = analytics.memberAccountName;
            analytics.lastSignInType = analytics.memberSignInType;
        }
        // Set before the attempt so that, if canShowDialog refuses, onResume tries again.
        showMembershipDialog = true;
        showMembershipDialog();
    }

    @Override
    public final void onRegistrationException(String argument) {
        reportRegistrationFailure(argument);
    }

    private void handleError(int errorCode, String argument) {
        // Code -4 requests the phone-state permission and reports no failure; 702 also shows the
        // no-active-campaign dialog; 701 and every other code only report the failure.
        if (-4 == errorCode) {
            requestPermission(getPermissionListener(), PermissionRequest.READ_PHONE_STATE);
        } else if (701 == errorCode) {
            reportRegistrationFailure(argument);
        } else if (702 == errorCode) {
            showNoActiveCampaignDialog();
            reportRegistrationFailure(argument);
        } else {
            reportRegistrationFailure(argument);
        }
    }

    private void showMembershipDialog() {
        if (canShowDialog()) {
            MembershipRegistrationDialog dialogFragment = MembershipRegistrationDialog.newInstance();
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            // The tag check keeps a second copy from being added when one is already attached, for
            // example after recreation restored it.
            if (supportFragmentManager.findFragmentByTag(MembershipRegistrationDialog.TAG) == null) {
                dialogFragment.show(supportFragmentManager.beginTransaction(), MembershipRegistrationDialog.TAG);
            }
            // Cleared even when an existing dialog made a new one unnecessary.
            showMembershipDialog = false;
        }
    }

    private void reportRegistrationFailure(String argument) {
        // Label joins the campaign id and argument, for example id "c7" and argument "timeout"
        // give "c7_exception_argument_timeout".
        XLTrackersManager.getTracker(XLTrackersManager.TrackerName.ANALYTICS).trackSendEvent("Xperialounge_global_201206", "membership_registration_failed", campaign.id + "_exception_argument_" + argument, 0L);
        InternalLogger.send("xl::voucher::reserved", new LogData.Builder().with("action", "Loyalty_level_activity").with("result", "membership_registration_failed_with_campaign_id" + campaign.id +"_exception_argument_" + argument).with("status","Failed").build());
    }

}
