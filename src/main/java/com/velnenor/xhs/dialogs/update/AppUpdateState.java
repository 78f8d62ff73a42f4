package com.velnenor.xhs.dialogs.update;

/**
 * Where the app stands with an available update, kept on the application object.
 */
public enum AppUpdateState {
    /**
     * The installed version is below the lowest one still allowed; cancelling closes the app.
     */
    FORCE_UPDATE,
    /**
     * The update dialog has been shown.
     */
    SHOWN,
    /**
     * The user chose to update later.
     */
    POSTPONED
}
