package com.velnenor.xhs.settings;

import com.velnenor.xhs.storage.StreamQualitySettings;

/**
 * The video playback quality chosen on the streaming settings screen.
 */
public final class PlaybackSettings {

    private static final PlaybackSettings INSTANCE = new PlaybackSettings();

    /**
     * "auto", "hd", "hq" or "lq"; read from {@link StreamQualitySettings}, which the settings
     * screens write.
     */
    public String playbackQuality;

    private PlaybackSettings() {
    }

    public static PlaybackSettings getInstance() {
        INSTANCE.playbackQuality = StreamQualitySettings.getInstance().quality;
        return INSTANCE;
    }
}
