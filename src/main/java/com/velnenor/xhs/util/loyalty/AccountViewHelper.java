package com.velnenor.xhs.util.loyalty;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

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

    /**
     * Text colour of the level.
     */
    public static int getTextColor(Context context, LoyaltyLevel level) {
        if (level == LoyaltyLevel.GOLD) {
            return ContextCompat.getColor(context, R.color.membership_gold);
        } else if (level == LoyaltyLevel.SILVER) {
            return ContextCompat.getColor(context, R.color.membership_silver);
        }
        return ContextCompat.getColor(context, R.color.membership_blue);
    }

    /**
     * Membership image of the level.
     */
    public static Drawable getImageDrawable(Context context, LoyaltyLevel level) {
        if (level == LoyaltyLevel.GOLD) {
            return ContextCompat.getDrawable(context, R.drawable.membership_image_gold);
        } else if (level == LoyaltyLevel.SILVER) {
            return ContextCompat.getDrawable(context, R.drawable.membership_image_silver);
        }
        return ContextCompat.getDrawable(context, R.drawable.membership_image_blue);
    }
}
