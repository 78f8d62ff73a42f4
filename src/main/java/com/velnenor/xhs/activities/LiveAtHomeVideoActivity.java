package com.velnenor.xhs.activities;

import com.brightcove.player.media.Catalog;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.SourceCollection;

/**
 * LiveAtHome video client.
 */
public class LiveAtHomeVideoActivity extends VideoActivity {

    /**
     * Base identifier
     */
    static final String TAG = LiveAtHomeVideoActivity.class.getName();

    /**
     * Prefix of LiveAtHome video urls, followed by the video id and the account id.
     */
    private static final String LIVE_AT_HOME_SCHEME = "liveathome://";

    /**
     * Returns the url of the source picked for the given type, or an empty string if there is no source collection.
     *
     * @param type The type that decides the bitrate limit.
     * @param sourceCollection The source collection containing sources of different bitrates.
     * @return The url of the picked source.
     */
    static String findSourceUrlForType(final int type, final SourceCollection sourceCollection) {
        // An empty string means no collection, while findSourceUrlByBitrate returns null when no
        // source is below the limit. Callers must handle both.
        if (sourceCollection == null) {
            return "";
        }
        // Types 1 and 0 cap the bitrate. Any other type uses Integer.MAX_VALUE, which leaves
        // practically no cap.
        if (type == 1) {
            return findSourceUrlByBitrate(sourceCollection, 56623104);
        } else if (type == 0) {
            return findSourceUrlByBitrate(sourceCollection, 393216);
        }
        return findSourceUrlByBitrate(sourceCollection, Integer.MAX_VALUE);
    }

    /**
     * Finds the video source with the highest bitrate below the given bitrate.
     *
     * @param sourceCollection The source collection containing sources of different bitrates.
     * @param sourceBit The bitrate the source has to stay below.
     * @return The url of the found source, or null if there is none.
     */
    private static String findSourceUrlByBitrate(final SourceCollection sourceCollection, final int sourceBit) {
        Source suitableSource = null;
        for (Source source : sourceCollection.getSources()) {
            // The limit is exclusive: a source exactly at the limit is skipped. Among equal
            // bitrates, the first one found is kept. Example: sources 300000, 500000 and 200000
            // with limit 393216 give the 300000 one.
            final boolean isSuitable = source.getBitRate().intValue() >= sourceBit;
            if (isSuitable || suitableSource != null && suitableSource.getBitRate().intValue() >= source.getBitRate().intValue()) {
                //Do nothing
            } else {
                suitableSource = source;
            }
        }

        return suitableSource != null ? suitableSource.getUrl() : null;
    }

    @Override
    protected final void resolveVideoUrl(final String videoUrl) {
        final String accountId = parseLiveAtHomeUrl(videoUrl, 1);
        final String videoId = parseLiveAtHomeUrl(videoUrl, 0);

        final Catalog catalog = new Catalog(accountId);
        catalog.findVideoByID(videoId, new CatalogCallback(this));
    }

    private static String parseLiveAtHomeUrl(final String liveAtHomeUrl, final int arrayIndex) {
        if (liveAtHomeUrl != null && liveAtHomeUrl.startsWith(LIVE_AT_HOME_SCHEME)) {
            // After the startsWith check this is always 0.
            final int startIndex = liveAtHomeUrl.indexOf(LIVE_AT_HOME_SCHEME);
            if (startIndex != -1) {
                final String[] allIds = liveAtHomeUrl.substring(startIndex + LIVE_AT_HOME_SCHEME.length()).split(":");
                if (allIds != null && allIds.length == 2) {
                    return allIds[arrayIndex];
                }
            }
        }
        return "";
    }
}
