package com.velnenor.xhs.activities.newmodel.settings;

/**
 * Whether a settings change still has to reach the category screens (they reload their lists and
 * rebuild their menus once).
 */
public final class CategoryNavigationState {
    private static boolean pending;

    private CategoryNavigationState() {
    }

    public static boolean isPending() {
        return pending;
    }

    public static void clear() {
        pending = false;
    }
}
