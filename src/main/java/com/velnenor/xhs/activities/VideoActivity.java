/*
 * Base class for full-screen video playback. Subclasses implement resolveVideoUrl to turn the
 * incoming URL into a playable one and then call playVideo. The playback position is kept across
 * pause, resume and saved state. finish writes the position, playing state and completion flag
 * back into the launch intent as the result. Completion sets the finished flag and closes, and a
 * resume after completion also closes.
 */
package com.velnenor.xhs.activities;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;
import android.widget.MediaController;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.ui.ExperienceVideoView;

public abstract class VideoActivity extends FragmentActivity implements OnBufferingUpdateListener, OnCompletionListener, OnPreparedListener,
        OnErrorListener {

    /**
     * Same extra name the launching code and VevoVideoActivity use for the video address.
     */
    private static final String KEY_VIDEO_URL = "video_url";

    protected static final String KEY_VIDEO_OFFSET = "video_offset_extra";
    protected static final String KEY_VIDEO_PLAYING = "video playing_extra";
    protected static final String KEY_VIDEO_FINISHED_PLAYING = "video_finished_playing";

    private int playbackOffset = 0;

    private ExperienceVideoView videoView;

    private String videoUrl;

    private boolean finishedPlaying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.black);

        // The start offset comes from saved state or else the launch intent, and is updated on each pause.
        playbackOffset = getIntent().getIntExtra(KEY_VIDEO_OFFSET, 0);
        // Saved state wins over the intent. For example, an intent offset of 5000 and a saved
        // 12000 resume at 12000.
        if (savedInstanceState != null) {
            playbackOffset = savedInstanceState.getInt(KEY_VIDEO_OFFSET, playbackOffset);
        }

        // The video view must be bound before resolveVideoUrl, because playVideo uses it.
        initVideoView();

        String url = null;

        if (savedInstanceState != null) {
            url = savedInstanceState.getString(KEY_VIDEO_URL);
        }

        // Falls back to the intent extras, so resolveVideoUrl may still receive null.
        if (url == null && getIntent() != null && getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString(KEY_VIDEO_URL);
        }

        resolveVideoUrl(url);
    }

    protected abstract void resolveVideoUrl(String url);

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_VIDEO_OFFSET, playbackOffset);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The position is taken before pausing so onResume can seek back to it.
        playbackOffset = videoView.getCurrentPosition();
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Close the activity if finished playing
        if (finishedPlaying) {
            finish();
        }

        // Restore state
        initVideoView();
        videoView.seekTo(playbackOffset);
        if (!videoView.isPaused()) {
            videoView.start();
        }
    }

    private void initVideoView() {
        videoView = (ExperienceVideoView) findViewById(R.id.video_view);
        videoView.setActivity(this);
        videoView.setKeepScreenOn(true);

        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);

        // Use the default Android MediaController
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        // Called when the Media player is prepared and ready to run.
        mediaplayer.setOnBufferingUpdateListener(this);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        // Close the activity when the full video has finished
        finishedPlaying = true;
        finish();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

        // Called as media file is streamed or cached to device. Percentage
        // buffered is 'percent'.
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        // Returning false means MediaPlayer then calls onCompletion, so a playback error ends in
        // finish with the finished flag set.
        return false;
    }

    /**
     * Resetting the flag stops the next onResume from closing the activity.
     */
    public final void clearFinishedFlag() {
        finishedPlaying = false;
    }

    protected final void playVideo(String url) {
        videoUrl = url;

        // A null or empty URL leaves the view idle without starting playback.
        if (videoUrl != null && videoUrl.length() > 0) {
            videoView.setVideoURI(Uri.parse(videoUrl));
            videoView.start();
        }
    }

    protected final void closeVideo() {
        finish();
    }

    @Override
    public void finish() {
        // Send back video state
        playbackOffset = videoView.getCurrentPosition();

        Intent intent = getIntent();
        intent.putExtra(KEY_VIDEO_OFFSET, playbackOffset);
        intent.putExtra(KEY_VIDEO_PLAYING, videoView.isPlaying());
        intent.putExtra(KEY_VIDEO_FINISHED_PLAYING, finishedPlaying);

        setResult(Activity.RESULT_OK, intent);

        super.finish();
    }
}
