/*
 * Runs the advanced-survey screen. The action button opens a separate forms activity, and the
 * answers it returns are kept in surveyResults. showTermsDialog either asks for acceptance of the
 * terms or goes straight to onSubmitConfirmed. That call submits at once when the user is logged
 * in; otherwise it starts login and leaves submitRequested set, so onVisibilityChanged(true) can
 * submit later. updateStatus turns a state string into status text and button visibility, and
 * statusFinal freezes that display once the thank-you state is reached, until onReset clears it.
 */
package com.velnenor.xhs.activities.detail;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.activities.detail.survey.AdvancedSurveyFormsActivity;
import com.velnenor.xhs.dialogs.TermsAndConditionsDialogFragment;
import com.velnenor.xhs.dialogs.TermsDialogListener;
import com.velnenor.xhs.experience.request.CompetitionAnswerRequest;
import com.velnenor.xhs.experience.request.EventIdCache;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.dialog2.DialogUtils;

public class AdvancedSurveyActivity extends ExperienceDetailActivity implements TermsDialogListener {

    static final String TAG = AdvancedSurveyActivity.class.getName();

    /**
     * Request code that identifies the forms activity's reply in onActivityResult; any other code,
     * or a result that is not OK, goes to the superclass.
     */
    private static final int SURVEY_FORMS_REQUEST = 5;

    /**
     * When true, localResult decides the state in updateStatus instead of the login and cache
     * checks; onReset sets it back to false.
     */
    boolean localResultSet;
    String localResult;

    /**
     * Once the thank-you state sets this, updateStatus makes no further changes to the status text
     * or the button until onReset clears it.
     */
    private boolean statusFinal;

    TermsAndConditionsDialogFragment termsDialog;

    /**
     * Answers string returned by the forms activity and sent as the request payload;
     * onSubmitConfirmed(false) drops it.
     */
    private String surveyResults;
    /**
     * Stays true after onSubmitConfirmed(true) starts a login, so onVisibilityChanged(true) can
     * still send the pending submission; onVisibilityChanged(false) cancels it.
     */
    private boolean submitRequested;

    // Asks for acceptance of the terms before submitting, or submits directly when there are none.
    final void showTermsDialog() {
        if (!experience.getAdvancedSurvey().getTermsAndConditions().isEmpty()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            termsDialog = TermsAndConditionsDialogFragment.newInstance(
                    getResources().getString(R.string.terms_conditions_dialog_title),
                    experience.getAdvancedSurvey().getTermsAndConditions(),
                    AdvancedSurveyActivity.this);
            termsDialog.show(ft, "dialog");
        } else {
            onSubmitConfirmed(true);
        }
    }

    @Override
    public void onBackPressed() {
        if (termsDialog != null) {
            // Removing the listener keeps the dialog from calling onSubmitConfirmed on this
            // activity after the user has left it.
            termsDialog.listener = null;
            termsDialog = null;
        }
        super.onBackPressed();
    }

    @Override
    protected final void bindActionButton() {
        super.bindActionButton();
        TextView view = (TextView) findViewById(R.id.ui_action_button);
        view.setText(getString(R.string.survey_button_text));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SURVEY_FORMS_REQUEST && resultCode == Activity.RESULT_OK) {

            // Reads the answers extra; data is dereferenced here, so an OK result must carry an
            // intent.
            surveyResults = data.getStringExtra("surveyResults");

            // The follow-up is posted to the decor view, so it runs on a later pass of the UI
            // thread, after onActivityResult has returned.
            getWindow().getDecorView().post(new SurveyResultRunnable(AdvancedSurveyActivity.this));

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected final void updateStatus(boolean invalidatePagerHeight) {
        super.updateStatus(invalidatePagerHeight);
        if (!statusFinal) {
            TextView statusText = (TextView) findViewById(R.id.ui_card_experience_status_dropdown_text);
            View actionButton = findViewById(R.id.ui_action_button);
            String currentState;

            // Example: with no local result and no login, the state is "local_lottery_open", which
            // hides the status text and shows the button; logged in, with the survey's event id
            // already in EventIdCache, the state is "submitted".
            if (localResultSet) {
                currentState = localResult;
            } else if (SettingsManager.getInstance().isLoggedIn()) {
                if (EventIdCache.getInstance().containsEvent(experience.getAdvancedSurvey().getEventId())) {
                    currentState = "submitted";
                } else {
                    currentState = "local_lottery_open";
                }
            } else {
                currentState = "local_lottery_open";
            }

            // Only "local_submit_lottery_succeeded" sets statusFinal; a local result that matches
            // no branch falls to the last one, which clears the text and shows the button.
            if (currentState.equals("local_lottery_closed")) {
                statusText.setText(getString(R.string.lottery_status_message_lottery_has_ended));
                statusText.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.GONE);
            } else if (currentState.equals("local_lottery_to_open")) {
                statusText.setText(R.string.lottery_status_message_lottery_not_open_yet);
                statusText.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.GONE);
            } else if (currentState.equals("local_lottery_open")) {
                statusText.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
            } else if (currentState.equals("local_submit_lottery_succeeded")) {
                statusText.setText(R.string.lottery_status_message_thank_you);
                statusText.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.GONE);
                statusFinal = true;
            } else if (currentState.equals("submitted")) {
                statusText.setText(R.string.survey_already_submitted);
                statusText.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.GONE);
            } else {
                statusText.setText("");
                statusText.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected final void onVisibilityChanged(final boolean isAsyncTask) {
        // true sends a submission still pending from onSubmitConfirmed; false drops the pending
        // flag without sending anything.
        if (isAsyncTask) {
            if (submitRequested) {
                submitSurvey();
            }
        } else {
            submitRequested = false;
        }
        super.onVisibilityChanged(isAsyncTask);
    }

    @Override
    protected final void onReset(boolean invalidatePagerHeight) {
        // Clearing both flags makes the next updateStatus compute the state again from login and
        // the cache, not from the frozen or local result.
        statusFinal = false;
        this.localResultSet = false;
        super.onReset(invalidatePagerHeight);
    }

    private void submitSurvey() {
        // The progress dialog is shown before the request starts; ExperienceSubmitCallback is set
        // as the request's listener.
        DialogUtils.showProgress(this, getString(R.string.home_grabbing_data_body));
        // Arguments: the survey's event id, a fixed 0 where CompetitionActivity passes its correct
        // or incorrect flag, the answers string, and the stored user GUID.
        CompetitionAnswerRequest task = new CompetitionAnswerRequest(
                this,
                experience.getAdvancedSurvey().getEventId(),
                0,
                surveyResults,
                SettingsManager.getInstance().getGuid());

        task.setListener(new ExperienceSubmitCallback(this));
        task.execute();
        XLTrackersManager.getTracker().trackSendEvent(
                "Xperialounge_global_201206",
                "questionnaire_click",
                "submit_questionnaire_questionnaire_for_experience_" + experienceId, 1l);
    }

    @Override
    public final void onSubmitConfirmed(final boolean submit) {
        // The flag is recorded first, so the request survives when login has to start instead of
        // an immediate submit.
        submitRequested = submit;

        if (submitRequested) {
            if (SettingsManager.getInstance().isLoggedIn()) {
                submitSurvey();
            } else {
                loginHelper.startLogin();
            }
        } else {
            surveyResults = null;
        }
    }

    @Override
    protected final void onActionClicked() {
        // The experience id lets the forms activity find the survey; its reply returns under
        // SURVEY_FORMS_REQUEST.
        Intent intent = new Intent(this, AdvancedSurveyFormsActivity.class);
        intent.putExtra("extra_experience_id", experience.getId());
        startActivityForResult(intent, SURVEY_FORMS_REQUEST);
    }
}
