package com.velnenor.xhs.activities.welcome;

import com.velnenor.xhs.util.permission.PermissionRequest;

/**
 * Implemented by the activity hosting PermissionScreenFragment.
 */
public interface PermissionScreenListener {
    /**
     * The user chose to grant the explained permission; the host requests it.
     */
    void onPermissionAccepted(PermissionRequest permissionRequest);

    /**
     * The user chose to decide later.
     */
    void onPermissionPostponed();
}
