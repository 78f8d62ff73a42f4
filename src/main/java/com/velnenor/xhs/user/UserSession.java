package com.velnenor.xhs.user;

import com.velnenor.xhs.loyalty.LoyaltyLevel;
import com.velnenor.xhs.membership.Campaign;
import com.velnenor.xhs.membership.MembershipListener;
import com.velnenor.xhs.settings.SessionListener;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.sso.SignInType;
import com.velnenor.xhs.theme.AppState;
import com.velnenor.xhs.theme.ExperienceTheme;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The signed-in user's loyalty standing. A user without membership information is at the lowest
 * level. Sign-in state comes from SettingsManager; membership listeners hear of sign-in, sign-out
 * and level changes.
 */
public final class UserSession implements SessionListener {

    private static UserSession instance;

    public LoyaltyLevel loyaltyLevel = LoyaltyLevel.BLUE;
    /**
     * Null until the membership service has answered.
     */
    public LoyaltyInfo loyaltyInfo;
    /**
     * The campaign the user may register for; null when there is none.
     */
    public Campaign availableCampaign;

    public String accountName;
    /**
     * Name and email of the signed-in account; null when signed out.
     */
    public String name;
    public String email;
    /**
     * Page that tells more about membership; empty when there is none.
     */
    public String readMoreUrl = "";
    public SignInType signInType = SignInType.INVALID_SIGN_IN_TYPE;
    /**
     * The account that registered for membership, and the last account seen.
     */
    public String registeredAccountName;
    public SignInType registeredSignInType;
    public String lastAccountName;
    public SignInType lastSignInType;

    /**
     * Whether the account was signed in when last read; sign-out is told only to a session that
     * saw the user signed in.
     */
    private boolean signedIn;

    private final List<MembershipListener> listeners = new CopyOnWriteArrayList<MembershipListener>();

    private UserSession() {
    }

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
            SettingsManager.getInstance().addListener(instance);
            instance.readAccount();
        }
        return instance;
    }

    public boolean isSignedIn() {
        return SettingsManager.getInstance().isLoggedIn();
    }

    public void addListener(MembershipListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MembershipListener listener) {
        listeners.remove(listener);
    }

    /**
     * A registration for the available campaign raises the user to the campaign's level.
     */
    public void onCampaignRegistered(String campaignId) {
        Campaign campaign = availableCampaign;
        if (campaign != null && campaign.getCampaignId().equals(campaignId)) {
            loyaltyLevel = campaign.level;
            AppState.getInstance().setTheme(ExperienceTheme.valueOf(loyaltyLevel.name()), accountName);
            for (MembershipListener listener : listeners) {
                listener.onMembershipChanged();
            }
        }
    }

    @Override
    public void onLoggedIn() {
        readAccount();
        for (MembershipListener listener : listeners) {
            listener.onSignInCompleted(true);
        }
    }

    @Override
    public void onLoggedOut() {
        readAccount();
        loyaltyLevel = LoyaltyLevel.BLUE;
        loyaltyInfo = null;
        availableCampaign = null;
        AppState.getInstance().setTheme(ExperienceTheme.valueOf(loyaltyLevel.name()), accountName);
        for (MembershipListener listener : listeners) {
            listener.onSignOutCompleted(true);
        }
    }

    @Override
    public boolean isActive() {
        return signedIn;
    }

    private void readAccount() {
        SettingsManager settings = SettingsManager.getInstance();
        signedIn = settings.isLoggedIn();
        accountName = settings.isLoggedIn() ? settings.email : null;
        name = settings.isLoggedIn() ? settings.name : null;
        email = accountName;
        signInType = settings.isLoggedIn() && settings.signInType != null ? settings.signInType : SignInType.INVALID_SIGN_IN_TYPE;
    }
}
