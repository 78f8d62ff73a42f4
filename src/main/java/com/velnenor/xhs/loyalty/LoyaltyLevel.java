package com.velnenor.xhs.loyalty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Membership levels, lowest first, so that ordinals compare levels. value is the level as the
 * server writes it; "10", the lowest, is also what a registration without a value counts as.
 */
public enum LoyaltyLevel {
    BLUE("10"),
    SILVER("20"),
    GOLD("30");

    public final String value;

    LoyaltyLevel(String value) {
        this.value = value;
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
