package com.velnenor.xhs.membership;

import com.velnenor.xhs.loyalty.LoyaltyLevel;

/**
 * Told by UserSession when the user signs in or out and when the membership level changes.
 */
public interface MembershipListener {

    void onSignInCompleted(boolean signedIn);

    void onSignOutCompleted(boolean success);

    void onMembershipChanged();

    /**
     * The level the listener currently shows.
     */
    LoyaltyLevel getMembershipLevel();

    /**
     * Asks the listener to refresh its membership state.
     */
    void refreshMembership();
}
