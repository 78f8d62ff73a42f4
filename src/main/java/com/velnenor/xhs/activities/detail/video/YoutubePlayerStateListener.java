package com.velnenor.xhs.activities.detail.video;

import com.google.android.youtube.player.i;

/**
 * Logs each state change with the position in whole seconds. Integer division truncates, so 2999
 * ms logs as 2.
 */
final class YoutubePlayerStateListener implements i {

    final YoutubeVideoPlayerActivity activity;

    YoutubePlayerStateListener(YoutubeVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        activity.logPlaybackEvent("playing",
                activity.youTubePlayer.a() / 1000);
    }

    @Override
    public final void b() {
        activity.logPlaybackEvent("paused",
                activity.youTubePlayer.a() / 1000);
    }

    @Override
    public final void c() {
        activity.logPlaybackEvent("stopped",
                activity.youTubePlayer.a() / 1000);
    }

    @Override
    public final void d() {
    }

    @Override
    public final void a(int playbackPositionInMillis) {
        activity.logPlaybackEvent("seekTo",
                playbackPositionInMillis / 1000);
    }
}
