/*
 * Base activity that offers a membership upgrade when the session holds an available campaign
 * whose level ranks above the user's current loyalty level. It checks for this on create and on
 * each successful sign-in, and when an upgrade is found it starts a campaign registrar. The
 * registrar is given this activity's redeem and registration callbacks. Those callbacks fill in
 * the redeem URL, send tracking events, and on success record the account as registered and show a
 * confirmation dialog. The callbacks and the session listener are attached only between onResume
 * and onPause, and the registrar is released on destroy.
 */
package com.velnenor.xhs.activities;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.velnenor.xhs.dialog.DownloadPassDialogFragment;
import com.velnenor.xhs.dialogs.MembershipRegistrationDialog;
import com.velnenor.xhs.membership.Campaign;
import com.velnenor.xhs.loyalty.LoyaltyLevel;
import com.velnenor.xhs.membership.MembershipListener;
import com.velnenor.xhs.user.UserSession;
import com.velnenor.xhs.registration.CampaignRegistrar;
import com.velnenor.xhs.registration.RedeemCallback;
import com.velnenor.xhs.registration.RegistrationCallback;
import com.velnenor.xhs.sso.SignInType;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.installation.LocaleManager;
import com.velnenor.xhs.service.clientconfig.ServerUrls;

public abstract class BaseLoyaltyLevelActivity extends BaseActivity implements RedeemCallback,
        RegistrationCallback, MembershipListener {
    /**
     * Created by startRegistration and released and cleared in onDestroy. It is null while no
     * registration has been started.
     */
    private CampaignRegistrar registrar;
    /**
     * Set as a side effect of isUpgradeAvailable. The callbacks below dereference it, so they
     * depend on an earlier check having found a campaign.
     */
    private Campaign campaign;
    /**
     * Cached copy of the session's loyalty level. It is read at create time and again after each
     * membership change.
     */
    protected LoyaltyLevel membershipLevel;

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleManager.getInstance().applyLocale(this);
        refreshUi();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        membershipLevel = UserSession.getInstance().loyaltyLevel;

        // The upgrade check also stores the campaign whose id startRegistration needs. The &&
        // skips the check entirely for a signed-out user.
        if (UserSession.getInstance().isSignedIn() && isUpgradeAvailable()) {
            startRegistration();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUi();
        UserSession.getInstance().addListener(this);
        // onPause clears both callbacks, so they must be set again each time the activity returns
        // to the foreground.
        if (registrar != null) {
            registrar.setRegistrationCallback((RegistrationCallback) this);
            registrar.setRedeemCallback((RedeemCallback) this);
        }
    }

    @Override
    public void onPause() {
        UserSession.getInstance().removeListener(this);
        if (registrar != null) {
            registrar.setRegistrationCallback((RegistrationCallback) null);
            registrar.setRedeemCallback((RedeemCallback) null);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (registrar != null) {
            registrar.release();
            registrar = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSignInCompleted(final boolean signedIn) {
        if (signedIn && isUpgradeAvailable()) {
            startRegistration();
        }
    }

    @Override
    public void onSignOutCompleted(final boolean success) {
        // Overridden as needed.
    }

    @Override
    public void onMembershipChanged() {
        refreshUi();
        membershipLevel = UserSession.getInstance().loyaltyLevel;
    }

    @Override
    public final LoyaltyLevel getMembershipLevel() {
        return membershipLevel;
    }

    @Override
    public final void refreshMembership() {
        runOnUiThread(new RefreshMembershipRunnable(this));
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void refreshUi() {
        runOnUiThread(new RefreshUiRunnable(this));
    }

    /**
     * Hook: shows or hides the subclass's loyalty views.
     */
    protected void setLoyaltyVisible(boolean visible) {
    }

    /**
     * Hook: enables or disables the subclass's loyalty views.
     */
    protected void setLoyaltyEnabled(boolean enabled) {
    }

    /**
     * Builds an intent back to StartMenu whose data is the items URL followed by the experience
     * id, for example the base URL with "42" appended. CLEAR_TOP removes activities above an
     * existing StartMenu, and the extra marks the start as an internal reload.
     */
    public static Intent createReloadIntent(final Context context, final String experienceId) {
        Uri deepLinkUri = Uri.parse(ServerUrls.getItemsUrl() + experienceId);
        Intent startMenuIntent = new Intent(context, StartMenu.class);
        startMenuIntent.setData(deepLinkUri);
        startMenuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startMenuIntent.putExtra("internalReloading", true);
        return startMenuIntent;
    }

    /**
     * Returns true only when the session has an available campaign whose level's enum ordinal is
     * greater than the user's. For example, campaign ordinal 2 against user ordinal 1 is an
     * upgrade, while equal ordinals are not. The campaign field is updated whenever a campaign is
     * present, even if it gives no upgrade.
     */
    private boolean isUpgradeAvailable() {
        boolean upgrade = false;
        UserSession userSession = UserSession.getInstance();
        Campaign campaign = userSession.availableCampaign;
        if (campaign != null) {
            this.campaign = campaign;
            if (this.campaign.level.ordinal() > userSession.loyaltyLevel.ordinal()) {
                upgrade = true;
            }
        }
        return upgrade;
    }

    /**
     * Any earlier registrar is released before a new one replaces it in the field.
     */
    private void startRegistration() {
        if (registrar != null) {
            registrar.release();
        }
        registrar = new CampaignRegistrar(this, campaign.getCampaignId(), this);
        registrar.start();
    }

    @Override
    public final void onRedeemCodeReceived(final String finalPath) {
        String redeemUrl = campaign.getRedeemUrl();

        if (redeemUrl.contains("{code}")) {
            redeemUrl = redeemUrl.replace("{code}", finalPath);
        }

        if (registrar != null) {
            registrar.redeem(redeemUrl, this);
        }
    }

    @Override
    public final void onRegistrationError(final int errorCode, final String msg) {
        // Code 701 is only tracked. Code 702 (the pass app is missing) offers its download first, then tracks. Any
        // other code takes the generic path, which logs the same failure event.
        if (701 == errorCode) {
            trackRegistrationFailure(msg);
        } else if (702 == errorCode) {
            showDialogFragment(new DownloadPassDialogFragment());
            trackRegistrationFailure(msg);
        } else {
            handleRegistrationError(false, msg);
        }
    }

    @Override
    public final void onRegistrationPending() {
        // Nothing to do here.
    }

    /**
     * paramError is true only for calls from onInvalidUrl or onInvalidParameter. The failure event
     * appends the URL or parameter name to the campaign id.
     */
    private void handleRegistrationError(final boolean paramError, final String url) {
        if (paramError) {
            XLTrackersManager.getTracker().trackSendEvent(
                    "Xperialounge_global_201206", "membership_registration_failed",
                    campaign.getCampaignId() + "_exception_argument_" + url, 0L);
        } else {
            trackRegistrationFailure(url);
        }
    }

    @Override
    public final void onRegistrationSucceeded() {
        // Tracks the level the session holds when this callback runs, then the campaign id. If the
        // session has a non-empty account name and a valid sign-in type, these become both the
        // last and the registered account.
        XLTrackersManager.getTracker().trackSendEvent(
                "Xperialounge_global_201206", "membership_upgraded_to",
                UserSession.getInstance().loyaltyLevel.name(), 0L);

        XLTrackersManager.getTracker().trackSendEvent(
                "Xperialounge_global_201206", "membership_registration_succeeded",
                campaign.getCampaignId(), 0L);

        UserSession userSession = UserSession.getInstance();
        if (userSession.accountName != null && !userSession.accountName.isEmpty()
                && userSession.signInType != SignInType.INVALID_SIGN_IN_TYPE) {
            userSession.lastAccountName = userSession.registeredAccountName = userSession.accountName;
            userSession.lastSignInType = userSession.registeredSignInType = userSession.signInType;
        }

        // No confirmation dialog is shown for an activity that is already finishing.
        if (!isFinishing()) {
            MembershipRegistrationDialog.newInstance((String) null).showDialog(getSupportFragmentManager());
        }
    }

    @Override
    public final void onInvalidUrl(final String path) {
        handleRegistrationError(true, path);
    }

    @Override
    public final void onInvalidParameter(final String paramName) {
        handleRegistrationError(true, paramName);
    }

    private void trackRegistrationFailure(final String msg) {
        XLTrackersManager.getTracker().trackSendEvent(
                "Xperialounge_global_201206", "membership_registration_failed",
                campaign.getCampaignId() + "_exception_argument_" + msg, 0L);
    }
}
