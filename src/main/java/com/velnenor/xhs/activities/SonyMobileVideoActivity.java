/*
 * Plays the incoming video URL directly, with no lookup or rewriting.
 */
package com.velnenor.xhs.activities;

public class SonyMobileVideoActivity extends VideoActivity {

    @Override
    protected final void resolveVideoUrl(String url) {
        playVideo(url);
    }
}
