/*
 * Action card for a trivia competition: the button's visibility and a status line follow a state
 * computed from the trivia's dates, the login and a cache of answered event ids. Tapping compete
 * opens a trivia dialog. A chosen answer is sent as a correct/incorrect flag once the user is
 * logged in, and the request's callbacks update the shown state, the cached ids and the analytics.
 * The answerSubmitted field lets getState tell an answer sent by this component from one sent
 * earlier.
 */
package com.velnenor.xhs.activities.detail.action;

import android.view.View;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.detail.cards.DetailHost;
import com.velnenor.xhs.dialog.TriviaDialogFragment;
import com.velnenor.xhs.dialog.TriviaListener;
import com.velnenor.xhs.dialog2.DialogUtils;
import com.velnenor.xhs.experience.request.CompetitionAnswerListener;
import com.velnenor.xhs.experience.request.CompetitionAnswerRequest;
import com.velnenor.xhs.experience.request.CompetitionState;
import com.velnenor.xhs.experience.request.EventIdCache;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencemodel.model.modules.core.CoreCompetition;
import com.velnenor.xhs.experiencemodel.model.modules.participation.Trivia;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.util.date.DateUtils;
import com.velnenor.xhs.util.errors.ErrorDialogType;

public final class ContestActionComponent extends ActionButtonComponent {
    /**
     * Set only by a successful submission; it turns the cached-event state into SUBMITTED instead
     * of ALREADY_SUBMITTED.
     */
    boolean answerSubmitted = false;
    private CoreCompetition competition;
    /**
     * Index chosen in the trivia dialog, -1 when none; reset to -1 after each request is sent.
     */
    int selectedAnswer = -1;
    Trivia trivia;

    public ContestActionComponent(View v, DetailHost host) {
        super(v, host);
        this.competition = (CoreCompetition) host.getExperience().module;
        this.trivia = (Trivia) host.getExperience().getModuleOfType(ModulesType.TRIVIA, 1);
    }

    @Override
    public final void bind() {
        super.bind();
        // Runs after the base bind so that the state can hide the button that bind just labelled.
        showState(getState());
    }

    @Override
    public final String getButtonLabel() {
        return this.host.getContext().getString(R.string.contest_compete);
    }

    @Override
    public final String getTermsText() {
        return this.competition.getTermsAndConditions();
    }

    @Override
    final boolean requiresTerms() {
        return false;
    }

    @Override
    public final void performAction() {
        // Computed again at tap time, since the dates or the login may have changed since bind.
        int state = getState();
        if (state == CompetitionState.COMPETE) {
            this.host.showDialog(TriviaDialogFragment.newInstance(this.trivia, new TriviaListener() {
                @Override
                public void onAnswerSubmitted(int answer) {
                    selectedAnswer = answer;
                    // Submits only with a logged-in user and an answer of 0 or more; otherwise the
                    // sign-in prompt is shown and the chosen answer stays stored.
                    if (SettingsManager.getInstance().isLoggedIn() && hasSelectedAnswer()) {
                        submitAnswer();
                        return;
                    }
                    host.showSignInRequired();
                }

                @Override
                public void onCancel() {
                    // Cancel and dismiss both re-enable the button the base disabled and log a
                    // cancel.
                    enableActionButton();
                    logCompetitionEvent(actionCancel, null);
                }

                @Override
                public void onDismissed() {
                    enableActionButton();
                    logCompetitionEvent(actionCancel, null);
                }
            }));
            logCompetitionEvent(actionStart, null);
            return;
        }
        // Every other state returned by getState hides the button that the base just disabled.
        showState(state);
    }

    @Override
    public final boolean hasTerms() {
        return true;
    }

    /**
     * Checks in a fixed order: end date passed, start date ahead, no login, event not cached, then
     * whether this component sent the answer. A trivia whose end date gives daysUntil -1 is ENDED
     * even for a logged-in user, and one whose start date gives daysUntil 0 is already open.
     */
    final int getState() {
        long expiryInMillis = this.trivia.getEndDate().getTime();
        if (DateUtils.daysUntil(expiryInMillis) < 0) {
            return CompetitionState.ENDED;
        }
        expiryInMillis = this.trivia.getStartDate().getTime();
        if (DateUtils.daysUntil(expiryInMillis) > 0) {
            return CompetitionState.NOT_STARTED;
        }
        boolean loggedIn = SettingsManager.getInstance().isLoggedIn();
        if (!loggedIn) {
            return CompetitionState.COMPETE;
        }
        // The same local now holds whether the event id is cached; a logged-in user with an
        // uncached id still gets COMPETE.
        loggedIn = EventIdCache.getInstance().containsEvent(this.trivia.getEventId());
        if (!loggedIn) {
            return CompetitionState.COMPETE;
        }
        // A cached id means an answer was sent; answerSubmitted separates this component's success
        // from an earlier one.
        if (this.answerSubmitted) {
            return CompetitionState.SUBMITTED;
        }
        return CompetitionState.ALREADY_SUBMITTED;
    }

    private void showState(int state) {
        // Does nothing before a view exists.
        if (this.view != null) {
            TextView statusBar = (TextView) this.view.findViewById(R.id
                    .detail_component_status_bar_text);
            TextView actionButton = (TextView) this.view.findViewById(R.id
                    .detail_component_action_button);
            switch (state) {
                case CompetitionState.NOT_STARTED:
                    statusBar.setText(R.string.contest_not_open_yet);
                    statusBar.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.GONE);
                    return;
                case CompetitionState.ENDED:
                    statusBar.setText(R.string.contest_winners_notified_soon);
                    statusBar.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.GONE);
                    return;
                // Only COMPETE shows and enables the button; its status text is set but stays
                // hidden.
                case CompetitionState.COMPETE:
                    statusBar.setText(R.string.contest_thank_you_for_submitting_test);
                    statusBar.setVisibility(View.GONE);
                    actionButton.setVisibility(View.VISIBLE);
                    enableActionButton();
                    return;
                case CompetitionState.ALREADY_SUBMITTED:
                    statusBar.setText(R.string.contest_already_submitted);
                    statusBar.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.GONE);
                    return;
                case CompetitionState.SUBMITTED:
                    statusBar.setText(R.string.contest_successfully_submitted);
                    statusBar.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.GONE);
                    return;
                // An unknown state blanks the status bar but leaves the button as it is.
                default:
                    statusBar.setText("");
                    statusBar.setVisibility(View.GONE);
                    return;
            }
        }
    }

    /**
     * Tags every competition event with the same event name and no question fields.
     */
    final void logCompetitionEvent(String action, String responseMessage) {
        logEvent("xl::experience::competition", action, null, null, responseMessage);
    }

    private boolean hasSelectedAnswer() {
        return this.selectedAnswer >= 0;
    }

    private void submitAnswer() {
        int state = getState();
        // Skips the request when the event is cached and this component did not send it, and shows
        // that state instead.
        if (state != CompetitionState.ALREADY_SUBMITTED) {
            DialogUtils.showProgress(this.host.getContext(),
                    this.host.getContext().getString(R.string.home_grabbing_data_body));
            // Only whether the answer matches is sent, as 1 or 0; answer 2 with correct answer 2
            // sends 1.
            int correct = this.selectedAnswer == this.trivia.getCorrectAnswer() ? 1 : 0;
            CompetitionAnswerRequest request = new CompetitionAnswerRequest(this.host.getContext(),
                    this.trivia.getEventId(), correct, null, SettingsManager.getInstance().getGuid());
            request.setListener(new CompetitionAnswerListener() {
                @Override
                public void onAnswerSubmitted(int resultState) {
                    // Caching the event id together with answerSubmitted makes getState return
                    // SUBMITTED from now on.
                    answerSubmitted = true;
                    DialogUtils.dismissAlertDialog();
                    DialogUtils.dismissProgress();
                    EventIdCache.getInstance().addEventId(trivia.getEventId());
                    XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206",
                            "competition_submit_succeeded", host.getExperience().id, 1L);
                    // The state shown here comes from the request's result rather than from
                    // getState.
                    showState(resultState);
                    logCompetitionEvent(actionSubmit, resultSuccess);
                }

                @Override
                public void onFailure(int statusCode, String message) {
                    DialogUtils.dismissAlertDialog();
                    DialogUtils.dismissProgress();
                    XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206",
                            "competition_submit_failed", host.getExperience().id, 1L);
                    host.showFailure();
                    // Failures re-enable the button so the user can try again.
                    enableActionButton();
                    // The logged result is the prefix plus the code; status 404 gives
                    // failure_status_code_404.
                    logCompetitionEvent(actionSubmit, resultStatusPrefix + statusCode);
                }

                @Override
                public void onError(String first, String second) {
                    DialogUtils.dismissAlertDialog();
                    DialogUtils.dismissProgress();
                    host.showFailure();
                    enableActionButton();
                    logCompetitionEvent(actionSubmit, resultVersionObsolete);
                }

                @Override
                public void onError(ErrorDialogType error) {
                    DialogUtils.dismissAlertDialog();
                    DialogUtils.dismissProgress();
                    host.showError(error);
                    enableActionButton();
                    logCompetitionEvent(actionSubmit, resultNoNetwork);
                }

                @Override
                public void onSuccess(String message) {
                }
            });
            request.execute();
            // The label reads selectedAnswer before it is reset below, giving
            // submit_competition_answer_2_for_experience_ followed by the id when answer 2 was
            // chosen.
            XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206", "competition_click",
                    "submit_competition_answer_" + this.selectedAnswer + "_for_experience_" + this.host.getExperience().id, 1L);
            // Reset so hasSelectedAnswer stays false until the next dialog picks an answer.
            this.selectedAnswer = -1;
            return;
        }
        showState(state);
    }
}
