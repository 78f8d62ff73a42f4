package com.velnenor.xhs.activities.newmodel.detail.video;

import com.brightcove.player.media.Catalog;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.SourceCollection;

public class LiveAtHomeVideoActivity extends VideoActivity {
    static final String className = LiveAtHomeVideoActivity.class.getName();

    private static String getUrlPart(String url, int part) {
        //"liveathome://%s:%s"
        if (url != null && url.startsWith("liveathome://")) {
            int startIndex = url.indexOf("liveathome://");
            if (startIndex != -1) {
                startIndex += "liveathome://".length();
                String shardedString = url.substring(startIndex);
                String[] array = shardedString.split(":");
                if (array.length == 2) {
                    return array[part];
                }
            }
        }
        return "";
    }

    // Picks the source with the highest bit rate below maxBitRate.
    private static String pickSourceUrl(SourceCollection sources, int maxBitRate) {
        String sourceUrl = null;
        Source bestSource = null;
        for (Source source : sources.getSources()) {
            // A source at or above the cap keeps the previous best; a lower one replaces it only
            // if its bit rate is strictly higher, so ties keep the earlier source. With rates
            // 300000, 500000 and 900000 and a cap of 600000, the 500000 source wins.
            if (source.getBitRate() >= maxBitRate ) {
                source = bestSource;
            } else {
                if (bestSource != null) {
                    if (bestSource.getBitRate() >= source.getBitRate()) {
                        source = bestSource;
                    }
                }
            }
            bestSource = source;
        }

        // Stays null when no source is under the cap, including an empty collection, so the caller
        // gets null rather than "".
        if (bestSource != null) {
            sourceUrl = bestSource.getUrl();
        }


        return sourceUrl;
    }

    @Override
    protected final void loadVideo(String url) {
        Catalog c = new Catalog(getUrlPart(url, 1));
        c.findVideoByID(getUrlPart(url, 0), new LiveAtHomeVideoListener(this));
    }

    static String selectSourceUrl(String quality, SourceCollection sources) {
        if (sources == null) {
            return "";
        }
        // quality must not be null; any word other than hq or lq uses Integer.MAX_VALUE as the
        // cap, so every source below that rate can be picked.
        if (quality.equals("hq")) {
            return pickSourceUrl(sources, 56623104);
        }
        if (quality.equals("lq")) {
            return pickSourceUrl(sources, 393216);
        }
        return pickSourceUrl(sources, Integer.MAX_VALUE);
    }
}
