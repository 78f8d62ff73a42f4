/*
 * Resets the activity's finishedPlaying flag when triggered, so VideoActivity's onResume no longer
 * finishes the activity right away.
 */
package com.velnenor.xhs.activities.detail.video;

import com.velnenor.xhs.widget.ExpandableAction;

final class VideoStartedListener implements ExpandableAction {

    final VideoActivity activity;

    VideoStartedListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTrigger() {
        activity.finishedPlaying = false;
    }
}
