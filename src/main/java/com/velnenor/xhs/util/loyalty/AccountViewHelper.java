package com.velnenor.xhs.util.loyalty;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.loyalty.LoyaltyLevel;

/**
 * Look of account-related views by the user's loyalty level.
 */
public final class AccountViewHelper {

    private AccountViewHelper() {
    }

    /**
     * Background drawable of a button in the colour of the level; a missing level counts as the
     * lowest.
     */
    public static int getButtonBackground(LoyaltyLevel level) {
        if (level == LoyaltyLevel.GOLD) {
            return R.drawable.button_background_gold;
        } else if (level == LoyaltyLevel.SILVER) {
            return R.drawable.button_background_silver;
        }
        return R.drawable.button_background_blue;
    }
}
