/*
 * Hosts the leaderboard screen for one experience, identified by an id passed in the launch
 * intent. start() puts the id in the intent and onCreate reads it into experienceId before
 * inflating the layout, so GlobalTabFragment can read it when its view is created.
 */
package com.velnenor.xhs.activities.challenge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.newmodel.BaseLoyaltyLevelActivity;
import com.velnenor.xhs.experiencenewmodel.Experience;

public class LeaderboardsActivity extends BaseLoyaltyLevelActivity {

    /**
     * Package-private so GlobalTabFragment can read it; null if the intent lacked the extra.
     */
    String experienceId;

    public static void start(Context context, Experience experience) {
        Intent intent = new Intent(context, LeaderboardsActivity.class);
        intent.putExtra("key_experience_id", experience.id);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView so the id is in place before any layout-created view is
        // built.
        experienceId = getIntent().getStringExtra("key_experience_id");
        setContentView(R.layout.leaderboard_activity);
    }

    @Override
    public final void initDrawer() {
    }

    @Override
    public final void onMembershipUpdated() {
        super.onMembershipUpdated();
    }
}
