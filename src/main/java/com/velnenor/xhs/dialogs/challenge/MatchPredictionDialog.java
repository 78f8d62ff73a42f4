/*
 * Shows a matchday's score predictions in a list dialog, lets the user edit them and submits them
 * to the server. onCreate finds the matchday in the experience repository and builds the local
 * prediction list. That list comes from the cache, with newer server entries taking precedence, or
 * from the server predictions alone. Score edits come back through onActivityResult. Submit and
 * retry validate the list, serialize it with Gson and send it through PredictionSubmitRequest. The
 * static methods called from the helper listener and callback classes update the footer state, the
 * cache, the analytics events and the optional listener, and one integer passed to setState drives
 * which footer buttons are visible.
 */
package com.velnenor.xhs.dialogs.challenge;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.data.prediction.PredictionCache;
import com.velnenor.xhs.data.prediction.PredictionEntry;
import com.velnenor.xhs.data.prediction.PredictionSubmitRequest;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.ExperienceRepository;
import com.velnenor.xhs.experiencenewmodel.model.PredictionResponse;
import com.velnenor.xhs.experiencenewmodel.model.modules.Challenge;
import com.velnenor.xhs.experiencenewmodel.model.modules.ChallengeRound;
import com.velnenor.xhs.experiencenewmodel.model.modules.Matchday;
import com.velnenor.xhs.experiencenewmodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencenewmodel.model.modules.Prediction;
import com.velnenor.xhs.experiencenewmodel.model.modules.UserPrediction;
import com.velnenor.xhs.experiencenewmodel.model.modules.participation.PredictionSubmitObject;
import com.velnenor.xhs.util.analytics.tracker.Analytics;
import com.velnenor.xhs.util.analytics.tracker.AnalyticsConfig;
import com.velnenor.xhs.util.network.ApiError;
import com.velnenor.xhs.util.challange.MatchdayReminder;
import com.velnenor.xhs.util.time.DateFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * For entering and submitting the team predictions for a matchday.
 */
public class MatchPredictionDialog extends DialogFragment implements View.OnClickListener {

    /**
     * findDialog looks the dialog up by this tag, so it can only find instances that were added to
     * the fragment manager under it.
     */
    public static final String TAG = MatchPredictionDialog.class.getSimpleName();
    private static final String KEY_EXPERIENCE_ID = "key_experience_id";
    private static final String KEY_MATCHDAY_NUM = "key_matchday_num";

    /**
     * The experience id and the zero-based matchday index are kept in the arguments bundle so they
     * survive fragment recreation. getExperienceId and getMatchdayNum read them back from there.
     */
    public static MatchPredictionDialog newInstance(String experienceId, int matchdayIndex) {
        MatchPredictionDialog alertDialog = new MatchPredictionDialog();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_EXPERIENCE_ID, experienceId);
        arguments.putInt(KEY_MATCHDAY_NUM, matchdayIndex);
        alertDialog.setArguments(arguments);
        return alertDialog;
    }

    public MatchPredictionAdapter adapter;
    Matchday matchday;
    /**
     * Editable copy with one entry per matchday prediction at the same index, where a score of -1
     * means that side is not predicted yet.
     */
    public List<PredictionEntry> predictions;
    public SwipeRefreshLayout refreshLayout;

    String exId = null;
    /**
     * True only while setState is in state 1 or 4, the two states with a request in flight.
     */
    boolean submitting = false;
    /**
     * Set by submitPredictions when every match has a score to send, and read by
     * notifyIfAllPredicted.
     */
    boolean allPredicted = false;
    /**
     * Start of the latest submit in epoch milliseconds, used by getRemainingSubmitDelay.
     */
    long submitTime;

    private View root;
    private TextView titleView;
    private TextView subTitleView;
    private ViewGroup submitContainer;
    private ProgressBar submitProgress;
    private Button submitButton;
    private Button doneButton;
    private Button retryButton;
    private ViewGroup retryContainer;
    private ProgressBar retryProgress;

    protected MatchPredictionDialogListener listener;

    /**
     * loadMatchday must run before loadPredictions, because the merge with server predictions
     * reads the matchday field it sets.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String experienceId = getExperienceId();
        int matchdayNum = getMatchdayNum();
        exId = experienceId;
        loadMatchday(experienceId, matchdayNum);
        predictions = loadPredictions();
    }

    public final int getMatchdayNum() {
        return getArguments().getInt(KEY_MATCHDAY_NUM);
    }
    public final String getExperienceId() {
        return getArguments().getString(KEY_EXPERIENCE_ID);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Without a matchday there is nothing to show, so no content view is created.
        if (matchday == null) {
            return null;
        }
        root = inflater.inflate(R.layout.dialog_match_prediction, container, false);

        ListView predictionList = (ListView) root.findViewById(R.id.match_prediction_list);
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.match_prediction_list_header, predictionList, false);
        // The header and footer are added before setAdapter, which older ListView versions
        // require.
        predictionList.addHeaderView(header);
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_match_prediction_buttons, predictionList, false);
        predictionList.addFooterView(footer);
        adapter = new MatchPredictionAdapter(this);
        predictionList.setAdapter(adapter);

        titleView = (TextView) header.findViewById(R.id.match_prediction_list_header_title);
        subTitleView = (TextView) header.findViewById(R.id.match_prediction_list_header_subtitle);

        doneButton = (Button) footer.findViewById(R.id.button_done);
        uppercaseButtonText(doneButton);
        doneButton.setOnClickListener(this);
        submitContainer = (ViewGroup) footer.findViewById(R.id.button_submit_container);
        submitProgress = (ProgressBar) footer.findViewById(R.id.button_submit_progress);
        submitButton = (Button) footer.findViewById(R.id.button_submit);
        uppercaseButtonText(submitButton);
        submitButton.setOnClickListener(this);

        retryContainer = (ViewGroup) footer.findViewById(R.id.button_retry_container);
        retryProgress = (ProgressBar) footer.findViewById(R.id.button_retry_progress);
        retryButton = (Button) footer.findViewById(R.id.button_retry);
        uppercaseButtonText(retryButton);
        retryButton.setOnClickListener(this);

        Button cancelButton = (Button) footer.findViewById(R.id.button_cancel);
        uppercaseButtonText(cancelButton);
        cancelButton.setOnClickListener(this);

        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.pull_to_refresh_predictions);
        refreshLayout.setOnRefreshListener(new MatchPredictionRefreshListener(this));
        refreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new RefreshLayoutGlobalLayoutListener(this, refreshLayout));

        // updateHeader also calls setState, so it must come after every footer view has been
        // looked up.
        updateHeader();

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Full width and a fixed height of 300 pixels.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, 300);

        return root;
    }

    /**
     * Picks the header title and subtitle from the matchday status. CLOSED and UNASSIGNED both
     * show the formatted opening date, and any other status leaves both texts empty. It always
     * resets the footer to state 2, which shows only the done button.
     */
    public final void updateHeader() {
        Matchday.MatchDayStatus status = matchday.getStatus();
        String title = "";
        String subTitle = "";
        if (status == Matchday.MatchDayStatus.CLOSED) {
            title = getString(R.string.prediction_component_predictions_opens);
            subTitle = DateFormatUtils.format(matchday.getPredictionOpens());
        } else if (status == Matchday.MatchDayStatus.OPEN) {
            title = getString(R.string.match_prediction_title);
            subTitle = getString(R.string.tap_circle_to_predict);
        } else if (status == Matchday.MatchDayStatus.ONGOING) {
            title = getString(R.string.prediction_component_prediction_closed);
            subTitle = getString(R.string.waiting_for_results);
        } else if (status == Matchday.MatchDayStatus.FINISHED) {
            title = getString(R.string.prediction_component_prediction_closed);
            subTitle = getString(R.string.matches_finished);
        } else if (status == Matchday.MatchDayStatus.UNASSIGNED) {
            title = getString(R.string.prediction_component_predictions_opens);
            subTitle = DateFormatUtils.format(matchday.getPredictionOpens());
        }
        titleView.setText(title);
        subTitleView.setText(subTitle);

        setState(2);
    }

    /**
     * The states are: 0 submit ready, 1 submitting, 2 done only, 3 retry ready and 4 retrying.
     * States 1 and 4 show the spinner, blank the button text and disable the button.
     */
    private void setState(int state) {
        int submitB = View.GONE;
        int submitC = View.GONE;
        int done = View.GONE;
        int retryB = View.GONE;
        int retryC = View.GONE;
        boolean isSubmitting = false;
        // Every visibility starts as GONE, so a case only shows what it names and an unknown state
        // hides all footer buttons.
        switch (state) {
            case 0:
                submitC = View.VISIBLE;
                submitB = View.GONE;
                submitButton.setText(R.string.contest_submit_competition);
                uppercaseButtonText(submitButton);
                submitButton.setEnabled(true);
                break;
            case 1:
                submitC = View.VISIBLE;
                submitB = View.VISIBLE;
                isSubmitting = true;
                submitButton.setText("");
                submitButton.setEnabled(false);
                break;
            case 2:
                done = View.VISIBLE;
                break;
            case 3:
                retryC = View.VISIBLE;
                retryB = View.GONE;
                retryButton.setText(R.string.retry_button);
                uppercaseButtonText(retryButton);
                retryButton.setEnabled(true);
                break;
            case 4:
                retryC = View.VISIBLE;
                retryB = View.VISIBLE;
                isSubmitting = true;
                retryButton.setText("");
                retryButton.setEnabled(false);
                break;
            default:
                break;
        }
        submitContainer.setVisibility(submitC);
        submitProgress.setVisibility(submitB);
        doneButton.setVisibility(done);
        retryContainer.setVisibility(retryC);
        retryProgress.setVisibility(retryB);

        submitting = isSubmitting;
    }

    /**
     * Handles the score picker result for request code 1. For example, index 2, team 1 and value
     * "3" set the third entry's awayScore to 3. Team 0 means home, and any other team value
     * changes nothing.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            int matchIndex = data.getIntExtra("scorePredictionIndex", -1);
            int teamIndex = data.getIntExtra("scorePredictionTeam", 0);
            String value =  data.getStringExtra("scorePredictionValue");
            // An index outside the list, including the -1 default, is ignored.
            if (matchIndex >= 0 && matchIndex < predictions.size()) {
                PredictionEntry entry = predictions.get(matchIndex);
                boolean changed = false;
                if (teamIndex == 0) {
                    changed = (Integer.valueOf(value) != entry.homeScore);
                    entry.homeScore = Integer.valueOf(value);
                } else if (teamIndex == 1) {
                    changed = (Integer.valueOf(value) != entry.awayScore);
                    entry.awayScore = Integer.valueOf(value);
                }

                // Only a real change brings back the submit button and redraws the list.
                if (changed) {
                    setState(0);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * When the cache has nothing, one entry is built per server prediction. Otherwise a cached
     * entry is replaced only when the server one is newer: a cached timestamp of 100 against a
     * server timestamp of 200 takes the server entry. The merge indexes the cached list by each
     * server prediction's position.
     */
    public final List<PredictionEntry> loadPredictions() {

        List<PredictionEntry> predictions = PredictionCache.getInstance().getPredictions(getExperienceId(), getMatchdayNum());
        if (predictions == null) {
            predictions = new ArrayList<>();

            if (matchday != null) {
                for (Prediction pr : matchday.getPredictions()) {
                    UserPrediction userPrediction = pr.getUserPrediction();
                    predictions.add(PredictionEntry.fromUserPrediction(userPrediction));
                }
            }
        } else if (matchday != null) {
            for (int i = 0; i < matchday.getPredictions().size(); i++) {
                UserPrediction serverPrediction = matchday.getPredictions().get(i).getUserPrediction();
                PredictionEntry prediction = predictions.get(i);
                if (serverPrediction != null && serverPrediction.getTimestamp() > prediction.timestamp) {
                    predictions.set(i, PredictionEntry.fromUserPrediction(serverPrediction));
                }
            }
        }

        return predictions;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_submit:
                // Validation requires both scores or neither score for each match. On failure, the
                // half-filled entries are flagged and the state is left unchanged.
                if (allPredictionsFilled()) {
                    setState(1);
                    submitPredictions();
                } else {
                    markInvalidPredictions();
                    showToast(R.string.please_predict_both_scores, Toast.LENGTH_LONG);
                }
                break;
            case R.id.button_retry:
                if ( allPredictionsFilled()) {
                    // Retry goes through the same check but uses state 4, so the spinner appears
                    // on the retry button.
                    setState(4);
                    submitPredictions();
                } else {
                    markInvalidPredictions();
                    showToast(R.string.please_predict_both_scores, Toast.LENGTH_LONG);
                }
                break;
            case R.id.button_done:
            // Both buttons simply close the dialog, and onDismiss then notifies the listener.
            case R.id.button_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Each submit object pairs the local scores with the submit link of the server prediction at
     * the same index. Matches without a server user prediction are skipped. The reply arrives
     * through MatchPredictionSubmitCallback.
     */
    private void submitPredictions() {

        submitTime = System.currentTimeMillis();

        List<PredictionSubmitObject> obj = new ArrayList<>();

        for (int i = 0; i < matchday.getPredictions().size(); i++) {
            UserPrediction userPrediction = matchday.getPredictions().get(i).getUserPrediction();
            if (userPrediction == null) {
                continue;
            }
            String link = userPrediction.getSubmitLink();
            PredictionEntry prediction = predictions.get(i);
            // An entry is sent when either score is set, which after validation means both are
            // set.
            if (prediction.homeScore != -1 ||
                    prediction.awayScore != -1) {
                obj.add(new PredictionSubmitObject(prediction.homeScore, prediction.awayScore, link));
            }
        }
        // For example, with 3 matches and only 2 sent, allPredicted becomes false and the matchday
        // reminder stays active.
        allPredicted = (obj.size() == matchday.getPredictions().size());
        String data =  new Gson().toJson(obj);

        if (data != null) {
            // Start sending data
            PredictionSubmitRequest submitRequest = new PredictionSubmitRequest(getActivity(), data);
            submitRequest.setCallback(new MatchPredictionSubmitCallback(this));
            submitRequest.execute();
        }

    }

    /**
     * Background of a score circle, from the round status, the predicted score
     * (-1 when not predicted) and whether the entry is marked invalid.
     */
    static int getScoreBackground(Prediction prediction, PredictionEntry entry, int score) {
        // The rules apply in order: closed or unassigned rounds, then any other non-open status,
        // then open rounds split by whether a score was given, and finally the error flag.
        if (prediction.getStatus() == ChallengeRound.ChallengeRoundStatus.CLOSED
                || prediction.getStatus() == ChallengeRound.ChallengeRoundStatus.UNASSIGNED) {
            return R.drawable.match_prediction_score_circle_closed;
        }
        if (prediction.getStatus() != ChallengeRound.ChallengeRoundStatus.OPEN) {
            return R.drawable.score_prediction_current_bg;
        }
        if (score != -1) {
            return R.drawable.match_prediction_score_circle_open_predicted_ongoing_or_finished;
        }
        return entry.hasError ? R.drawable.match_prediction_score_circle_error : R.drawable.match_prediction_score_circle;
    }

    static void onSubmitFailure(MatchPredictionDialog dialog, int statusCode, Throwable error) {
        new StringBuilder("Predictions submit failure [StatusCode ").append(statusCode).append("]: ").append(error.getMessage());
        if (statusCode == 423) {
            // HTTP 423 Locked: the matchday no longer takes predictions
            showToast(R.string.predictions_submit_failure_locked, Toast.LENGTH_LONG);
            // Dropping the cached entries means the next loadPredictions rebuilds from server
            // data.
            PredictionCache.getInstance().removePredictions(dialog.getExperienceId(), dialog.getMatchdayNum());
            if (dialog.listener != null) {
                dialog.listener.onPredictionsLocked();
            }
        } else {
            // Any other status code offers retry and re-flags half-filled entries.
            dialog.setState(3);
            dialog.markInvalidPredictions();
            showToast(R.string.predictions_submit_failure_generic, Toast.LENGTH_LONG);
        }
        // The label joins the id, matchday and status, for example "e1_matchday_2_statusCode_500".
        Analytics.getTracker(AnalyticsConfig.DEFAULT)
                .trackEvent("Xperialounge_global_201206", "ucl_challenge_submit_failed",
                        dialog.exId + "_matchday_" + dialog.getMatchdayNum() + "_statusCode_" + statusCode, 1L);
    }

    /**
     * Only open rounds get a click listener that opens the score picker. Other views are made not
     * clickable.
     */
    static void setScoreClickListener(MatchPredictionDialog dialog, Prediction prediction, int matchIndex,
                                      int teamIndex, TextView view) {
        if (prediction.getStatus() == ChallengeRound.ChallengeRoundStatus.OPEN) {
            view.setOnClickListener(new ScoreClickListener(dialog, matchIndex, teamIndex, view));
        } else {
            view.setClickable(false);
        }
    }

    /**
     * An API error shows its own message and offers retry.
     */
    static void onSubmitError(MatchPredictionDialog dialog, ApiError error) {
        dialog.setState(3);
        showToast(error.messageResId, Toast.LENGTH_LONG);
    }

    static void onSubmitSuccess(MatchPredictionDialog dialog, List<PredictionResponse> responses) {
        // Store the server timestamps on the matching local predictions
        for (PredictionResponse response : responses) {
            for (PredictionEntry entry : dialog.predictions) {
                if (response.getLink().equalsIgnoreCase(entry.link)) {
                    entry.timestamp = response.getTimestamp();
                    break;
                }
            }
        }
        List<PredictionEntry> predictions = dialog.predictions;
        // The cache now holds the submitted scores with server timestamps, so loadPredictions
        // prefers them until the server has newer ones.
        PredictionCache.getInstance().savePredictions(dialog.getExperienceId(), dialog.getMatchdayNum(), predictions);
        dialog.setState(2);
        showToast(R.string.predictions_submit_success, Toast.LENGTH_SHORT);
        if (dialog.listener != null) {
            dialog.listener.onPredictionsSubmitted();
        }
        Analytics.getTracker(AnalyticsConfig.DEFAULT)
                .trackEvent("Xperialounge_global_201206", "ucl_challenge_submit_succeeded",
                        dialog.exId + "_matchday_" + dialog.getMatchdayNum(), 1L);
    }

    /**
     * Milliseconds left of the minimum 1200 ms since the submit started.
     */
    static long getRemainingSubmitDelay(MatchPredictionDialog dialog) {
        // A submit started at t and checked at t+500 gives 700. The result is negative once 1200
        // ms have passed.
        return 1200L - (System.currentTimeMillis() - dialog.submitTime);
    }

    static void notifyIfAllPredicted(MatchPredictionDialog dialog) {
        if (dialog.allPredicted) {
            // The reminder for this matchday is cancelled only when every match was sent.
            MatchdayReminder.getReminderIntent(SonyXperiaCefApplication.getInstance(), dialog.getExperienceId(), dialog.matchday).cancel();
        }
    }

    static void showRetryButton(MatchPredictionDialog dialog) {
        dialog.setState(3);
    }

    /**
     * Only entries with exactly one of the two scores at -1 are flagged, and every other entry's
     * flag is cleared, so earlier marks do not linger.
     */
    final void markInvalidPredictions() {
        // Go through the predictions and mark the invalid ones as invalid.
        // Invalid is with only one predicted score
        for (PredictionEntry entry : predictions) {
            if ((entry.homeScore == -1 &&
                    entry.awayScore != -1) ||
                    (entry.homeScore != -1 &&
                            entry.awayScore == -1)) {
                entry.hasError = true;
            } else {
                entry.hasError = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Uses the application context, so it still works from callbacks after the dialog is detached.
     * The toast is shown at the top centre.
     */
    private static void showToast(int resId, int duration) {
        Context context = SonyXperiaCefApplication.getInstance();
        String text = context.getString(resId);
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    /**
     * An entry is fine when both scores or neither score is -1. The method returns on the first
     * bad entry, and an empty list passes.
     */
    private boolean allPredictionsFilled() {
        boolean okPredictions = true;
        for (PredictionEntry entry : predictions) {
            okPredictions &= (entry.homeScore != -1 && entry.awayScore != -1) ||
                    (entry.homeScore == -1 && entry.awayScore == -1);
            if (!okPredictions) return false;
        }
        return okPredictions;
    }

    private static void uppercaseButtonText(Button button) {
        // Upper-cases with the default locale each time, since text set through the layout or
        // setText is not upper-case by itself.
        button.setText(button.getText().toString().toUpperCase());
    }

    /**
     * The listener receives the locked, submitted and dismissed events and may be null.
     */
    public final void setListener(MatchPredictionDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    /**
     * Find a currently open predictions dialog. Can be <code>null</code>.
     * @param fragmentManager the fragment manager to use for looking up previous dialogs.
     * @return an already opened predictions dialog.
     */
    public static MatchPredictionDialog findDialog(FragmentManager fragmentManager) {
        // The cast gives null when no fragment has this tag.
        Fragment dialog = fragmentManager.findFragmentByTag(TAG);
        return (MatchPredictionDialog) dialog;
    }

    /**
     * Takes the matchday at the given zero-based position from the experience's UCL challenge
     * module. If the experience, the module or that index is missing, the dialog is dismissed
     * instead.
     */
    public final void loadMatchday(String experienceId, int matchdayPosition) {
        ExperienceRepository repository = ExperienceRepository.getInstance();
        Experience experience = repository.getExperience(experienceId);
        if (experience != null) {
            Challenge challenge = (Challenge) experience.getModule(ModulesType.UCL_CHALLENGE);
            if (challenge != null && !challenge.getMatchdays().isEmpty()) {
                new StringBuilder("index of matchday ").append(matchdayPosition).append(" but matchdays list size ")
                        .append(challenge.getMatchdays().size());
                // Only a position below the list size is used.
                if (challenge.getMatchdays().size() > matchdayPosition) {
                    matchday = challenge.getMatchdays().get(matchdayPosition);
                    return;
                }
            }
        }
        // The matchday could not be found, close the dialog.
        dismiss();
    }

}
