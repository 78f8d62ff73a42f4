package com.velnenor.xhs.api;

import com.velnenor.xhs.activities.UpdateStatus;

/**
 * Receives a version status as a result of a successful request.
 * 
 */
public interface VersionListener extends ErrorListener {

    /**
     * Called after the status has already been stored in AppInfo.updateStatus.
     */
    void onVersionStatus(UpdateStatus status);
}
