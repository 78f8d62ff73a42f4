package com.velnenor.xhs.activities.detail.video;

import android.content.Context;
import android.content.Intent;

import com.feature.config.FeatureConfig;
import com.velnenor.xhs.experiencemodel.Experience;

/**
 * Factory class to create the proper video plays based on url file format. Currently
 * {@link SonyMobileVideoActivity}, {@link LiveAtHomeVideoActivity} and
 * {@link YoutubeVideoPlayerActivity} are supported.
 */
public final class VideoIntentFactory {

    /**
     * Build a new intent for an activity taking care of playing a {@code videoUrl}.
     *
     * @param context needed in order to creat an intent.
     * @param videoUrl a playable video url.
     * @param experience current experience.
     * @return an intent from {@code context} to an activity playing {@code videoUrl}.
     */
    public static Intent createIntent(Context context, String videoUrl, Experience experience,
            VideoStartSource videoStartSource) {
        // experience itself must also be non-null. videoStartSource is not checked.
        if (context == null || videoUrl == null || experience.id == null) {
            throw new IllegalArgumentException();
        }
        Intent i = new Intent(context, resolveActivityClass(videoUrl));
        i.putExtra("video_url", videoUrl);
        i.putExtra("experience_source_id", experience.id);
        i.putExtra("experience_source_version", experience.version);
        i.putExtra("video_started_from_extra", videoStartSource);
        return i;
    }

    static Class resolveActivityClass(String videoUrl) {
        // The order matters. With the feature flag off, a "liveathome:" url falls through to the
        // YouTube check and then to the default player.
        if (videoUrl.startsWith("liveathome:") && FeatureConfig.liveAtHomeEnabled) {
            return LiveAtHomeVideoActivity.class;
        } else if (isYoutubeUrl(videoUrl)) {
            return YoutubeVideoPlayerActivity.class;
        }
        return SonyMobileVideoActivity.class;
    }

    private static boolean isYoutubeUrl(String videoUrl) {
        // Matches anywhere in the string, so a url merely containing either host text counts as
        // YouTube.
        return videoUrl.contains("youtube.com") || videoUrl.contains("youtu.be");
    }

}
