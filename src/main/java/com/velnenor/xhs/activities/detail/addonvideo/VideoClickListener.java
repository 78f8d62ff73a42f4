/*
 * Starts playback of one add-on video when its preview row in AddonVideoViewHolder is clicked.
 * Each click logs a video-started event with the experience id and version, the video URL and the
 * add-on source. It then builds a playback intent from the host's experience and starts it through
 * the host, naming the holder as the component that gets the result. Nothing happens when the host
 * has no experience.
 */
package com.velnenor.xhs.activities.detail.addonvideo;

import android.content.Intent;
import android.view.View;

import com.velnenor.xhs.activities.detail.video.VideoIntentFactory;
import com.velnenor.xhs.activities.detail.video.VideoStartSource;
import com.velnenor.xhs.experiencemodel.model.modules.addon.AddonVideo;
import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;
import com.velnenor.xhs.util.analytics.internal.serializable.ExperienceInfo;

final class VideoClickListener implements View.OnClickListener {
    final AddonVideo video;
    final AddonVideoViewHolder holder;

    VideoClickListener(AddonVideoViewHolder holder, AddonVideo video) {
        this.holder = holder;
        this.video = video;
    }

    @Override
    public final void onClick(View v) {
        String videoUrl = video.getVideoUrl();
        // Returning early keeps the logging call below from dereferencing a missing experience.
        if (holder.host.getExperience() == null) {
            return;
        }
        InternalLogger.send("xl::experience::video_started",
                new LogData.Builder()
                        .with("experience", new ExperienceInfo(holder.host.getExperience().id, holder.host.getExperience().version))
                        .with("experienceId", holder.host.getExperience().id)
                        .with("videoUrl", videoUrl)
                        .with("videoSource", VideoStartSource.VIDEO_ADDON.toString())
                        .build());

        if (holder.host.getExperience() != null) {
            Intent videoIntent = VideoIntentFactory.createIntent(holder.host.getContext(), videoUrl, holder.host.getExperience(), VideoStartSource.VIDEO_ADDON);
            videoIntent.putExtra("video_offset_extra", 0);
            // The intent is started through the host, not directly, so that the holder is named as
            // the component that receives the result.
            holder.host.startComponentForResult(holder, videoIntent, 1555);
        }
    }
}
