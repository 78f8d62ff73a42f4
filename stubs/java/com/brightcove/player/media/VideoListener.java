package com.brightcove.player.media;

import com.brightcove.player.model.Video;

/**
 * Stand-in for the Brightcove player SDK's VideoListener: the answer to a catalog look-up.
 */
public interface VideoListener {

    void onVideo(Video video);

    void onError(String error);
}
