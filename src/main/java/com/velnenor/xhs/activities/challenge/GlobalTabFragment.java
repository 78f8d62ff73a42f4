/*
 * Builds the global leaderboard tab from the challenge module of the experience whose id the host
 * LeaderboardsActivity holds. onCreateView looks the experience up in the repository and inflates
 * the layout. It fills the top-three flags and scores when the board has at least three entries,
 * then shows either the user's rank table or a waiting message. Last, it animates a circular
 * progress bar whose fill reflects the user's rank. A rank or score of -1 is treated as not yet
 * known throughout.
 */
package com.velnenor.xhs.activities.challenge;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencenewmodel.ExperienceRepository;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.model.modules.Challenge;
import com.velnenor.xhs.experiencenewmodel.model.modules.Leaderboard;
import com.velnenor.xhs.experiencenewmodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencenewmodel.model.modules.Participant;
import com.velnenor.xhs.experiencenewmodel.model.modules.UserScore;
import com.velnenor.xhs.util.ui.FlagHelper;

public class GlobalTabFragment extends Fragment {

    /**
     * Label on the first line and the integer score on the second, e.g. the points label followed
     * by a newline and "120".
     */
    private static String pointsFormat = "%s\n%d";

    /**
     * Appends a colon to a label, turning a label into "label:".
     */
    private static String labelFormat = "%s:";

    /**
     * Participant total shown under the rank, e.g. 250 becomes "of 250".
     */
    private static String totalFormat = "of %d";

    private Challenge challenge;

    private ProgressBar progressBar;

    /**
     * Target fill on a 0 to 1000 scale; it stays 0 when the rank is unknown or no participant
     * count is available.
     */
    private int progress = 0;

    public static int titleResId = R.string.global_tab_title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a LeaderboardsActivity, or this cast throws; its experienceId is read
        // directly because the field is package-private.
        String id = ((LeaderboardsActivity) getActivity()).experienceId;
        Experience experience = ExperienceRepository.getInstance().getExperience(id);
        // With no experience found, challenge stays unset and every section below falls through to
        // its empty or waiting state.
        if (experience != null) {
            challenge = (Challenge) experience.getModule(ModulesType.UCL_CHALLENGE);
        }
        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the fragment returns the view and the container attaches
        // it.
        View view = li.inflate(R.layout.fragment_global_tab, container, false);

        // Indices 0 to 2 are read below, so fewer than three entries skips the podium and leaves
        // those views as the layout defines them.
        if (challenge != null && challenge.getLeaderboard() != null && challenge.getLeaderboard().getBoardList() != null
                && challenge.getLeaderboard().getBoardList().size() >= 3) {
            String countryCodeFirst = challenge.getLeaderboard().getBoardList().get(0).country;
            String countryCodeSecond = challenge.getLeaderboard().getBoardList().get(1).country;
            String countryCodeThird = challenge.getLeaderboard().getBoardList().get(2).country;
            
            ImageView imageView = (ImageView) view.findViewById(R.id.flagFirstPlace);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(FlagHelper.getFlagDrawable(countryCodeFirst));
            
            imageView = (ImageView) view.findViewById(R.id.flagSecondPlace);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(FlagHelper.getFlagDrawable(countryCodeSecond));
            
            imageView = (ImageView) view.findViewById(R.id.flagThirdPlace);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(FlagHelper.getFlagDrawable(countryCodeThird));
            
            int scoreFirst = challenge.getLeaderboard().getBoardList().get(0).score;
            int scoreSecond = challenge.getLeaderboard().getBoardList().get(1).score;
            int scoreThird = challenge.getLeaderboard().getBoardList().get(2).score;

            String pointsString = getString(R.string.points);

            String firstPlaceTextView = getText(R.string.leaderboard_dots).toString();
            // A score of -1 shows the dots placeholder instead of the points text.
            firstPlaceTextView = scoreFirst == -1 ? firstPlaceTextView : String.format(pointsFormat, pointsString,
                    scoreFirst);

            TextView textView = (TextView) view.findViewById(R.id.firstPlaceTextView);
            textView.setVisibility(View.VISIBLE);
            textView.setText(firstPlaceTextView);

            String secondPlaceTextView = getText(R.string.leaderboard_dots).toString();
            secondPlaceTextView = scoreSecond == -1 ? secondPlaceTextView : String
                    .format(pointsFormat, pointsString, scoreSecond);

            textView = (TextView) view.findViewById(R.id.secondPlaceTextView);
            textView.setVisibility(View.VISIBLE);
            textView.setText(secondPlaceTextView);

            String thirdPlaceTextView = getText(R.string.leaderboard_dots).toString();
            thirdPlaceTextView = scoreThird == -1 ? thirdPlaceTextView : String.format(pointsFormat, pointsString,
                    scoreThird);
            textView = (TextView) view.findViewById(R.id.thirdPlaceTextView);
            textView.setVisibility(View.VISIBLE);
            textView.setText(thirdPlaceTextView);
        }

        // The table needs a known rank and score plus the leaderboard for the participant total;
        // otherwise the waiting message is shown instead.
        if (challenge != null && challenge.getLeaderboard() != null && challenge.getUserScore() != null
                && challenge.getParticipant() != null && challenge.getUserScore().getRank() != -1
                && challenge.getUserScore().getScore() != -1) {
            UserScore userScore = challenge.getUserScore();
            Leaderboard leaderboard = challenge.getLeaderboard();
            Participant participant = challenge.getParticipant();
            String rankLabelText = getString(R.string.rank);
            rankLabelText = String.format(labelFormat, rankLabelText);
            String countryCodeUser = participant.getCountryCode();
            // Concatenating with an empty string turns the int rank into text for setText.
            String rankValueText = "" + userScore.getRank();
            String pointsLabelText = getString(R.string.points);
            pointsLabelText = String.format(labelFormat, pointsLabelText);
            String pointsValueText = "" + userScore.getScore();
            String totalParticipantsText = String.format(totalFormat, leaderboard.getNumberOfParticipants());

            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.scoreTable);
            linearLayout.setVisibility(View.VISIBLE);

            TextView textView = (TextView) view.findViewById(R.id.waitingForRank);
            // INVISIBLE rather than GONE keeps the message's space in the layout.
            textView.setVisibility(View.INVISIBLE);
            ImageView imageView = (ImageView) view.findViewById(R.id.progressbar_flagImageView);
            imageView.setVisibility(View.VISIBLE);

            imageView.setImageDrawable(FlagHelper.getFlagDrawable(countryCodeUser));

            textView = (TextView) view.findViewById(R.id.progressbar_rankTextView);
            textView.setVisibility(View.VISIBLE);
            textView.setText(rankLabelText);

            textView = (TextView) view.findViewById(R.id.progressbar_userRankTextView);
            textView.setVisibility(View.VISIBLE);
            textView.setText(rankValueText);

            textView = (TextView) view.findViewById(R.id.progressbar_pointsTextView);
            textView.setVisibility(View.VISIBLE);
            textView.setText(pointsLabelText);

            textView = (TextView) view.findViewById(R.id.progressbar_userPointsTextView);
            textView.setVisibility(View.VISIBLE);
            textView.setText(pointsValueText);

            textView = (TextView) view.findViewById(R.id.progressbar_totalUserTextView);
            textView.setVisibility(View.VISIBLE);
            textView.setText(totalParticipantsText);
        }
        else {
            // Hides the table but keeps its space, and shows the waiting-for-rank message in its
            // place.
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.scoreTable);
            linearLayout.setVisibility(View.INVISIBLE);
            TextView textView = (TextView) view.findViewById(R.id.waitingForRank);
            textView.setVisibility(View.VISIBLE);
        }

        progressBar = (ProgressBar) view.findViewById(R.id.circularGlobalProgressbar);
        // Fill scale: full bar for first place, empty for last.
        int max = 1000;

        if (challenge != null && challenge.getUserScore() != null && challenge.getLeaderboard() != null) {
            UserScore userScore = challenge.getUserScore();
            Leaderboard leaderboard = challenge.getLeaderboard();

            // An unknown rank or score forces an empty bar even if an earlier value was set.
            if (userScore == null || userScore.getRank() == -1 || userScore.getScore() == -1) {
                progress = 0;
            }
            else if (leaderboard.getNumberOfParticipants() > 0) {
                // First place fills the bar, last place leaves it empty
                float rank = userScore.getRank();
                // A participant count of zero or less skips this branch and leaves progress
                // unchanged.
                float numberOfParticipant = leaderboard.getNumberOfParticipants();
                // With one participant the formula below would divide by zero, so the bar is
                // simply full.
                if (numberOfParticipant == 1) {
                    progress = Math.round((float) max);
                }
                else {
                    // Linear by rank: with 5 participants, rank 1 gives 1 - 0/4 = 1 (1000), rank 3
                    // gives 1 - 2/4 = 0.5 (500), and rank 5 gives 0.
                    float percentDone = 1 - ((rank - 1) / (numberOfParticipant - 1));
                    progress = Math.round(percentDone * max);
                }
            }
        }
        // Animates the bar toward the computed progress over 2000 ms, starting as the view is
        // created.
        ProgressAnimation anim = new ProgressAnimation(this, progressBar, progress);
        anim.setDuration(2000);
        progressBar.startAnimation(anim);
        return view;
    }
}
