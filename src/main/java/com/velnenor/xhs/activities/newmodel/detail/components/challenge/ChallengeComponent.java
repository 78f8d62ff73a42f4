/*
 * Builds the challenge row of the detail screen and sends its two taps to different screens.
 * createView has the inherited createActionButton set up the button with this component as its
 * listener. It then fills the status text from the challenge's user score and puts the same
 * listener on that text. onClick tells the two apart by view id. The inherited activity and view
 * fields must be usable by the time createView reads them.
 */
package com.velnenor.xhs.activities.newmodel.detail.components.challenge;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.challenge.AbstractTabbedChallengeActivity;
import com.velnenor.xhs.activities.challenge.LeaderboardsActivity;
import com.velnenor.xhs.activities.newmodel.detail.components.DetailComponent;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.model.modules.Challenge;
import com.velnenor.xhs.experiencenewmodel.model.modules.UserScore;

/**
 * The UCL challenge row: its button opens the challenge's tabs (overall, rounds, prizes), its
 * status line shows the user's score and opens the leaderboards.
 */
public class ChallengeComponent extends DetailComponent implements View.OnClickListener {

    /**
     * Gives the id passed to both destinations: the leaderboards and the tabbed challenge screen.
     */
    private final Experience experience;
    private final Challenge challenge;

    public ChallengeComponent(Experience experience, Challenge challenge) {
        this.experience = experience;
        this.challenge = challenge;
    }

    @Override
    public boolean isInteractive() {
        return true;
    }

    @Override
    public View createView() {
        createActionButton(activity.getString(R.string.drawer_category_title_challenges), this);
        TextView status = (TextView) view.findViewById(R.id.detail_component_status_bar_text);
        UserScore score = challenge.getUserScore();
        // A null score and the UNAVAILABLE marker both fall back to the dots placeholder.
        // Otherwise a score of 120 at rank 7 shows as "120 / 7".
        if (score != null && score.getScore() != UserScore.UNAVAILABLE) {
            status.setText(score.getScore() + " / " + score.getRank());
        } else {
            status.setText(R.string.leaderboard_dots);
        }
        // The listener is set whichever text was shown, so the placeholder opens the leaderboards
        // too.
        status.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the status text is checked by id. Every other clicked view, such as the action
        // button, opens the tabbed challenge screen with the experience id under
        // "key_experience_id".
        if (v.getId() == R.id.detail_component_status_bar_text) {
            LeaderboardsActivity.start(activity, experience);
        } else {
            activity.startActivity(new Intent(activity, AbstractTabbedChallengeActivity.class)
                    .putExtra("key_experience_id", experience.id));
        }
    }
}
