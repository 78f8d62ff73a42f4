/*
 * Builds one leaderboard tab of a challenge: a podium with flags and scores for the top three, the
 * user's rank table or a waiting message, and a circular progress bar animated to the user's
 * relative standing. onCreate fetches the experience by id from ExperienceRepository, and
 * onCreateView takes its challenge module. Tab 0 reads the challenge-wide leaderboard and user
 * score. Later tabs read a matchday or challenge round through currentLeaderboard and
 * currentUserScore, which apply the same index rule. A rank or score of -1 is treated as not yet
 * known throughout.
 */
package com.velnenor.xhs.activities.challenge;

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
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.ExperienceRepository;
import com.velnenor.xhs.experiencenewmodel.model.modules.Challenge;
import com.velnenor.xhs.experiencenewmodel.model.modules.ChallengeRound;
import com.velnenor.xhs.experiencenewmodel.model.modules.Leaderboard;
import com.velnenor.xhs.experiencenewmodel.model.modules.Matchday;
import com.velnenor.xhs.experiencenewmodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencenewmodel.model.modules.Participant;
import com.velnenor.xhs.experiencenewmodel.model.modules.UserScore;
import com.velnenor.xhs.util.ui.FlagHelper;

public class RoundTabFragment extends Fragment {

    /**
     * These are the Bundle keys shared by newInstance and onCreate; the arguments are the
     * fragment's only source for the experience id and tab position.
     */
    private static final String EXPERIENCE_ID = "experience_id";
    private static final String TAB_POS_ID = "tab_pos";

    private Experience experienceModel;
    private Challenge challenge;
    private ProgressBar progressBar;
    private int tabPosition;
    /**
     * Progress in thousandths, passed to ProgressAnimation. As a field it keeps its earlier value
     * when no branch below sets it, which is 0 on the first build.
     */
    private int progressPercent = 0;

    /**
     * The values go through setArguments so the framework can rebuild the fragment with the same
     * experience and tab after recreation.
     */
    public static Fragment newInstance(String experienceID, int position) {

        Fragment fragment = new RoundTabFragment();

        Bundle args = new Bundle();
        args.putString(EXPERIENCE_ID, experienceID);
        args.putInt(TAB_POS_ID, position);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is filled by newInstance. An unknown id leaves experienceModel null, and
        // onCreateView then returns no view.
        String experienceId = getArguments().getString(EXPERIENCE_ID);
        experienceModel = ExperienceRepository.getInstance().getExperience(experienceId);
        tabPosition = getArguments().getInt(TAB_POS_ID);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (experienceModel == null) {
            return null;
        }

        challenge = (Challenge) experienceModel.getModule(ModulesType.UCL_CHALLENGE);

        View view = inflater.inflate(R.layout.fragment_global_tab, container, false);

        // The podium is filled only when the board has at least three entries; with fewer, the
        // first-to-third views keep their layout visibility.
        if (currentLeaderboard() != null && currentLeaderboard().getBoardList() != null && currentLeaderboard().getBoardList().size() >= 3) {
            String countryCodeFirstPlace = currentLeaderboard().getBoardList().get(0).country;
            String countryCodeSecondPlace = currentLeaderboard().getBoardList().get(1).country;
            String countryCodeThirdPlace = currentLeaderboard().getBoardList().get(2).country;

            ImageView flagImageViewFirstPlace = (ImageView) view.findViewById(R.id.flagFirstPlace);
            flagImageViewFirstPlace.setVisibility(View.VISIBLE);
            flagImageViewFirstPlace.setImageDrawable(FlagHelper.getFlagDrawable(countryCodeFirstPlace));

            flagImageViewFirstPlace = (ImageView) view.findViewById(R.id.flagSecondPlace);
            flagImageViewFirstPlace.setVisibility(View.VISIBLE);
            flagImageViewFirstPlace.setImageDrawable(FlagHelper.getFlagDrawable(countryCodeSecondPlace));

            flagImageViewFirstPlace = (ImageView) view.findViewById(R.id.flagThirdPlace);
            flagImageViewFirstPlace.setVisibility(View.VISIBLE);
            flagImageViewFirstPlace.setImageDrawable(FlagHelper.getFlagDrawable(countryCodeThirdPlace));

            int scoreFirstPlace = currentLeaderboard().getBoardList().get(0).score;
            int scoreSecondPlace = currentLeaderboard().getBoardList().get(1).score;
            int scoreThirdPlace = currentLeaderboard().getBoardList().get(2).score;

            String points = getString(R.string.points);
            String dots = getString(R.string.leaderboard_dots);

            // A score of -1 shows the dots text. Otherwise the points label and the score go on
            // two lines; a score of 42 gives the label, a line break, then 42.
            String scoreText = scoreFirstPlace == -1 ? dots : String.format("%s\n%d", points, scoreFirstPlace);
            TextView textViewFirstPlace = (TextView) view.findViewById(R.id.firstPlaceTextView);
            textViewFirstPlace.setVisibility(View.VISIBLE);
            textViewFirstPlace.setText(scoreText);

            scoreText = scoreSecondPlace == -1 ? dots : String.format("%s\n%d", points, scoreSecondPlace);
            textViewFirstPlace = (TextView) view.findViewById(R.id.secondPlaceTextView);
            textViewFirstPlace.setVisibility(View.VISIBLE);
            textViewFirstPlace.setText(scoreText);

            scoreText = scoreThirdPlace == -1 ? dots : String.format("%s\n%d", points, scoreThirdPlace);
            textViewFirstPlace = (TextView) view.findViewById(R.id.thirdPlaceTextView);
            textViewFirstPlace.setVisibility(View.VISIBLE);
            textViewFirstPlace.setText(scoreText);

        }

        // The user table needs a leaderboard, a score entry, a participant, and both rank and
        // score set. challenge.getParticipant() is only reached after currentLeaderboard() is
        // non-null, which implies challenge is non-null.
        if (currentLeaderboard() != null && currentUserScore() != null && challenge.getParticipant() != null && currentUserScore().getRank() != -1 && currentUserScore().getScore() != -1) {
            UserScore score = currentUserScore();
            Leaderboard leaderboard = currentLeaderboard();
            Participant user = challenge.getParticipant();

            String rank = String.format("%s:", getString(R.string.rank));
            String countryCode = user.getCountryCode();
            String userRank = score.getRank() + "";
            String points = String.format("%s:", getString(R.string.points));
            String userPoints = score.getScore() + "";
            // Uses the default locale; 250 participants gives "of 250".
            String outOfTotalParticipants = String.format("of %d", leaderboard.getNumberOfParticipants());

            LinearLayout scoreTable = (LinearLayout) view.findViewById(R.id.scoreTable);
            scoreTable.setVisibility(View.VISIBLE);

            TextView textView = (TextView) view.findViewById(R.id.waitingForRank);
            // INVISIBLE rather than GONE keeps the waiting text's space in the layout.
            textView.setVisibility(View.INVISIBLE);

            ImageView miniFlag = (ImageView) view.findViewById(R.id.progressbar_flagImageView);
            miniFlag.setVisibility(View.VISIBLE);
            miniFlag.setImageDrawable(FlagHelper.getFlagDrawable(countryCode));

            TextView smallTextView = (TextView) view.findViewById(R.id.progressbar_rankTextView);
            smallTextView.setVisibility(View.VISIBLE);
            smallTextView.setText(rank);

            smallTextView = (TextView) view.findViewById(R.id.progressbar_userRankTextView);
            smallTextView.setVisibility(View.VISIBLE);
            smallTextView.setText(userRank);

            smallTextView = (TextView) view.findViewById(R.id.progressbar_pointsTextView);
            smallTextView.setVisibility(View.VISIBLE);
            smallTextView.setText(points);

            smallTextView = (TextView) view.findViewById(R.id.progressbar_userPointsTextView);
            smallTextView.setVisibility(View.VISIBLE);
            smallTextView.setText(userPoints);

            smallTextView = (TextView) view.findViewById(R.id.progressbar_totalUserTextView);
            smallTextView.setVisibility(View.VISIBLE);
            smallTextView.setText(outOfTotalParticipants);
        } else {
            LinearLayout scoreTable = (LinearLayout) view.findViewById(R.id.scoreTable);
            scoreTable.setVisibility(View.INVISIBLE);

            TextView waitingForRank = (TextView) view.findViewById(R.id.waitingForRank);
            waitingForRank.setVisibility(View.VISIBLE);

            // Dots mean a board that has participants but no rank for this user yet; rank_waiting
            // covers a missing board or one with no participants.
            if (currentLeaderboard() != null && currentLeaderboard().getNumberOfParticipants() > 0) {
                waitingForRank.setText(R.string.leaderboard_dots);
            } else {
                waitingForRank.setText(R.string.rank_waiting);
            }
        }

        progressBar = (ProgressBar) view.findViewById(R.id.circularGlobalProgressbar);

        // progressPercent is recomputed only when a challenge, a score and a leaderboard all
        // exist.
        if (challenge != null && currentUserScore() != null && currentLeaderboard() != null) {
            UserScore userScore = currentUserScore();
            Leaderboard leaderboard = currentLeaderboard();

            if (userScore.getRank() == -1 || userScore.getScore() == -1) {
                progressPercent = 0;
            } else if (leaderboard.getNumberOfParticipants() > 0) {
                int total = leaderboard.getNumberOfParticipants();
                // The position is linear from last place to first. With 5 participants, rank 1
                // gives 4/4 = 1.0 (1000), rank 2 gives 3/4 = 0.75 (750) and rank 5 gives 0. The 1f
                // forces float division so the fraction is not truncated.
                float progress = (total-userScore.getRank()) / (total - 1f);
                // With one participant the divisor is 0 and the float result is not a usable
                // fraction, so the lone user is shown at full progress.
                if (total==1) progress = 1;
                progressPercent = Math.round(progress*1000);
            }

        }

        // ProgressAnimation gets the bar and the target value, and a new one runs for 2000 ms each
        // time the view is built.
        ProgressAnimation animation = new ProgressAnimation(this, progressBar, progressPercent);
        animation.setDuration(2000);

        progressBar.startAnimation(animation);

        return view;

    }

    /**
     * Picks the score for this tab. Tab 0 uses the challenge-wide score. Tab n uses matchday n-1
     * when matchdays exist and the index is in range, else challenge round n-1 under the same
     * check, else the challenge-wide score. For example, tab 2 with three matchdays reads
     * matchdays[1], and tab 4 with three matchdays and no rounds falls back.
     */
    private UserScore currentUserScore() {
        if (challenge == null) return null;
        UserScore userScore = challenge.getUserScore();

        //check if this is not the first tab
        if (tabPosition != 0) {
            //if this is not the first tab, this means we have matchdays or challenge rounds tab
            //take challenge rounds or matchdays
            int matchDayChallengeRoundIndex = tabPosition - 1;
            //see what the challengeModule has: challenge rounds or matchdays
            if (challenge.getMatchdays().size() > 0 && matchDayChallengeRoundIndex < challenge.getMatchdays().size()) {
                Matchday matchday = challenge.getMatchdays().get(matchDayChallengeRoundIndex);
                userScore = matchday.getUserScore();
            } else if (challenge.getChallengeRounds().size() > 0 && matchDayChallengeRoundIndex < challenge.getChallengeRounds().size()) {
                ChallengeRound challengeRound = challenge.getChallengeRounds().get(matchDayChallengeRoundIndex);
                userScore = challengeRound.getUserScore();
            }

        }

        return userScore;
    }

    /**
     * Uses the same tab-to-source rule as currentUserScore, so for a given tab the board and score
     * come from the same matchday, round or challenge. The result is recomputed on each call
     * rather than cached.
     */
    private Leaderboard currentLeaderboard() {
        if (challenge == null) return null;
        Leaderboard leaderboard = challenge.getLeaderboard();

        //check if this is not the first tab
        if (tabPosition != 0) {
            //if this is not the first tab, this means we have matchdays or challenge rounds tab
            //take challenge rounds or matchdays
            int matchDayChallengeRoundIndex = tabPosition - 1;
            //see what the challengeModule has: challenge rounds or matchdays
            if (challenge.getMatchdays().size() > 0 && matchDayChallengeRoundIndex < challenge.getMatchdays().size()) {
                Matchday matchday = challenge.getMatchdays().get(matchDayChallengeRoundIndex);
                leaderboard = matchday.getLeaderboard();
            } else if (challenge.getChallengeRounds().size() > 0 && matchDayChallengeRoundIndex < challenge.getChallengeRounds().size()) {
                ChallengeRound challengeRound = challenge.getChallengeRounds().get(matchDayChallengeRoundIndex);
                leaderboard = challengeRound.getLeaderboard();
            }
        }

        return leaderboard;
    }

}
