/*
 * Opens the team video gallery screen using the video layout and action bar mode 2, the same mode
 * the other team screens use.
 */
package com.velnenor.external.app.kicker.view;

import android.os.Bundle;

import com.velnenor.external.app.kicker.util.AppConstants;

public class TeamsDetailsVideoGalleryActivity extends KickerBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        int appConstant = AppConstants.appConstant;
        this.setupActionBar(com.sonyericsson.xhs.R.layout.kicker_teams_details_video_layout, 2);
        this.findViewById(com.sonyericsson.xhs.R.id.TeamsDetailsVideoView);
    }
}
