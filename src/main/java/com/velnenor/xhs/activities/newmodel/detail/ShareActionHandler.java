package com.velnenor.xhs.activities.newmodel.detail;

import com.velnenor.xhs.activities.newmodel.detail.components.ShareTarget;

/**
 * A screen that shares its content where the user picks.
 */
public interface ShareActionHandler {
    void onShare(ShareTarget target);
}
