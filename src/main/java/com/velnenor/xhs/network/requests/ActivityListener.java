package com.velnenor.xhs.network.requests;

/**
 * The screen in front, as ActivityRegistry knows it: app-wide events that need a screen reach it
 * through these calls.
 */
public interface ActivityListener {
    /**
     * This client version is no longer served; the screen asks the user to update.
     */
    void showUpdateDialog();

    void refreshExperiences();
}
