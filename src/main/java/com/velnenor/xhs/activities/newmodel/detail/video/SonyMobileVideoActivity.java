/*
 * Plays the given URL as is, with no lookup, through the base class's playVideo.
 */
package com.velnenor.xhs.activities.newmodel.detail.video;

public class SonyMobileVideoActivity extends VideoActivity {
    @Override
    protected final void loadVideo(String url) {
        playVideo(url);
    }
}
