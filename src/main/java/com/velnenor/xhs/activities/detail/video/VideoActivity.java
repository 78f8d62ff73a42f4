package com.velnenor.xhs.activities.detail.video;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;

import androidx.fragment.app.FragmentActivity;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.BaseActivity;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.widget.ExperienceVideoView;

/**
 * Play different kind of video formats within Xl app.
 * <p>
 * All these video formats are defined in the implementing subclasses. Each one of these subclasses
 * are responsible for converting the input url in a {@link String} format into a playable url format
 * for the {@link ExperienceVideoView}. Then these classes can start playing the video format.
 */
public abstract class VideoActivity extends FragmentActivity
        implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    private String videoUrl;

    // state fields
    private int playbackOffset = 0;
    /**
     * Package-private so VideoStartedListener can clear it when playback starts.
     */
    boolean finishedPlaying = false;

    // views
    private ExperienceVideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video);

        String experienceSourceId = getIntent().getStringExtra("experience_source_id");
        XLTrackersManager.getTracker().trackSendEvent(
                "Xperialounge_global_201206", "view_video", experienceSourceId, 1L);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setBackgroundDrawableResource(android.R.color.black);

        // finish() writes the current position back under this same key, in the result intent.
        playbackOffset = getIntent().getIntExtra("video_offset_extra", 0);
        if (savedInstanceState != null) {
            playbackOffset = savedInstanceState.getInt("video_offset_extra", playbackOffset);
        }

        initVideoView();

        // Saved state is checked before the intent. If neither holds "video_url", subclasses
        // receive null.
        String videoUrl = null;
        if (savedInstanceState != null) {
            videoUrl = savedInstanceState.getString("video_url");
        }
        if (videoUrl == null && getIntent() != null && getIntent().getExtras() != null) {
            videoUrl = getIntent().getExtras().getString("video_url");
        }
        resolveVideoUrl(videoUrl);
    }

    /**
     * Resolve playable video url format for the {@link ExperienceVideoView} depending on
     * {@code videoURL} input format. Then it should start playing the video using
     * {@link #setVideoUrl(String)}.
     * @param videoURL a {@link String} url which needs to be transformed in a playable video
     * format.
     */
    protected abstract void resolveVideoUrl(String videoURL);

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("video_offset_extra", playbackOffset);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stored so that onResume can seek back to it.
        playbackOffset = videoView.getCurrentPosition();
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseActivity.launchStart(this);
        // finish() only requests closing, so the rest of this method still runs.
        if (finishedPlaying) {
            finish();
        }
        // The listeners and a new MediaController are attached again on every resume.
        initVideoView();
        videoView.seekTo(playbackOffset);
        if (!videoView.paused) {
            videoView.start();
        }
    }

    private void initVideoView() {
        videoView = (ExperienceVideoView)findViewById(R.id.video_view);

        videoView.setOnVideoStartedListener(new VideoStartedListener(this));

        videoView.setKeepScreenOn(true);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);

        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
    }

    /**
     * A null or empty url does nothing, so playback waits until setVideoUrl supplies one.
     */
    private void startPlayback() {
        if (videoUrl != null && videoUrl.length() > 0) {
            new StringBuilder("playVideo() url: ").append(videoUrl);
            videoView.setVideoURI(Uri.parse(videoUrl));
            videoView.start();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Buffering updates are registered only once the player is prepared.
        mp.setOnBufferingUpdateListener(this);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The flag is set before finish() so the result reports a completed playback.
        finishedPlaying  = true;
        finish();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        new StringBuilder("onError() ").append(mp).append(" ").append(what).append(" ").append(extra);
        // Returning false lets MediaPlayer also call onCompletion, which finishes the activity.
        return false;
    }

    /**
     * This method should be called with the resolved playable video url in String format.
     *
     * @param finalVideoURL a playable video url in {@link String} format.
     */
    protected final void setVideoUrl(String finalVideoURL) {
        // startPlayback reads this field rather than a parameter.
        videoUrl = finalVideoURL;
        new StringBuilder("onVideoUrlExtracted: ").append(videoUrl);
        startPlayback();
    }

    @Override
    public void finish() {
        // Results go into the launching intent, so its original extras are returned as well.
        // videoView is set in onCreate before any url is resolved.
        playbackOffset = videoView.getCurrentPosition();
        Intent i = getIntent();
        i.putExtra("video_offset_extra", playbackOffset);
        i.putExtra("video playing_extra", videoView.isPlaying());
        i.putExtra("video_finished_playing", finishedPlaying);
        setResult(RESULT_OK, i);
        super.finish();
    }

}
