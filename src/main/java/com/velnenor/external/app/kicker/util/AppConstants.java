package com.velnenor.external.app.kicker.util;

/**
 * Shared constants of the kicker screens.
 */
public final class AppConstants {

    /** Request code of a plain request; the groups request of the group screens uses it. */
    public static final int DEFAULT = 0;

    public static final int appConstant = 0;

    public static final int displayMode = 0;

    private AppConstants() {
    }
}
