/*
 * Hosts a full-screen video that remembers where playback stopped. onCreate logs a view event,
 * reads the start offset and sets up the ExperienceVideoView. It then passes a URL, taken from
 * saved state first and the launching intent second, to the subclass's loadVideo, which is
 * expected to reach playVideo. Pause stores the position, resume reinstalls the view listeners and
 * seeks back to it, and finish returns the offset, playing state and completion flag as the
 * activity result.
 */
package com.velnenor.xhs.activities.newmodel.detail.video;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;
import android.widget.MediaController;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.util.analytics.tracking.Analytics;
import com.velnenor.xhs.util.analytics.tracking.AnalyticsConfig;
import com.velnenor.xhs.util.lifecycle.ActivityLifecycleRegistry;
import com.velnenor.xhs.widget.ExperienceVideoView;

public abstract class VideoActivity extends FragmentActivity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    private int playbackPosition = 0;
    private String videoUrl;
    private ExperienceVideoView videoView;
    /**
     * Set on completion and read by onResume and finish; true makes the next resume close the
     * activity.
     */
    boolean finishedPlaying = false;

    // Clears the finished flag; always returns false.
    static boolean clearFinishedPlaying(VideoActivity activity) {
        activity.finishedPlaying = false;
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video);
        // Assumes the launching intent has extras; with none, b is null and getString throws.
        Bundle b = getIntent().getExtras();
        String experienceId = b.getString("experience_source_id");
        Analytics.getTracker(AnalyticsConfig.config).trackEvent("Xperialounge_global_201206", "view_video", experienceId, 1L);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.black);

        // The start offset defaults to 0 when the caller passes none.
        playbackPosition = getIntent().getIntExtra("video_offset_extra", 0);
        // Must run before loadVideo, which may call playVideo and needs videoView.
        initVideoView();

        String url = null;
        // A URL in the saved state is preferred; the intent's URL is used only when that one is
        // absent.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("video_url");
        }

        if (url == null && getIntent() != null && getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString("video_url");
        }

        // url may still be null here; each subclass decides what to do with it.
        loadVideo(url);
    }

    protected abstract void loadVideo(String url);

    @Override
    public void onPause() {
        super.onPause();
        ActivityLifecycleRegistry.getInstance().unregister(this);
        // The position is read before pausing so that onResume can seek back to it.
        playbackPosition = videoView.getCurrentPosition();
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityLifecycleRegistry.getInstance().register(this);

        // finish() only asks for the activity to close; the steps below still run on this call.
        if (finishedPlaying) {
            finish();
        }

        // Each resume rebinds the listeners and creates a fresh MediaController on the same view.
        initVideoView();
        videoView.seekTo(playbackPosition);
        if (!videoView.prepared) {
            videoView.start();
        }

    }

    private void initVideoView() {
        videoView = (ExperienceVideoView) findViewById(R.id.video_view);
        videoView.setOnVideoStartedListener(new VideoStartedListener(this));
        videoView.setKeepScreenOn(true);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Buffering updates are requested only once the player is prepared; onBufferingUpdate does
        // nothing with them.
        mediaPlayer.setOnBufferingUpdateListener(this);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Set before finish so the result intent reports the video as finished and a later resume
        // closes the activity.
        finishedPlaying = true;
        VideoActivity.this.finish();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        new StringBuilder("onError() ").append(mediaPlayer).append(" ").append(i).append(" ").append(i2);
        return false; // False = I didn't handle this.
    }

    protected final void playVideo(String url) {
        videoUrl = url;
        new StringBuilder("onVideoUrlExtracted: ").append(videoUrl);
        // A null or empty URL leaves the view untouched.
        if (videoUrl != null && videoUrl.length() > 0) {
            new StringBuilder("playVideo() url: ").append(videoUrl);
            videoView.setVideoURI(Uri.parse(videoUrl));
            videoView.start();
        }
    }

    @Override
    public void finish() {
        // Reuses the launching intent, so its original extras go back along with the offset,
        // playing state and finished flag.
        playbackPosition = videoView.getCurrentPosition();
        Intent intent = getIntent();
        intent.putExtra("video_offset_extra", playbackPosition);
        intent.putExtra("video playing_extra", videoView.isPlaying());
        intent.putExtra("video_finished_playing", finishedPlaying);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
