/*
 * Runs a multiple-choice competition screen. computeState derives a participation status from the
 * end and start dates, the login state and EventIdCache, and showStatus maps that status through
 * CompetitionStateMap to text and button visibility. The action button opens the question dialog
 * only while the status is OPEN. The chosen index is stored in selectedAnswer and submitted at
 * once when the user is logged in, or kept across a login and sent by onVisibilityChanged(true).
 * answerSubmitted stops status refreshes after the success state until onReset.
 */
package com.velnenor.xhs.activities.detail;

import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.dialogs.CompetitionAnswerListener;
import com.velnenor.xhs.dialogs.CompetitionDialogFragment;
import com.velnenor.xhs.experience.model.Choice;
import com.velnenor.xhs.experience.request.CompetitionAnswerRequest;
import com.velnenor.xhs.experience.request.ParticipationStatus;
import com.velnenor.xhs.experience.request.EventIdCache;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.util.common.DateUtils;
import com.velnenor.xhs.dialog2.DialogUtils;

import java.text.ParseException;
import java.util.List;

public class CompetitionActivity extends ExperienceDetailActivity implements CompetitionAnswerListener {

    static final String TAG = CompetitionActivity.class.getName();
    /**
     * -1 means no answer; hasAnswer treats any value of zero or more as a chosen index.
     */
    private int selectedAnswer = -1;
    private CompetitionDialogFragment questionDialog;
    /**
     * Set by the success case in showStatus so that updateStatus stops drawing over the success
     * message; onReset clears it.
     */
    private boolean answerSubmitted;

    @Override
    public void onBackPressed() {
        if (questionDialog != null) {
            questionDialog.callback = null;
            questionDialog = null;
        }
        super.onBackPressed();
    }

    @Override
    protected final void updateStatus(boolean invalidatePagerHeight) {
        super.updateStatus(invalidatePagerHeight);
        if (!answerSubmitted) {
            showStatus();
        }
    }

    @Override
    protected final String getEndTime() {
        return experience.getCompetition().getEndDate();
    }

    private void showStatus() {
        TextView statusText = (TextView) findViewById(R.id.ui_card_experience_status_dropdown_text);
        View actionButton = findViewById(R.id.ui_action_button);

        // The participation state is mapped to the case to show.
        switch (CompetitionStateMap.cases[computeState() - 1]) {
            case 1:
                statusText.setText(getString(R.string.contest_winners_will_notified) + " "
                        + DateUtils.formatDate(this, experience.getCompetition().getEndDate()));
                statusText.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.GONE);
                break;
            case 2:
                statusText.setText(R.string.contest_not_open_yet);
                statusText.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.GONE);
                break;
            case 3:
                statusText.setText(R.string.contest_thank_you_for_submitting_test);
                // The thank-you text is set but hidden; only the button is shown in this case.
                statusText.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
                break;
            case 4:
                statusText.setText(R.string.contest_already_submitted);
                statusText.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.GONE);
                break;
            case 5:
                statusText.setText(R.string.contest_successfully_submitted);
                statusText.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.GONE);
                answerSubmitted = true;
                break;
            default:
                // This case leaves the action button's visibility unchanged.
                statusText.setText("");
                statusText.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected final void onVisibilityChanged(final boolean isAsyncTask) {
        if (isAsyncTask) {
            if (hasAnswer()) {
                submitAnswer();
            }
        } else {
            // false discards the stored choice, so it cannot be submitted later.
            selectedAnswer = -1;
        }

        super.onVisibilityChanged(isAsyncTask);
    }

    @Override
    protected final void onReset(boolean invalidatePagerHeight) {
        this.answerSubmitted = false;
        super.onReset(invalidatePagerHeight);
    }

    private void submitAnswer() {
        DialogUtils.showProgress(this, getString(R.string.home_grabbing_data_body));
        // Correctness is decided on the device: selectedAnswer is compared with the competition's
        // correct-answer index, and only 1 or 0 is sent.
        boolean isCorrect = selectedAnswer == experience.getCompetition().getCorrectAnswer();
        CompetitionAnswerRequest task = new CompetitionAnswerRequest(
                this,
                experience.getId(),
                isCorrect ? 1 : 0,
                null,
                SettingsManager.getInstance().getGuid());

        task.setListener(new CompetitionSubmitCallback(this));
        task.execute();
        XLTrackersManager.getTracker().trackSendEvent(
                "Xperialounge_global_201206",
                "competition_click",
                "submit_competition_answer_"
                + selectedAnswer
                + "_for_experience_"
                + experienceId, 1l);
        // Resetting after the send keeps a later onVisibilityChanged(true) from submitting the
        // same answer again.
        selectedAnswer = -1;
    }

    private boolean hasAnswer() {
        return selectedAnswer >= 0;
    }

    private int computeState() {
        // Starting at -1 makes an end date that fails to parse count as ENDED.
        int timeToEnd = -1;
        try {
            timeToEnd = DateUtils.timeUntil(getEndTime());
        } catch (ParseException pe) {
            pe.printStackTrace();
        }

        // The end check runs first, so a competition past its end date reports ENDED even if its
        // start date lies in the future.
        if (timeToEnd < 0) {
            return ParticipationStatus.ENDED;
        }

        // Starting at -1 makes a start date that fails to parse count as already started, so the
        // login check decides.
        int timeToStart = -1;
        try {
            timeToStart = DateUtils.timeUntil(experience.getCompetition().getStartDate());
        } catch (ParseException pe) {
            pe.printStackTrace();
        }

        if (timeToStart > 0) {
            return ParticipationStatus.NOT_OPEN_YET;
        }

        if (SettingsManager.getInstance().isLoggedIn()) {
            // Example: with the end ahead, the start passed, the user logged in and this
            // experience id in EventIdCache, the status is SUBMITTED; the same case logged out
            // gives OPEN.
            return EventIdCache.getInstance().containsEvent(experience.getId())
                    ? ParticipationStatus.SUBMITTED
                    : ParticipationStatus.OPEN;
        }
        return ParticipationStatus.OPEN;
    }

    @Override
    protected final void onActionClicked() {
        int state = computeState();
        if (state == ParticipationStatus.OPEN) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            String header = getResources().getString(R.string.contest_dialog_header);
            String question = experience.getCompetition().getQuestion();
            // Exactly three slots: choices past the third are dropped, and missing ones stay null.
            String[] choices = new String[3];
            List<Choice> choiceList = experience.getCompetition().getChoices();
            for (int i = 0; i < choiceList.size() && i < choices.length; i++) {
                choices[i] = choiceList.get(i).getAnswerText();
            }
            questionDialog = CompetitionDialogFragment.newInstance(
                    header, question, choices, experience.getCompetition().getTermsAndConditions(), this);
            questionDialog.show(ft, "dialog");
        } else {
            // Any status other than OPEN only refreshes the status display.
            showStatus();
        }
    }

    @Override
    public final void onAnswerSelected(final int answer) {
        selectedAnswer = answer;
        // Any other case, including a negative answer from a logged-in user, starts login; a
        // non-negative answer stays stored for onVisibilityChanged(true).
        if (SettingsManager.getInstance().isLoggedIn() && hasAnswer()) {
            submitAnswer();
        } else {
            loginHelper.startLogin();
        }
    }
}
