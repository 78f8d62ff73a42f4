package com.velnenor.xhs.activities.settings;

/**
 * Static flags used by the settings screens.
 */
public final class SettingsFlags {
    /** True if the Lounge should be considered enabled. */
    private static boolean loungeEnabled;

    /** True if an experience sync is pending. */
    private static boolean syncPending;

    /** True if a reload is pending. */
    private static boolean reloadPending;

    /**
     * Check if the Lounge is enabled.
     *
     * @return True if the Lounge is enabled.
     */
    public static boolean isLoungeEnabled() {
        return loungeEnabled;
    }

    /**
     * Mark Lounge as enabled.
     */
    static void enableLounge() {
        loungeEnabled = true;
    }

    /**
     * Reset the SettingsFlags.
     */
    public static void reset() {
        // reset clears all three flags; only this method sets loungeEnabled back to false.
        syncPending = false;
        reloadPending = false;
        loungeEnabled = false;
    }

    static boolean isSyncPending() {
        return syncPending;
    }

    static boolean isReloadPending() {
        return reloadPending;
    }

    /**
     * Marking a sync or reload pending also enables the Lounge; clearing the sync flag leaves
     * loungeEnabled set.
     */
    static void markSyncPending() {
        syncPending = true;
        loungeEnabled = true;
    }

    static void clearSyncPending() {
        syncPending = false;
    }

    static void markReloadPending() {
        reloadPending = true;
        loungeEnabled = true;
    }
}
