/*
 * Host callbacks for the update screen; each receives the status the screen was created with.
 */
package com.velnenor.xhs.fragments;

import com.velnenor.xhs.activities.UpdateStatus;

public interface UpdateScreenListener {
    void onUpdateConfirmed(UpdateStatus updateStatus);
    void onUpdateCancelled(UpdateStatus updateStatus);
}
