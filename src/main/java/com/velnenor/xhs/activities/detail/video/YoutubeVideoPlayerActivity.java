/*
 * Plays a YouTube video in the app through the YouTube player API. When the YouTube app check
 * fails, it instead shows a dialog whose button leads to the app's store page and whose dismissal
 * finishes the activity. onCreate reads the url and analytics details from the intent, reduces the
 * url to a video id and initializes the player view. onInitializationSuccess then loads and plays
 * the id and attaches the listeners. Playback events go to logPlaybackEvent, other outcomes become
 * tracker events, and reaching the end finishes the activity with RESULT_OK.
 */
package com.velnenor.xhs.activities.detail.video;

import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.BaseActivity;
import com.velnenor.xhs.service.clientconfig.ServerUrls;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;
import com.velnenor.xhs.util.analytics.internal.serializable.ExperienceInfo;
import com.velnenor.xhs.util.date.PackageUtils;

/**
 * Activity to play YouTube videos within Xl framework
 */
public class YoutubeVideoPlayerActivity extends YouTubeBaseActivity
        implements YouTubePlayer.OnInitializedListener
        , YouTubePlayer.PlayerStateChangeListener {
    static final String TAG = "YoutubeVideoPlayerActivity";
    /**
     * Null until onInitializationSuccess stores it; YoutubePlayerStateListener reads it for the
     * current time.
     */
    YouTubePlayer youTubePlayer;
    /**
     * Starts as the intent's url and is narrowed to the bare id in onCreate; it stays null without
     * intent extras, so nothing is loaded.
     */
    private String videoId;

    // url passed to the Intent used to start the activity
    private String videoUrl;

    private VideoStartSource videoStartedFrom;
    /**
     * Static, so every instance shares the id set by the most recent onCreate; it labels every
     * tracker event.
     */
    private static String experienceSourceId;
    private int experienceSourceVersion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Player setup runs only when this check on the YouTube app passes; otherwise the else
        // branch shows the install dialog.
        if (PackageUtils.getInstance().isAppEnabled("com.google.android.youtube", 4216)) {
            if (getIntent().getExtras() != null) {
                videoId = getIntent().getExtras().getString("video_url");
                // The full url is kept for the playback log, since videoId is rewritten below.
                videoUrl = videoId;
                new StringBuilder("Video URL:").append(videoId);

                videoStartedFrom = (VideoStartSource) getIntent().getExtras().getSerializable(
                        "video_started_from_extra");
                experienceSourceId = getIntent().getExtras()
                        .getString("experience_source_id");

                experienceSourceVersion = getIntent().getExtras().getInt(
                        "experience_source_version");

                XLTrackersManager.getTracker().trackSendEvent(
                        "Xperialounge_global_201206", "view_video", experienceSourceId, 1L);

                // Both tests use contains. For a youtube.com url the v query value wins, e.g. a
                // query v=abc123 gives abc123; without it the last path segment is used, as with
                // /embed/abc123. A youtu.be url takes its last path segment, and any other text is
                // used as the id unchanged.
                if (videoId.contains(YOUTUBE_COM_PREFIX)) {
                    if (Uri.parse(videoId).getQueryParameter(QUERY_PARAMETER_V) != null) {
                        videoId = Uri.parse(videoId).getQueryParameter(QUERY_PARAMETER_V);
                    } else {
                        videoId = Uri.parse(videoId).getLastPathSegment();
                    }
                } else if (videoId.contains(YOUTUBE_DOT_BE_PREFIX)) {
                    videoId = Uri.parse(videoId).getLastPathSegment();
                }
            }
            setContentView(R.layout.music_youtube_video_player);
            YouTubePlayerView view = (YouTubePlayerView) findViewById(R.id.youtube_view);
            String apiKey = ServerUrls.getInstance().youtubeApiKey;
            // This activity is the init listener, so the outcome arrives in
            // onInitializationSuccess or onInitializationFailure.
            view.initialize(apiKey, this);
        } else {
            String appName = getYoutubeAppLabel();
            if (appName == null || appName.isEmpty()) {
                appName = YOUTUBE;
            }
            AlertDialog dialog = new AlertDialog.Builder(this).setTitle(appName).setMessage(
                    R.string.voucher_client_too_old).setPositiveButton(
                    R.string.dialog_button_continue, new YoutubeInstallClickListener(this))
                    .create();

            // Dismiss listeners fire on any way of closing the dialog, so closing it always
            // finishes the activity.
            dialog.setOnDismissListener(new YoutubeDialogDismissListener(this));
            dialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseActivity.launchStart(this);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Looks up the YouTube package's display label; returns null if the package manager, app info
     * or label is missing, or the package is not installed.
     */
    private String getYoutubeAppLabel() {
        try {
            PackageManager pm = getPackageManager();
            if (pm != null) {
                ApplicationInfo ai = pm.getApplicationInfo(YOUTUBE_APP_ID, 0);
                if (ai != null) {
                    CharSequence appName = pm.getApplicationLabel(ai);
                    if (appName != null) {
                        return appName.toString();
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return null;
    }

    // YouTube Player methods
    @Override
    public final void onInitializationFailure(YouTubePlayer.Provider provider,
            YouTubeInitializationResult youTubeInitializationResult) {
        // Nothing retries or finishes on failure; the activity stays on screen without a player.
        if (youTubeInitializationResult != null) {
            new StringBuilder("Error initializing YouTube player: ")
                    .append(youTubeInitializationResult.name());
        }
    }

    @Override
    public final void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
            boolean wasRestored) {
        youTubePlayer = player;

        // When wasRestored is true the player resumes its saved state, so the video is not loaded
        // again.
        if (!wasRestored && videoId != null) {
            try {
                youTubePlayer.loadVideo(videoId);
                youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                youTubePlayer.play();
                // Listeners are attached after play(); if loading throws IllegalStateException
                // they are never attached, and the activity finishes after a tracker event.
                youTubePlayer.setPlaybackEventListener(new YoutubePlayerStateListener(this));
                youTubePlayer.setPlayerStateChangeListener(this);
            } catch (IllegalStateException ex) {
                XLTrackersManager.getTracker().trackSendEvent(
                        "Xperialounge_global_201206",
                        "view_video",
                        experienceSourceId + "_youtube_on_load_video_exception_" + ex.getMessage(),
                        1L);

                finish();
            }
        }

    }

    /**
     * Sends one internal log record per playback event, carrying the experience id and version,
     * the original intent url rather than the id, the event name, the position in seconds and the
     * start source label.
     */
    void logPlaybackEvent(String playbackEvent, int currentPositionInSecond) {

        LogData logData = new LogData.Builder().with(
                "experience", new ExperienceInfo(
                        experienceSourceId, experienceSourceVersion)).with(
                "experienceId", experienceSourceId).with(
                "videoUrl", videoUrl).with(
                "playbackEvent", playbackEvent).with(
                "playbackEventPosition", currentPositionInSecond).with(
                "videoSource", videoStartedFrom.toString()
        ).build();

        InternalLogger.send("xl::experience::video_viewed", logData);
    }

    @Override
    public final void onVideoStarted() {
        XLTrackersManager.getTracker().trackSendEvent(
                "Xperialounge_global_201206",
                "view_video",
                experienceSourceId + "_video_started",
                1L);
    }

    /**
     * Within this class, the natural end is the only path that sets RESULT_OK before finishing.
     */
    @Override
    public final void onVideoEnded() {
        XLTrackersManager.getTracker().trackSendEvent(
                "Xperialounge_global_201206",
                "view_video",
                experienceSourceId + "_video_reached_end",
                1L);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public final void onError(YouTubePlayer.ErrorReason errorReason) {
        // Errors are only tracked, by reason name appended to the experience id; playback is not
        // stopped or finished here.
        if (errorReason != null) {
            new StringBuilder("Error while running YouTube player: ").append(errorReason.name());
            XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206",
                    "view_video",
                    experienceSourceId + "_youtube_onError" + errorReason.name(),
                    1L);
        }
    }

    @Override
    public void onDestroy() {
        // Null if the app check failed or initialization never succeeded, so there are no
        // listeners to clear.
        if (youTubePlayer != null) {
            try {
                // Both listeners are cleared. An IllegalStateException is
                // reported rather than thrown, so super.onDestroy still runs.
                youTubePlayer.setPlaybackEventListener(null);
                youTubePlayer.setPlayerStateChangeListener(null);
            } catch (IllegalStateException exc) {
                XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206",
                        "view_video",
                        experienceSourceId + "_youtube_onDestory_exception_" + exc.getMessage(),
                        1L);

            }
        }
        super.onDestroy();
    }

    /**
     * Matched with contains anywhere in the url, not as a prefix.
     */
    private static final String YOUTUBE_COM_PREFIX = "youtube.com";

    private static final String YOUTUBE_DOT_BE_PREFIX = "youtu.be";

    private static final String YOUTUBE = "YouTube";

    private static final String YOUTUBE_APP_ID = "com.google.android.youtube";

    /**
     * Query parameter that carries the video id in youtube.com urls.
     */
    private static final String QUERY_PARAMETER_V = "v";
}
