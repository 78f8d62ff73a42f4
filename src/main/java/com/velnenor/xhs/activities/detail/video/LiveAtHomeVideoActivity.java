package com.velnenor.xhs.activities.detail.video;

import com.brightcove.player.media.Catalog;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.SourceCollection;

/**
 * An activity which starts playing a LiveAtHome video as soon as it is created.
 */
public class LiveAtHomeVideoActivity extends VideoActivity {

    static final String className = LiveAtHomeVideoActivity.class.getCanonicalName();

    private static String extractUrlPart(String url, int i) {
        String result = "";
        if (url != null && url.startsWith("liveathome://")) {
            String substring = "liveathome://";
            int index = url.indexOf(substring);
            if (index != -1) {
                url = url.substring(index + substring.length());
                String[] parts = url.split(":");
                if (parts.length == 2) {
                    result = parts[i];
                }
            }
        }
        return result;
    }

    /**
     * Returns the url of the highest-bitrate source strictly below allowedBitrate, or null when no
     * source qualifies.
     */
    static String findSourceUrl(SourceCollection collection, int allowedBitrate) {
        Source highestAllowedBitrateSource = null;
        for (Source source : collection.getSources()) {
            if (source.getBitRate() < allowedBitrate) {
                if (highestAllowedBitrateSource == null ||
                        highestAllowedBitrateSource.getBitRate() < source.getBitRate()) {
                    highestAllowedBitrateSource = source;
                }
            }
        }
        return (highestAllowedBitrateSource == null) ? null : highestAllowedBitrateSource.getUrl();
    }

    @Override
    protected final void resolveVideoUrl(String realVideoUrl) {
        Catalog catalog = new Catalog(extractUrlPart(realVideoUrl, 1));
        String videoID = extractUrlPart(realVideoUrl, 0);
        catalog.findVideoByID(videoID, new LiveAtHomeVideoListener(this));
    }

}
