/*
 * Contest detail screen that shows the contest status, lets the user pick an answer in a dialog
 * and submits it. updateViews sets the status text and action button visibility from the contest
 * status until a submission is recorded. The action button opens CompetitionDialogFragment with
 * the question and up to three answers, and onAnswerSelected stores the pick. A logged-in user's
 * pick is submitted at once; otherwise a login is requested, and onLoginResult submits the stored
 * pick on success or clears it on failure. After each submission selectedAnswer returns to -1.
 */
package com.velnenor.xhs.activities;

import android.content.res.Configuration;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.config.AppConfig;
import com.velnenor.xhs.fragments.AnswerSelectionListener;
import com.velnenor.xhs.fragments.CompetitionDialogFragment;
import com.velnenor.xhs.network.CompetitionSubmitTask;
import com.velnenor.xhs.model.AccountManager;
import com.velnenor.xhs.model.ConnectionTask;
import com.velnenor.xhs.util.Analytics;
import com.velnenor.xhs.util.DateFormatter;
import com.velnenor.xhs.util.DeviceInfo;
import com.velnenor.xhs.util.Dialogs;
import com.velnenor.xhs.util.ServiceClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompetitionActivity extends DetailActivity implements AnswerSelectionListener {
    
    static final String TAG2 = CompetitionActivity.class.getName();
    
    /**
     * Kept so that a back press can close the open answer dialog before leaving.
     */
    private CompetitionDialogFragment dialogFragment;
    
    /**
     * -1 means no answer is pending; playVideo treats any value of 0 or more as a pending answer.
     */
    int selectedAnswer = -1;

    /**
     * Set when the status is 5. While it is true, updateViews leaves the status area untouched;
     * onLoginChanged clears it.
     */
    private boolean submitted;
    
    @Override
    public void onBackPressed() {
        if (dialogFragment != null) {
            dialogFragment.close();
            dialogFragment = null;
        }
        super.onBackPressed();
    }
    
    @Override
    protected final void refreshViews() {
        super.refreshViews();
        // Routes action button taps to onClick below, which opens the answer dialog.
        findViewById(R.id.ui_action_button_text).setOnClickListener(this);
    }

    @Override
    protected final void updateViews(boolean fromNetwork) {
        super.updateViews(fromNetwork);
        if (!submitted) {

            TextView statusView = (TextView) findViewById(R.id.ui_card_competition_status_dropdown_text);
            View actionButton = findViewById(R.id.ui_action_button_text);

            // In landscape on non-compact experiences, the button and the status text are pulled
            // up by 15 dp converted to pixels. At density 2.0 the top margin is -30 px.
            if (!experience.isCompact()) {
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    float deviceDPI = getResources().getDisplayMetrics().density;
                    int topMargin = (int) (-15 * deviceDPI);
                    ViewGroup.MarginLayoutParams btnParams = (ViewGroup.MarginLayoutParams) actionButton
                            .getLayoutParams();
                    btnParams.setMargins(0, topMargin, 0, 0);
                    ViewGroup.MarginLayoutParams statusParams = (ViewGroup.MarginLayoutParams) statusView
                            .getLayoutParams();
                    statusParams.setMargins(0, topMargin, 0, 0);
                }
            }
            if (experienceFromBundle && actionButton != null) {
                // A contest id of 0 hides both the status text and the action button.
                boolean validContesId = experience.getContestId() != 0;
                if (validContesId) {
                    // Statuses 1, 3, 4 and 5 show a message and hide the button. Status 2 and any
                    // other value show the button and hide the text. Status 4 appends the
                    // formatted end time, and status 5 also sets submitted so later updates keep
                    // this state.
                    switch (experience.getContestStatus()) {
                        case 1:
                            statusView.setText(R.string.contest_not_open_yet);
                            statusView.setVisibility(View.VISIBLE);
                            actionButton.setVisibility(View.GONE);
                            break;
                        case 2:
                            statusView.setText(R.string.contest_thank_you_for_submitting_test);
                            statusView.setVisibility(View.GONE);
                            actionButton.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            statusView.setText(R.string.contest_already_submitted);
                            statusView.setVisibility(View.VISIBLE);
                            actionButton.setVisibility(View.GONE);
                            break;
                        case 4:
                            statusView.setText(getString(R.string.contest_winners_will_notified) + " "
                                    + DateFormatter.format(this, experience.getEndTime()));
                            statusView.setVisibility(View.VISIBLE);
                            actionButton.setVisibility(View.GONE);
                            break;
                        case 5:
                            statusView.setText(R.string.contest_successfully_submitted);
                            statusView.setVisibility(View.VISIBLE);
                            actionButton.setVisibility(View.GONE);
                            submitted = true;
                            break;
                        default:
                            statusView.setText("");
                            statusView.setVisibility(View.GONE);
                            actionButton.setVisibility(View.VISIBLE);
                            break;
                    }
                } else {
                    statusView.setVisibility(View.GONE);
                    actionButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Always returns three slots, filled from the answer_text of the first answers. With two
     * answers the result is first, second, null. A JSONException stops the filling and leaves the
     * remaining slots null.
     */
    private String[] getDescriptionMaxLines() {
        String[] lines = new String[3];
        try {
            JSONArray answers = experience.getAnswers();

            for (int i = 0; i < answers.length() && i < lines.length; i++) {
                JSONObject answer = answers.getJSONObject(i);
                lines[i] = answer.getString("answer_text"); 
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lines;
    }

    @Override
    public void onClick(View v) {
        
        // Builds a new dialog on each tap and keeps a reference to it for onBackPressed. Other
        // clicks go to the superclass.
        if (v.getId() == R.id.ui_action_button_text) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            dialogFragment = CompetitionDialogFragment
                    .newInstance(getResources().getString(R.string.contest_dialog_header),
                            experience.getQuestion(), getDescriptionMaxLines(),
                                    experience.getImageUrl(),
                            this);
            dialogFragment.show(fragmentTransaction, "dialog");
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected final void onLoginResult(boolean result) {
        // After a successful login a pending answer is submitted. A failed login discards the
        // answer, so the user must pick again.
        if (result) {
            if (playVideo()) {
                hasVideoUrl();
            }
        } else {
            selectedAnswer = -1;
        }
        super.onLoginResult(result);
    }

    @Override
    protected final void onLoginChanged(boolean isLoggedIn) {
        // Clearing the flag lets updateViews apply the contest status again after the login state
        // changes.
        submitted = false;
        super.onLoginChanged(isLoggedIn);
    }

    /**
     * Submits the selected answer for this contest and resets the selection.
     */
    private void hasVideoUrl() {
        // Shows a waiting message and sends the device id, contest id and selected answer through
        // CompetitionSubmitTask, with SubmitCallback as the result handler. It then logs an event
        // whose label embeds the answer: answer 2 gives
        // submit_competition_answer_2_for_experience_ followed by analyticsString. Resetting
        // selectedAnswer afterwards makes playVideo false, so a later login result does not send
        // the same answer again.
        Dialogs.showMessage(this, "Please be patient");
        
        CompetitionSubmitTask contestService = new CompetitionSubmitTask(
                this,
                new ServiceClient(), 
                AppConfig.getInstance().getBaseUrl(),
                DeviceInfo.getDeviceId(this),
                experience.getContestId(),
                selectedAnswer);
        contestService.setCallback(new SubmitCallback(this));
        contestService.execute();
        
        Analytics.getInstance().trackEvent(
                "Xperialounge_global_201206",
                "competition_click",
                "submit_competition_answer_" + selectedAnswer + "_for_experience_" + analyticsString,
                1L);
        selectedAnswer = -1;
    }

    /**
     * Tells whether an answer has been selected.
     */
    private boolean playVideo() {
        return selectedAnswer >= 0;
    }

    @Override
    public final void onAnswerSelected(int selection) {
        // The answer is stored before the login check so that onLoginResult can submit it if a
        // connection is needed first. When the user is not logged in, or the selection is
        // negative, serviceConnector.connect is started instead of a submission.
        this.selectedAnswer = selection;
                                                            
        AccountManager accountManager = AccountManager.getInstance();
        if (accountManager.isLoggedIn() && playVideo()) {
            hasVideoUrl();
        } else {
            serviceConnector.connect(this, new ConnectionTask(this, new ConnectionCallback(this)));
        }
    }
}
