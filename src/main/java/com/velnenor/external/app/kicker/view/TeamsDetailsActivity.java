/*
 * Shows one team's detail screen from the TeamItem passed in the "TEAM" intent extra. It sets the
 * flag and upper-cased country name, hides the previous matches and ranking sections, and starts a
 * request for the team's data, with TeamDetailsCallback receiving the reply. When
 * UiUtils.videosEnabled is set, it also loads videos for the team's country code into a horizontal
 * list. The video views stay hidden until setVideosVisible shows them. The request is kept in a
 * field so onDestroy can cancel it.
 */
package com.velnenor.external.app.kicker.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnenor.external.app.kicker.data.video.MatchPredictionsLoader;
import com.velnenor.external.app.kicker.model.KickerRequestObject;
import com.velnenor.external.app.kicker.model.TeamItem;
import com.velnenor.external.app.kicker.util.AppConstants;
import com.velnenor.external.app.kicker.util.CountryCode;
import com.velnenor.external.app.kicker.util.HttpMethod;
import com.velnenor.external.app.kicker.util.KickerRequestTask;
import com.velnenor.external.app.kicker.util.TextStyle;
import com.velnenor.external.app.kicker.util.UiUtils;

public class TeamsDetailsActivity extends KickerBaseActivity {

    private TeamItem team;

    /**
     * Start hidden in onCreate.
     */
    View previousMatchesView;
    View rankingView;
    /**
     * Only assigned when videos are enabled; otherwise they stay null.
     */
    private View videosTitleView;
    private View videosView;

    private KickerRequestTask teamRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The activity needs a TeamItem parcelable under "TEAM" in its extras.
        team = getIntent().getExtras().getParcelable("TEAM");
        int appConstant = AppConstants.appConstant;
        setupActionBar(com.sonyericsson.xhs.R.layout.kicker_teams_details_layout, 2);
        ImageView thumb = (ImageView)findViewById(com.sonyericsson.xhs.R.id.teams_thumb);
        TextView titleTV =
            (TextView)findViewById(com.sonyericsson.xhs.R.id.teams_title_text_view);
        UiUtils.applyTextStyle(titleTV, TextStyle.CONDENSED);
        thumb.setImageResource(team.getResFlag());
        // The team's country code must name a CountryCode constant, because valueOf is used to
        // look up the display name.
        titleTV.setText(CountryCode.valueOf(team.getCountryCode()).getName().toUpperCase());

        previousMatchesView = findViewById(
                com.sonyericsson.xhs.R.id.TeamsDetailsPreviousMatchesFragment);
        previousMatchesView.setVisibility(View.GONE);

        rankingView = findViewById(
                com.sonyericsson.xhs.R.id.ll_team_detail_ranking);
        rankingView.setVisibility(View.GONE);

        // The URL is the built "/public/team/" path followed by the team's country id.
        KickerRequestObject request = new KickerRequestObject(HttpMethod.GET,
                KickerRequestTask.buildUrl("/public/team/") + team.getCountryID(),
                null, 0);

        teamRequest = new KickerRequestTask(request,
                new TeamDetailsCallback(this));

        teamRequest.execute();

        if (UiUtils.videosEnabled)
        {
            videosTitleView =
                    findViewById(com.sonyericsson.xhs.R.id.tv_videos_title);
            videosView = findViewById(com.sonyericsson.xhs.R.id.fl_videos_view);

            ProgressBar videosLoading = (ProgressBar)
                    findViewById(com.sonyericsson.xhs.R.id.pg_video_loading);
            TextView noVideos = (TextView)findViewById(com.sonyericsson.xhs.R.id.tv_no_video);

            LinearLayoutAsListView videoListView = (LinearLayoutAsListView)
                    findViewById(com.sonyericsson.xhs.R.id.ll_videos_content);
            videoListView.setOrientation(LinearLayout.HORIZONTAL);

            // The video section starts hidden while loading.
            setVideosVisible(false);

            videoListView.setOnItemClickListener(
                    new TeamVideoItemClickListener(this, videoListView));

            // Videos are looked up by the team's country code. VideoLoadCallback gets the list,
            // the spinner and the empty message so it can update them.
            new MatchPredictionsLoader(team.getCountryCode()).load(new VideoLoadCallback(
                    this, videoListView, videosLoading, noVideos));
        }
    }

    final void setVideosVisible(boolean visible)
    {
        // Each view is null-checked because both are only found when videos are enabled.
        if (videosTitleView != null)
        {
            videosTitleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (videosView != null)
        {
            videosView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDestroy()
    {
        // The pending team request is cancelled before the activity is torn down.
        if (teamRequest != null)this.teamRequest.cancel();
        super.onDestroy();
    }
}
