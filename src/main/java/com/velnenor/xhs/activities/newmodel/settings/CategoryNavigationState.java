package com.velnenor.xhs.activities.newmodel.settings;

import com.velnenor.xhs.activities.settings.SettingsFlags;

/**
 * Whether a settings change still has to reach the category screens (they reload their lists and
 * rebuild their menus once). The settings screens mark a change in SettingsFlags.
 */
public final class CategoryNavigationState {

    private CategoryNavigationState() {
    }

    public static boolean isPending() {
        return SettingsFlags.isLoungeEnabled();
    }

    public static void clear() {
        SettingsFlags.reset();
    }
}
