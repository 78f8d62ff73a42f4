package com.velnenor.xhs.user;

import com.velnenor.xhs.loyalty.LoyaltyLevel;

/**
 * The loyalty standing the membership service reports for the user.
 */
public class LoyaltyInfo {
    public LoyaltyLevel level;
}
