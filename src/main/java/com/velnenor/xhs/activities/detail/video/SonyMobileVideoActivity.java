package com.velnenor.xhs.activities.detail.video;

/**
 * Plays videos whose url is already playable.
 */
public class SonyMobileVideoActivity extends VideoActivity {

    /**
     * The url is already playable, so playback starts at once without any lookup.
     */
    @Override
    protected final void resolveVideoUrl(String realVideoUrl) {
        setVideoUrl(realVideoUrl);
    }

}
