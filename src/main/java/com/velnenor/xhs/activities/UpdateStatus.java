package com.velnenor.xhs.activities;

/**
 * Used to identify the update status of the App.
 */
public enum UpdateStatus {
    /**
     * Only FORCE_UPDATE and UPDATE_AVAILABLE lead to the update screen.
     */
    FORCE_UPDATE,
    UPDATE_AVAILABLE,
    UP_TO_DATE,
}
