/*
 * Forwards YouTube playback events to YoutubeVideoPlayerActivity.logPlaybackEvent with the
 * position in whole seconds; buffering changes are ignored.
 */
package com.velnenor.xhs.activities.detail.video;

import com.google.android.youtube.player.YouTubePlayer;

final class YoutubePlayerStateListener implements YouTubePlayer.PlaybackEventListener {

    final YoutubeVideoPlayerActivity activity;

    YoutubePlayerStateListener(YoutubeVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlaying() {
        // Reads the current time from the activity's player, which is stored before this listener
        // is attached; integer division truncates, so 12999 ms logs as 12.
        activity.logPlaybackEvent("playing",
                activity.youTubePlayer.getCurrentTimeMillis() / 1000);
    }

    @Override
    public final void onPaused() {
        activity.logPlaybackEvent("paused",
                activity.youTubePlayer.getCurrentTimeMillis() / 1000);
    }

    @Override
    public final void onStopped() {
        activity.logPlaybackEvent("stopped",
                activity.youTubePlayer.getCurrentTimeMillis() / 1000);
    }

    @Override
    public final void onBuffering(boolean isBuffering) {
    }

    @Override
    public final void onSeekTo(int playbackPositionInMillis) {
        // Logs the seek target passed in rather than the player's current time.
        activity.logPlaybackEvent("seekTo",
                playbackPositionInMillis / 1000);
    }
}
