package com.velnenor.xhs.theme;

import com.sonyericsson.xhs.R;

/**
 * Look of the app for a membership level, lowest first: the membership title, and the title and
 * access text of an experience meant for that level.
 */
public enum ExperienceTheme {
    BLUE(R.string.membership_title_blue, R.string.membership_experience_title_blue,
            R.string.membership_experience_access_blue),
    SILVER(R.string.membership_title_silver, R.string.membership_experience_title_silver,
            R.string.membership_experience_access_silver),
    GOLD(R.string.membership_title_gold, R.string.membership_experience_title_gold,
            R.string.membership_experience_access_gold);

    public final int titleResId;
    public final int experienceTitle;
    public final int experienceAccessText;

    ExperienceTheme(int titleResId, int experienceTitle, int experienceAccessText) {
        this.titleResId = titleResId;
        this.experienceTitle = experienceTitle;
        this.experienceAccessText = experienceAccessText;
    }
}
