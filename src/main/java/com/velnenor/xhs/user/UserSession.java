package com.velnenor.xhs.user;

import com.velnenor.xhs.loyalty.LoyaltyLevel;

/**
 * The signed-in user's loyalty standing. A user without membership information is at the lowest
 * level.
 */
public final class UserSession {

    private static UserSession instance;

    public LoyaltyLevel loyaltyLevel = LoyaltyLevel.BLUE;
    /**
     * Null until the membership service has answered.
     */
    public LoyaltyInfo loyaltyInfo;

    private UserSession() {
    }

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }
}
