/*
 * Fills a fragment with a horizontal video list and starts loading its videos. The list, loading
 * spinner and "no video" text come from the inflated layout. They are handed to
 * TeamVideosLoadCallback, which receives the loader's result. Item clicks go to
 * VideosItemClickListener, which is given the same list.
 */
package com.velnenor.external.app.kicker.view;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnenor.external.app.kicker.data.video.MatchPredictionsLoader;

public class TeamsDetailsVideosFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(
                com.sonyericsson.xhs.R.layout.kicker_teams_details_videos, container, false);

        ProgressBar videosLoading = (ProgressBar)
                rootView.findViewById(com.sonyericsson.xhs.R.id.pg_video_loading);
        TextView noVideos = (TextView)rootView.findViewById(com.sonyericsson.xhs.R.id.tv_no_video);

        LinearLayoutAsListView videoListView = (LinearLayoutAsListView)
                rootView.findViewById(com.sonyericsson.xhs.R.id.ll_videos_content);
        videoListView.setOrientation(LinearLayout.HORIZONTAL);
        videoListView.setOnItemClickListener(
                new VideosItemClickListener(this, videoListView));

        // The loader is built from two fixed codes, not from any argument given to the fragment.
        new MatchPredictionsLoader("BRA", "ESP").load(
                new TeamVideosLoadCallback(this, videoListView, noVideos, videosLoading));

        // The loaded videos arrive through the callback after this view is returned.
        return rootView;
    }

}
