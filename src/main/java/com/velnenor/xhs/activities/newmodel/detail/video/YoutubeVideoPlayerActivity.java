/*
 * Plays a YouTube video inside the activity through the YouTube player library and records
 * analytics events at each stage. onCreate first asks DeviceHelper whether the installed YouTube
 * app meets version 4216; if it does not, the activity only shows a dialog titled with the app's
 * label. Otherwise it reduces the video_url extra to a bare video ID, inflates the player layout,
 * and hands the player view, the developer key from AppSettings and this activity to the view's a
 * field. The overridden a and b callbacks store the player, pass it the video ID and log start,
 * end and errors under experienceSourceId, and onDestroy releases the stored player.
 */
package com.velnenor.xhs.activities.newmodel.detail.video;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.android.youtube.player.f;
import com.google.android.youtube.player.h;
import com.google.android.youtube.player.i;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.device.DeviceHelper;
import com.velnenor.xhs.dialogs.builder.AlertDialogBuilder;
import com.velnenor.xhs.util.analytics.tracking.Analytics;
import com.velnenor.xhs.util.analytics.tracking.AnalyticsConfig;
import com.velnenor.xhs.util.settings.AppSettings;

public class YoutubeVideoPlayerActivity extends YouTubeBaseActivity implements f, h {
    /**
     * Static, so every instance shares it and it keeps the last value set; the analytics callbacks
     * read it, and if it was never set the concatenated labels begin with null.
     */
    private static String experienceSourceId;
    private final static String TAG = YoutubeVideoPlayerActivity.class.getSimpleName();
    private String videoId;
    /**
     * Stored on the first player callback, whether restored or not, so onDestroy can release it.
     */
    private com.google.android.youtube.player.d_2 youTubePlayer;

    // Opens the YouTube app page in the Play Store.
    static void openYoutubeStorePage(YoutubeVideoPlayerActivity activity) {
        activity.startActivity(new Intent("android.intent.action.VIEW",
                Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.youtube")));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // With an unsupported app only the dialog is shown; no layout is set and no player is
        // created.
        if (!DeviceHelper.getInstance().isAppVersionSupported("com.google.android.youtube", 4216)) {
            String title = getYoutubeAppLabel();
            // Falls back to the plain name when the app label cannot be read, for example when the
            // package is not installed.
            if (title == null || title.isEmpty()) {
                title = "YouTube";
            }
            AlertDialog.Builder builder = new AlertDialogBuilder(this).setTitle(title).setMessage(R.string.voucher_client_too_old).setPositiveButton(R.string.dialog_button_continue, new DismissListener(this));
            final AlertDialog dialog = builder.create();
            dialog.setOnDismissListener(new DismissHandler(this));

            dialog.show();

        } else {
            if (getIntent().getExtras() != null) {
                videoId = getIntent().getExtras().getString("video_url");
                new StringBuilder("Video URL:").append(videoId);
                experienceSourceId = getIntent().getExtras().getString("experience_source_id");

                Analytics.getTracker(AnalyticsConfig.config).trackEvent("Xperialounge_global_201206", "view_video", experienceSourceId, 1L);

                // A youtube.com value with the query v=abc123 becomes abc123; one without v, such
                // as a path ending in /embed/abc123, becomes its last path segment. A youtu.be
                // value also becomes its last segment, and any other value is kept as given.
                if (videoId != null && videoId.contains("youtube.com")) {
                    if (Uri.parse(videoId).getQueryParameter("v") != null) {
                        videoId = Uri.parse(videoId).getQueryParameter("v");
                    } else {
                        videoId = Uri.parse(videoId).getLastPathSegment();
                    }
                } else if (videoId != null && videoId.contains("youtu.be")) {
                    videoId = Uri.parse(videoId).getLastPathSegment();
                }
            }
            setContentView(R.layout.music_youtube_video_player);


            YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
            String developerKey = AppSettings.getInstance().developerKey;

            com.google.android.youtube.player.internal.c_2.a(developerKey, "Developer key cannot be null or empty");

            youTubeView.a.a(youTubeView, developerKey, this);

        }
    }

    /**
     * Returns the YouTube app's display label, or null if there is no package manager, the package
     * is not installed (the exception is swallowed) or the label is null.
     */
    private String getYoutubeAppLabel() {
        try {
            PackageManager packageManager = getPackageManager();
            if (packageManager != null) {
                ApplicationInfo youtubeAppInfo = packageManager.getApplicationInfo("com.google.android.youtube", 0);
                if (youtubeAppInfo != null) {
                    CharSequence youtubeAppLabel = packageManager.getApplicationLabel(youtubeAppInfo);
                    if (youtubeAppLabel != null) {
                        return youtubeAppLabel.toString();
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }

    @Override
    public final void a(com.google.android.youtube.player.c_2 result) {
        if (result != null) {
            new StringBuilder("Error initializing YouTube player: ").append(result.name());
        }
    }

    @Override
    public final void a(com.google.android.youtube.player.d_2 player, boolean wasRestored) {
        youTubePlayer = player;

        // A restored player is left as it is; a fresh one is passed the video ID, i.DEFAULT, an
        // a() call and this activity, in that order.
        if (!wasRestored && videoId != null) {
            try {
                youTubePlayer.a(videoId);

                youTubePlayer.a(i.DEFAULT);

                youTubePlayer.a();
                youTubePlayer.a(this);
            } catch (IllegalStateException e) {
                Analytics.getTracker(AnalyticsConfig.config).trackEvent("Xperialounge_global_201206", "view_video", experienceSourceId + "_youtube_on_load_video_exception_" + e.getMessage(), 1L);
                finish();
            }
        }

    }

    @Override
    public final void a() {
        Analytics.getTracker(AnalyticsConfig.config).trackEvent("Xperialounge_global_201206", "view_video", experienceSourceId + "_video_started", 1L);
    }

    /**
     * Logs the end event and closes with RESULT_OK, so the caller receives a success result when
     * the video reaches its end.
     */
    @Override
    public final void b() {
        Analytics.getTracker(AnalyticsConfig.config).trackEvent("Xperialounge_global_201206", "view_video", experienceSourceId + "_video_reached_end", 1L);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public final void a(com.google.android.youtube.player.e reason) {
        if (reason != null) {
            new StringBuilder("Error while running YouTube player: ").append(reason.name());
            // The reason name is joined to the label with no separator.
            Analytics.getTracker(AnalyticsConfig.config).trackEvent("Xperialounge_global_201206", "view_video", experienceSourceId + "_youtube_onError" + reason.name(), 1L);
        }
    }

    @Override
    protected void onDestroy() {
        if (youTubePlayer != null) {
            try {
                youTubePlayer.b();
                // The cast selects the overload of a that takes an h, since a is overloaded; null
                // is passed where this activity was passed during setup.
                youTubePlayer.a((h) null);
            } catch (IllegalStateException e) {
                Analytics.getTracker(AnalyticsConfig.config).trackEvent("Xperialounge_global_201206", "view_video", experienceSourceId + "_youtube_onDestory_exception_" + e.getMessage(), 1L);
            }
        }
        super.onDestroy();
    }
}
