/*
 * Shows a dialog where the user enters home and away score predictions for one round of a
 * challenge, submits them and sees the result. onCreate finds the round from the experience id and
 * round index stored in the fragment arguments. It then builds the editable PredictionEntry list,
 * merging locally cached entries with newer server entries by position. Score edits arrive in
 * onActivityResult and switch the footer back to its submit state; submit and retry check the list
 * and post the open, filled predictions as JSON, with onSubmitSuccess, onSubmitFailure and
 * onSubmitError handling the outcomes. challengeRound, predictions and adapter are shared by all
 * of these steps, and setViewState alone decides which footer controls show and whether the dialog
 * counts as loading.
 */
package com.velnenor.xhs.dialogs.challenge;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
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
import com.velnenor.xhs.experiencenewmodel.model.modules.ChallengeRound.ChallengeRoundStatus;
import com.velnenor.xhs.experiencenewmodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencenewmodel.model.modules.Prediction;
import com.velnenor.xhs.experiencenewmodel.model.modules.Prediction.PredictionStatus;
import com.velnenor.xhs.experiencenewmodel.model.modules.UserPrediction;
import com.velnenor.xhs.experiencenewmodel.model.modules.participation.PredictionSubmitObject;
import com.velnenor.xhs.util.analytics.tracker.Analytics;
import com.velnenor.xhs.util.analytics.tracker.AnalyticsConfig;
import com.velnenor.xhs.util.network.ApiError;
import com.velnenor.xhs.util.notification.NotificationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog fragment that also acts as the click listener for every footer button; its helper classes
 * (adapter, listeners, submit callback) are built with a reference to this instance.
 */
public class ChallengeRoundPredictionDialog extends DialogFragment implements
        View.OnClickListener {

    /**
     * Fragment tag that findDialog searches for, so the dialog has to be shown under this tag for
     * findDialog to return it.
     */
    public static final String TAG = ChallengeRoundPredictionDialog.class.getSimpleName();
    private static final String KEY_EXPERIENCE_ID = "key_experience_id";
    private static final String KEY_CHALLENGE_ROUND_NUMBER = "key_challenge_round_number";
    private static final int TOAST_LENGTH = Toast.LENGTH_LONG;
    /**
     * Request code onActivityResult checks; results arriving with any other code are ignored.
     */
    private static final int REQUEST_SCORE_PREDICTION = 1;
    /**
     * View states passed to setViewState; each one selects its own set of visible footer controls.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_SUBMITTING = 1;
    private static final int STATE_SUBMITTED = 2;
    private static final int STATE_RETRY_ENABLED = 3;
    private static final int STATE_RETRY_WORKING = 4;
    /**
     * Set by loadChallengeRound; stays null when the experience or round can't be found, and
     * onCreateView then returns no view.
     */
    ChallengeRound challengeRound;
    public PredictionAdapter adapter;
    protected PredictionDialogListener listener;
    /**
     * One entry per round prediction, in the same order as challengeRound.getPredictions();
     * loadPredictions, submitPredictions and canSubmit index both lists with the same i, and a
     * score of -1 means not yet predicted.
     */
    public List<PredictionEntry> predictions;
    /**
     * True only while the submit or retry progress is shown; setViewState is the only place that
     * assigns it.
     */
    boolean loading;
    /**
     * Wall-clock start of the latest submission, read by getRemainingProgressDelay.
     */
    long submitStartTime;
    String experienceId = null;
    private TextView headerTitle;
    private TextView headerSubtitle;
    private ViewGroup submitContainer;
    private ProgressBar submitProgress;
    private Button submitButton;
    private Button doneButton;
    private Button retryButton;
    private ProgressBar retryProgress;
    private ViewGroup retryContainer;
    private View dialogView;
    /**
     * Set by onActivityResult when an edited score differs from the stored one; nothing here
     * resets it, and onDismiss reports it together with submitAll.
     */
    private boolean predictionsChanged;
    /**
     * Result of canSubmit for the latest submission: true when every prediction that could be sent
     * was included. It gates cancelRoundNotification and the flag passed on dismiss.
     */
    boolean submitAll;
    public SwipeRefreshLayout refreshLayout;

    /**
     * Stores the experience id and zero-based round index as fragment arguments, which Android
     * keeps when it re-creates the fragment; onCreate and the two getters read them back.
     */
    public static ChallengeRoundPredictionDialog newInstance(final String experienceId,
                                                        final int challengeRoundPosition) {
        ChallengeRoundPredictionDialog challengeRoundPredictionDialog
                = new ChallengeRoundPredictionDialog();

        Bundle bundle = new Bundle();
        bundle.putString(KEY_EXPERIENCE_ID, experienceId);
        bundle.putInt(KEY_CHALLENGE_ROUND_NUMBER, challengeRoundPosition);
        challengeRoundPredictionDialog.setArguments(bundle);
        return challengeRoundPredictionDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the round must be loaded before loadPredictions, which reads
        // challengeRound to build or merge the entries.
        this.experienceId = getArguments().getString(KEY_EXPERIENCE_ID);
        loadChallengeRound(experienceId, getChallengeRoundNumber());
        predictions = loadPredictions();
    }

    public final int getChallengeRoundNumber(){
        return getArguments().getInt(KEY_CHALLENGE_ROUND_NUMBER);
    }

    public final String getExperienceId(){
        return getArguments().getString(KEY_EXPERIENCE_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if(challengeRound == null) {
            return null;
        }

        // From here on challengeRound is known to be non-null, which updateHeader relies on.
        dialogView = inflater.inflate(R.layout.dialog_match_prediction, container, false);
        ListView listView = (ListView) dialogView.findViewById(R.id.match_prediction_list);

        // Header and footer are list header and footer views, so they scroll with the prediction
        // rows; they are added before setAdapter, as older ListView versions require.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.match_prediction_list_header, listView, false);
        listView.addHeaderView(header);

        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_match_prediction_buttons, listView, false);
        listView.addFooterView(footer);

        adapter = new PredictionAdapter(this);
        listView.setAdapter(adapter);

        headerTitle = (TextView) header.findViewById(R.id.match_prediction_list_header_title);
        headerSubtitle = (TextView) header.findViewById(R.id.match_prediction_list_header_subtitle);

        // Every footer button is uppercased once here, and every button routes its clicks to
        // onClick.
        doneButton = (Button) footer.findViewById(R.id.button_done);
        uppercaseButton(doneButton);
        doneButton.setOnClickListener(this);
        submitContainer = (ViewGroup) footer.findViewById(R.id.button_submit_container);
        submitProgress = (ProgressBar) footer.findViewById(R.id.button_submit_progress);
        submitButton = (Button) footer.findViewById(R.id.button_submit);
        uppercaseButton(submitButton);
        submitButton.setOnClickListener(this);
        retryContainer = (ViewGroup) footer.findViewById(R.id.button_retry_container);
        retryProgress = (ProgressBar) footer.findViewById(R.id.button_retry_progress);
        retryButton = (Button) footer.findViewById(R.id.button_retry);
        uppercaseButton(retryButton);
        retryButton.setOnClickListener(this);
        Button cancelButton = (Button) footer.findViewById(R.id.button_cancel);
        uppercaseButton(cancelButton);
        cancelButton.setOnClickListener(this);

        refreshLayout = (SwipeRefreshLayout) dialogView.findViewById(R.id.pull_to_refresh_predictions);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        SwipeRefreshLayout swipeRefreshLayout = refreshLayout;
        // LayoutListener is attached to the refresh layout's view tree and is handed both this
        // dialog and that layout.
        swipeRefreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, swipeRefreshLayout));
        // updateHeader also sets the footer to the submitted state, so only Done shows until a
        // score is edited.
        updateHeader();
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Full width, with a fixed height of 300 pixels.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, 300);

        return dialogView;
    }

    /**
     * Maps the round status to header texts; CLOSED and UNASSIGNED share the same texts, and any
     * other status leaves both texts empty.
     */
    public final void updateHeader() {
        String title = "";
        String subtitle = "";

        ChallengeRoundStatus roundStatus = challengeRound.getStatus();
        if (roundStatus == ChallengeRoundStatus.CLOSED) {
            title = getString(R.string.prediction_component_predictions_opens);
            subtitle = getString(R.string.to_be_determined);
        } else if (roundStatus == ChallengeRoundStatus.OPEN) {
            title = getString(R.string.match_prediction_title);
            subtitle = getString(R.string.tap_circle_to_predict);
        } else if (roundStatus == ChallengeRoundStatus.ONGOING) {
            title = getString(R.string.prediction_component_prediction_closed);
            subtitle = getString(R.string.waiting_for_results);
        } else if (roundStatus == ChallengeRoundStatus.FINISHED) {
            title = getString(R.string.prediction_component_prediction_closed);
            subtitle = getString(R.string.matches_finished);
        } else if (roundStatus == ChallengeRoundStatus.UNASSIGNED) {
            title = getString(R.string.prediction_component_predictions_opens);
            subtitle = getString(R.string.to_be_determined);
        }

        headerTitle.setText(title);
        headerSubtitle.setText(subtitle);
        // Each call drops any pending submit or retry state and shows only the Done button.
        setViewState(STATE_SUBMITTED);
    }

    /**
     * Every control starts as GONE and each state turns on only its own controls; all five
     * visibilities are then applied together, so nothing from the previous state stays visible.
     * For example, STATE_SUBMITTING shows the submit container and its progress and hides Done and
     * retry. An unknown state hides everything and clears loading.
     */
    private void setViewState(final int state) {
        boolean loadingState = false;
        int submitContainerVisibility = View.GONE;
        int submitProgressVisibility = View.GONE;
        int doneButtonVisibility = View.GONE;
        int retryContainerVisibility = View.GONE;
        int retryProgressVisibility = View.GONE;

        switch (state) {
            case STATE_IDLE:
                submitButton.setText(R.string.contest_submit_competition);
                // setText with a resource replaces the uppercased label, so it is uppercased
                // again.
                uppercaseButton(submitButton);
                submitButton.setEnabled(true);
                submitContainerVisibility = View.VISIBLE;
                break;
            case STATE_SUBMITTING:
                loadingState = true;
                submitProgressVisibility = View.VISIBLE;
                // Blanks the label and disables the button so it can't be tapped again while the
                // request runs.
                submitButton.setText("");
                submitButton.setEnabled(false);
                submitContainerVisibility = View.VISIBLE;
                break;
            case STATE_SUBMITTED:
                doneButtonVisibility = View.VISIBLE;
                break;
            case STATE_RETRY_ENABLED:
                retryButton.setText(R.string.retry_button);
                uppercaseButton(retryButton);
                retryButton.setEnabled(true);
                retryContainerVisibility = View.VISIBLE;
                break;
            case STATE_RETRY_WORKING:
                loadingState = true;
                retryProgressVisibility = View.VISIBLE;
                retryButton.setText("");
                retryButton.setEnabled(false);
                retryContainerVisibility = View.VISIBLE;
                break;
            default:
                break;
        }
        submitContainer.setVisibility(submitContainerVisibility);
        submitProgress.setVisibility(submitProgressVisibility);
        doneButton.setVisibility(doneButtonVisibility);
        retryContainer.setVisibility(retryContainerVisibility);
        retryProgress.setVisibility(retryProgressVisibility);

        loading = loadingState;
    }

    @Override
    public void onActivityResult(final int requestCode,
                                 final int resultCode,
                                 final Intent data) {
        if (requestCode != REQUEST_SCORE_PREDICTION || resultCode != Activity.RESULT_OK) {
            return;
        }

        // Missing extras give index -1, which fails the range check below. Team 0 edits the home
        // score and team 1 the away score; any other team value changes nothing.
        int index = data.getIntExtra("scorePredictionIndex", -1);
        int team = data.getIntExtra("scorePredictionTeam", 0);
        String value = data.getStringExtra("scorePredictionValue");

        if (index >= 0 && index < predictions.size()) {
            PredictionEntry prediction = predictions.get(index);
            // This keeps any earlier change, so onDismiss sees every edit made in the dialog.
            boolean valueUpdated = false;
            if (team == 0) {
                // value must parse as an integer. Example: homeScore is -1 and value is "2", so
                // valueUpdated is true, predictionsChanged becomes true and homeScore becomes 2.
                valueUpdated = Integer.valueOf(value).intValue() != prediction.homeScore;
                predictionsChanged |= valueUpdated;
                prediction.homeScore = Integer.valueOf(value);
            } else if (team == 1) {
                valueUpdated = Integer.valueOf(value).intValue() != prediction.awayScore;
                predictionsChanged |= valueUpdated;
                prediction.awayScore = Integer.valueOf(value);
            }
            // Only a real change returns the footer to submit and redraws the rows.
            if (valueUpdated) {
                setViewState(STATE_IDLE);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Cache first. With no cached list, entries are built from the server's user predictions.
     * Otherwise each position is replaced when the server timestamp is newer: a cached 100 against
     * a server 150 takes the server entry, while an equal 100 keeps the cached one. The cached
     * list must be at least as long as the round's predictions.
     */
    public final List<PredictionEntry> loadPredictions() {
        List<PredictionEntry> predictions =
                PredictionCache.getInstance().getPredictions(getExperienceId(), getChallengeRoundNumber());
        if (predictions == null) {
            predictions = new ArrayList<>();
            if (challengeRound != null) {
                for (Prediction p : challengeRound.getPredictions()) {
                    predictions.add(PredictionEntry.fromUserPrediction(p.getUserPrediction()));
                }
            }
        } else if (challengeRound != null) {
            for (int i = 0; i < challengeRound.getPredictions().size(); i++) {
                Prediction remotePrediction = challengeRound.getPredictions().get(i);
                UserPrediction userPrediction = remotePrediction.getUserPrediction();
                PredictionEntry localPrediction = predictions.get(i);
                if (userPrediction != null &&
                        userPrediction.getTimestamp() > localPrediction.timestamp) {
                    PredictionEntry newEntry = PredictionEntry.fromUserPrediction(userPrediction);
                    predictions.set(i, newEntry);
                }
            }
        }
        return predictions;
    }

    @Override
    public void onClick(final View v) {
        // Submit and retry run the same check and differ only in which progress state they show;
        // Cancel and Done both just dismiss.
        switch (v.getId()) {
            case R.id.button_submit:
                if (allPredictionsFilled()) {
                    setViewState(STATE_SUBMITTING);
                    submitPredictions();
                } else {
                    // Half-filled rows are flagged so their score circles show the error
                    // background.
                    markInvalidPredictions();
                    showToast(R.string.please_predict_both_scores,
                            TOAST_LENGTH);
                }
                break;
            case R.id.button_retry:
                if (allPredictionsFilled()) {
                    setViewState(STATE_RETRY_WORKING);
                    submitPredictions();
                } else {
                    markInvalidPredictions();
                    showToast(R.string.please_predict_both_scores,
                            TOAST_LENGTH);
                }
                break;
            case R.id.button_cancel:
            case R.id.button_done:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Records the start time, then collects a submit object for each prediction that has a link,
     * is OPEN and has at least one score set. Because onClick has already checked that each row
     * has both scores or neither, at least one score means both.
     */
    private void submitPredictions() {
        submitStartTime = System.currentTimeMillis();
        List<PredictionSubmitObject> prediction = new ArrayList<>();
        for (int i = 0; i < challengeRound.getPredictions().size(); i++) {
            Prediction roundPrediction = challengeRound.getPredictions().get(i);
            // A prediction without a remote user prediction has no submit link and is skipped.
            UserPrediction userPrediction = roundPrediction.getUserPrediction();
            String link = userPrediction != null ? userPrediction.getSubmitLink() : null;
            PredictionEntry predictionEntry = predictions.get(i);
            // only predictions that are still open can be submitted
            if (link != null && roundPrediction.getPredictionStatus() == PredictionStatus.OPEN &&
                    (predictionEntry.homeScore != (-1) || predictionEntry.awayScore != (-1))) {
                prediction.add(
                        new PredictionSubmitObject(predictionEntry.homeScore, predictionEntry.awayScore, link));
            }
        }
        // Computed before sending, so the success path and onDismiss see whether this submission
        // covered every submittable prediction.
        submitAll = canSubmit(prediction.size());
        // Gson serialises the list of submit objects into the request body; an empty list still
        // produces a request.
        String predictionsJson = new Gson().toJson(prediction);
        if (predictionsJson != null) {
            PredictionSubmitRequest submitRequest =
                    new PredictionSubmitRequest(getActivity(), predictionsJson);
            // The callback is given this dialog so it can report the outcome back to it.
            submitRequest.setCallback(new SubmitCallback(this));
            submitRequest.execute();
        }
    }

    /**
     * The default drawable covers predicted scores and statuses that are neither CLOSED nor OPEN.
     * A CLOSED unpredicted score gets the closed circle; an OPEN unpredicted score gets the error
     * circle when the entry hasError, otherwise the plain circle. Any other status always uses the
     * current-score background. Example: OPEN, score -1, hasError true gives the error circle.
     */
    static int getScoreBackgroundResource(Prediction prediction, PredictionEntry entry, int score) {
        int background = R.drawable.match_prediction_score_circle_open_predicted_ongoing_or_finished;
        if (prediction.getPredictionStatus() == PredictionStatus.CLOSED) {
            if (score == -1) {
                background = R.drawable.match_prediction_score_circle_closed;
            }
        } else if (prediction.getPredictionStatus() == PredictionStatus.OPEN) {
            if (score == -1) {
                background = entry.hasError ? R.drawable.match_prediction_score_circle_error
                        : R.drawable.match_prediction_score_circle;
            }
        } else {
            background = R.drawable.score_prediction_current_bg;
        }
        return background;
    }

    void bindScoreClick(Prediction prediction, int index, int team, TextView view) {
        // Only open predictions open the score editor; other scores are made not clickable.
        if (prediction.getPredictionStatus() == PredictionStatus.OPEN) {
            view.setOnClickListener(new ScoreClickListener(this, index, team, view));
        } else {
            view.setClickable(false);
        }
    }

    /**
     * Status 423 drops this round's cached entries and tells the listener, with no retry offered;
     * any other status shows Retry and flags half-filled rows. Both paths log an analytics event
     * that includes the status code.
     */
    void onSubmitFailure(int statusCode, Throwable error) {
        new StringBuilder("Predictions submit failure [StatusCode ").append(statusCode)
                .append("]: ").append(error.getMessage());
        // 423: the round has been locked on the server side
        if (statusCode == 423) {
            showToast(R.string.predictions_submit_failure_locked, TOAST_LENGTH);
            PredictionCache.getInstance().removePredictions(getExperienceId(), getChallengeRoundNumber());
            if (listener != null) {
                listener.onPredictionsLocked();
            }
        } else {
            setViewState(STATE_RETRY_ENABLED);
            markInvalidPredictions();
            showToast(R.string.predictions_submit_failure_generic, TOAST_LENGTH);
        }
        // The event label joins the experience id, the round index and the status code.
        Analytics.getTracker(AnalyticsConfig.DEFAULT)
                .trackEvent("Xperialounge_global_201206", "ucl_challenge_submit_failed",
                experienceId + "_challengeRound_" + getChallengeRoundNumber() + "_statusCode_" + statusCode, 1L);
    }

    /**
     * API errors always offer Retry and show the message resource carried by the error.
     */
    void onSubmitError(ApiError error) {
        setViewState(STATE_RETRY_ENABLED);
        showToast(error.messageResId, TOAST_LENGTH);
    }

    /**
     * Each response is matched to the first entry whose link equals it, ignoring case, and takes
     * the server timestamp. A later loadPredictions merge then keeps these entries until the
     * server has a newer one. The whole list is cached, whether or not every entry was sent.
     */
    void onSubmitSuccess(List<PredictionResponse> responses) {
        for (PredictionResponse response : responses) {
            for (PredictionEntry entry : predictions) {
                if (response.getLink().equalsIgnoreCase(entry.link)) {
                    entry.timestamp = response.getTimestamp();
                    break;
                }
            }
        }
        List<PredictionEntry> submittedPredictions = predictions;
        PredictionCache.getInstance().savePredictions(getExperienceId(), getChallengeRoundNumber(), submittedPredictions);
        setViewState(STATE_SUBMITTED);
        showToast(R.string.predictions_submit_success, Toast.LENGTH_SHORT);
        if (listener != null) {
            listener.onPredictionsSubmitted();
        }
        Analytics.getTracker(AnalyticsConfig.DEFAULT)
                .trackEvent("Xperialounge_global_201206", "ucl_challenge_submit_succeeded",
                experienceId + "_challengeRound_" + getChallengeRoundNumber(), 1L);
    }

    // time left until the submit progress has been shown for at least 1200 ms
    long getRemainingProgressDelay() {
        // Example: 500 ms after the start this gives 700; after 1500 ms it gives -300.
        return 1200L - (System.currentTimeMillis() - submitStartTime);
    }

    void cancelRoundNotification() {
        // Only a submission that covered every submittable prediction clears the round
        // notification, which is keyed by the round's toString().
        if (submitAll) {
            NotificationHelper.getInstance().cancelNotification(challengeRound.toString());
        }
    }

    void showRetry() {
        setViewState(STATE_RETRY_ENABLED);
    }

    /**
     * An entry gets hasError when exactly one of its two scores is set; both set or both empty
     * clears it. Example: home 2 and away -1 is an error. The redraw then refreshes the circle
     * backgrounds.
     */
    final void markInvalidPredictions() {
        for (PredictionEntry prediction : predictions) {
            if ((prediction.homeScore != -1 && prediction.awayScore == -1) ||
                    (prediction.homeScore == -1 && prediction.awayScore != -1)) {
                prediction.hasError = true;
            } else {
                prediction.hasError = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Looks up the string and shows the toast through the application instance, centred on screen.
     */
    private static void showToast(final int messageResId, final int duration) {
        final String message =
                SonyXperiaCefApplication.getInstance().getString(messageResId);
        final Toast toast =
                Toast.makeText(SonyXperiaCefApplication.getInstance(), message, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * True at once when every prediction is in the batch. Otherwise CLOSED predictions with
     * neither score are left out of the count. Example: 5 predictions, 1 closed and empty, 4 sent
     * gives 5 - 1 = 4, so true; 3 sent gives false.
     */
    private boolean canSubmit(final int predictionCount) {
        if (predictionCount == challengeRound.getPredictions().size()) {
            return true;
        }
        int nbClosedPredictions = 0;
        for (int i = 0; i < challengeRound.getPredictions().size(); i++) {
            Prediction roundPrediction = challengeRound.getPredictions().get(i);
            PredictionEntry predictionEntry = predictions.get(i);
            if (roundPrediction.getPredictionStatus() == PredictionStatus.CLOSED &&
                    predictionEntry.homeScore == -1 &&
                    predictionEntry.awayScore == -1) {
                nbClosedPredictions++;
            }
        }
        return (challengeRound.getPredictions().size() -
                nbClosedPredictions) == predictionCount;
    }

    /**
     * Passes when each entry has both scores or neither; an empty list passes.
     */
    private boolean allPredictionsFilled() {
        for (PredictionEntry prediction : predictions) {
            if (!((prediction.homeScore != -1 && prediction.awayScore != -1) ||
                    (prediction.homeScore == -1 && prediction.awayScore == -1))) {
                return false;
            }
        }
        return true;
    }

    private static void uppercaseButton(Button button) {
        // toUpperCase() without a locale uses the device's default locale.
        button.setText(button.getText().toString().toUpperCase());
    }

    /**
     * Receives the locked, submitted and dismissed events; it may stay null, and every call checks
     * for that.
     */
    public final void setListener(final PredictionDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            // Reports a change only if the latest submission covered everything and a score was
            // edited; submitAll is false until a submission runs.
            listener.onDialogDismissed(submitAll && predictionsChanged);
        }
    }

    public static ChallengeRoundPredictionDialog findDialog(final FragmentManager fm) {
        // Returns null when no fragment has this tag.
        return (ChallengeRoundPredictionDialog) fm.findFragmentByTag(TAG);
    }

    /**
     * Picks the round by zero-based index from the experience's UCL_CHALLENGE module. A missing
     * experience, a missing or empty module, or an index past the end all fall through to dismiss
     * and leave challengeRound null. Example: with 3 rounds, index 3 dismisses.
     */
    public final void loadChallengeRound(String experienceId, int challengeRoundOrder) {
        Experience experience =
                ExperienceRepository.getInstance().getExperience(experienceId);
        if (experience != null) {
            Challenge challengeModule =
                    (Challenge) experience.getModule(ModulesType.UCL_CHALLENGE);
            if(challengeModule != null && !challengeModule.getChallengeRounds().isEmpty()){
                new StringBuilder("index of challenge round ").append(challengeRoundOrder)
                        .append(" but challenge round list size ")
                        .append(challengeModule.getChallengeRounds().size());
                if(challengeModule.getChallengeRounds().size() > challengeRoundOrder) {
                    challengeRound = challengeModule.getChallengeRounds().get(challengeRoundOrder);
                    return;
                }
            }
        }

        dismiss();
    }
}
