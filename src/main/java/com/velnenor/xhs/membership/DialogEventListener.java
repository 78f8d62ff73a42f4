package com.velnenor.xhs.membership;

import com.velnenor.xhs.theme.ExperienceTheme;

/**
 * A screen that follows the membership level kept in AppState.
 */
public interface DialogEventListener {
    void onMembershipUpdated();

    ExperienceTheme getCurrentLevel();

    /**
     * Registers the user for the pending level when it is above the current one.
     */
    void upgradeIfNeeded();
}
