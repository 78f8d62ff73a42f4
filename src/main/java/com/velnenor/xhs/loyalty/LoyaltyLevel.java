package com.velnenor.xhs.loyalty;

import com.sonyericsson.xhs.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Membership levels, lowest first, so that ordinals compare levels. value is the level as the
 * server writes it; "10", the lowest, is also what a registration without a value counts as.
 */
public enum LoyaltyLevel {
    BLUE("10", R.string.membership_level_blue),
    SILVER("20", R.string.membership_level_silver),
    GOLD("30", R.string.membership_level_gold);

    public final String value;
    /**
     * The level's name as shown to the user.
     */
    public final int nameRes;

    LoyaltyLevel(String value, int nameRes) {
        this.value = value;
        this.nameRes = nameRes;
    }

    /**
     * Null for an unknown value.
     */
    public static LoyaltyLevel fromValue(String value) {
        for (LoyaltyLevel level : values()) {
            if (level.value.equals(value)) {
                return level;
            }
        }
        return null;
    }

    /**
     * Unknown values are left out; a null array gives an empty list.
     */
    public static List<LoyaltyLevel> fromJsonArray(JSONArray values) {
        List<LoyaltyLevel> levels = new ArrayList<LoyaltyLevel>();
        if (values != null) {
            for (int i = 0; i < values.length(); i++) {
                LoyaltyLevel level = fromValue(values.optString(i));
                if (level != null) {
                    levels.add(level);
                }
            }
        }
        return levels;
    }
}
