package com.velnenor.xhs.activities.detail.video;

import android.content.Context;
import android.content.Intent;

/**
 * Builds the player intent for a video of an experience known only by its source id; the player
 * class is chosen by the url as in {@link VideoIntentFactory}.
 */
public final class VideoDetailIntentFactory {

    private VideoDetailIntentFactory() {
    }

    public static Intent createIntent(Context context, String videoUrl, String experienceSourceId) {
        if (context == null || videoUrl == null) {
            throw new IllegalArgumentException();
        }
        Intent i = new Intent(context, VideoIntentFactory.resolveActivityClass(videoUrl));
        i.putExtra("video_url", videoUrl);
        i.putExtra("experience_source_id", experienceSourceId);
        return i;
    }
}
