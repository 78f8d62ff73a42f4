/*
 * Handles taps on the rows of the add-on video list in AddonVideoFragment. A tap sends an
 * analytics event with the tapped video's title, then starts playback of that video's URL within
 * the fragment's experience. The listener reads the fragment's adapter and experience fields
 * directly, so it relies on onCreateView having set them. Playback is skipped when the platform
 * reports that a test monkey is driving the UI, but the event is still sent.
 */
package com.velnenor.xhs.activities.detail.addonvideo;

import android.app.ActivityManager;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velnenor.xhs.activities.detail.video.VideoIntentFactory;
import com.velnenor.xhs.activities.detail.video.VideoStartSource;
import com.velnenor.xhs.experiencemodel.model.modules.addon.AddonVideo;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;

final class AddonVideoClickListener implements AdapterView.OnItemClickListener {
    final AddonVideoFragment fragment;

    AddonVideoClickListener(AddonVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, int position, long id) {
        if (fragment.mAddonVideoAdapter != null) {
            // The position counts the list's header row, which the list maps to a null item.
            Object itemObject = parent.getItemAtPosition(position);
            // The header row's item is not an AddonVideo, so this check makes a tap on the header
            // do nothing.
            if (itemObject instanceof AddonVideo) {
                AddonVideo video = (AddonVideo) itemObject;
                String videoUrl = video.getVideoUrl();
                XLTrackersManager.getTracker().trackSendEvent(
                        "Xperialounge_global_201206",
                        "detail_activity_component_clicked",
                        "addon_video_viewed_with_title" + video.getTitle(),
                        0L);
                if (!ActivityManager.isUserAMonkey()) {
                    Intent videoIntent = VideoIntentFactory.createIntent(fragment.getActivity().getApplicationContext(), videoUrl, fragment.mExperience, VideoStartSource.VIDEO_ADDON);
                    // Playback starts from the beginning of the video.
                    videoIntent.putExtra("video_offset_extra", 0);
                    fragment.startActivity(videoIntent);
                }
            }
        }
    }
}
