/*
 * Shows a frameless dialog where the user enters home and away score predictions for one matchday
 * and submits them. onCreate reads the experience id and matchday index from the arguments and
 * finds the matchday in the repository. It then builds the editable prediction list from the cache
 * or from the server's user predictions, index-aligned with the matchday's predictions. Edited
 * scores arrive through onActivityResult and switch the footer to its submit state, and a submit
 * sends the filled rows as JSON from a background task. The static onSubmit methods take the
 * dialog as a parameter and apply the result to its cache entry, footer state and listener.
 */
package com.velnenor.xhs.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.backend.data.ConfigManager;
import com.velnenor.xhs.backend.data.PredictionCache;
import com.velnenor.xhs.backend.data.PredictionSubmitTask;
import com.velnenor.xhs.backend.data.ScorePrediction;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.ExperienceRepository;
import com.velnenor.xhs.experiencenewmodel.model.PredictionResponse;
import com.velnenor.xhs.experiencenewmodel.model.modules.Challenge;
import com.velnenor.xhs.experiencenewmodel.model.modules.Matchday;
import com.velnenor.xhs.experiencenewmodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencenewmodel.model.modules.Prediction;
import com.velnenor.xhs.experiencenewmodel.model.modules.UserPrediction;
import com.velnenor.xhs.experiencenewmodel.model.modules.participation.PredictionSubmitObject;
import com.velnenor.xhs.util.analytics.Analytics;
import com.velnenor.xhs.util.challange.MatchdayReminder;
import com.velnenor.xhs.util.date.DateFormatter;
import com.velnenor.xhs.util.network.RequestError;

import java.util.ArrayList;
import java.util.List;

public class MatchPredictionDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Tag that findInstance uses to look the dialog up in a FragmentManager.
     */
    public static final String TAG = MatchPredictionDialog.class.getSimpleName();
    /**
     * Argument keys; getExperienceId and getMatchdayNum read these arguments again on every call
     * instead of caching them in fields.
     */
    private static final String KEY_EXPERIENCE_ID = "key_experience_id";
    private static final String KEY_MATCHDAY_NUM = "key_matchday_num";
    /**
     * Footer states for showState, each naming which buttons and progress bars are visible.
     */
    private static final int STATE_INITIAL = 0;
    private static final int STATE_SUBMITTING = 1;
    private static final int STATE_DONE = 2;
    private static final int STATE_RETRY = 3;
    private static final int STATE_RETRY_SUBMITTING = 4;
    ListView listView;
    String experienceId = null;
    /**
     * Stays null when loadMatchday finds no matchday, and onCreateView then returns no view.
     */
    Matchday matchday;
    protected PredictionListener listener;
    public PredictionAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Same order and size as matchday.getPredictions(); submitPredictions and loadPredictions pair
     * the two lists by index.
     */
    public List<ScorePrediction> predictions;
    /**
     * Set when a submit starts and read by getRemainingDelay.
     */
    long submitTime;
    private TextView headerTitle;
    private TextView headerSubtitle;
    private ViewGroup submitContainer;
    private ProgressBar submitProgress;
    private Button submitButton;
    private Button doneButton;
    private ViewGroup retryContainer;
    private ProgressBar retryProgress;
    private Button retryButton;
    private Button cancelButton;
    View view;
    /**
     * True only while showState is in STATE_SUBMITTING or STATE_RETRY_SUBMITTING.
     */
    boolean submitting = false;

    /**
     * Picks a score circle background. A closed prediction always gets the closed circle. An open
     * one with no score (-1) gets the error or plain circle depending on hasError. Every other
     * case, for example open with score 2, or ongoing, gets the predicted/ongoing/finished circle.
     */
    static int getScoreCircleDrawable(Prediction prediction, ScorePrediction scorePrediction, int score) {
        if (prediction.getStatus() == Matchday.Status.CLOSED) {
            return R.drawable.match_prediction_score_circle_closed;
        }
        if (prediction.getStatus() == Matchday.Status.OPEN && score == -1) {
            return scorePrediction.hasError ? R.drawable.match_prediction_score_circle_error
                    : R.drawable.match_prediction_score_circle;
        }
        return R.drawable.match_prediction_score_circle_open_predicted_ongoing_or_finished;
    }

    /**
     * Status 423 means the matchday is locked: the cached predictions are dropped and the listener
     * is told. Any other status leaves the edits in place, shows the retry footer and marks
     * half-filled rows. Both paths send an analytics event.
     */
    static void onSubmitFailure(MatchPredictionDialog dialog, int statusCode, Throwable error) {
        new StringBuilder("Predictions submit failure [StatusCode ").append(statusCode).append("]: ").append(error.getMessage());
        // 423: predictions for this matchday are locked
        if (statusCode == 423) {
            showToast(R.string.predictions_submit_failure_locked, Toast.LENGTH_LONG);
            // With the entry removed, the next loadPredictions rebuilds the list from the
            // matchday.
            PredictionCache.getInstance().remove(dialog.getExperienceId(), dialog.getMatchdayNum());
            if (dialog.listener != null) {
                dialog.listener.onSubmitLocked();
            }
        } else {
            dialog.showState(STATE_RETRY);
            // Flags rows where only one side has a score so the user sees what to complete before
            // retrying.
            dialog.validateScores();
            showToast(R.string.predictions_submit_failure_generic, Toast.LENGTH_LONG);
        }
        // Label example: experience "e1", matchday 2 and status 500 give
        // "e1_matchday_2_statusCode_500".
        Analytics.INSTANCE.getTracker(Analytics.TrackerType.DEFAULT)
                .sendEvent("Xperialounge_global_201206", "ucl_challenge_submit_failed",
                        dialog.experienceId + "_matchday_" + dialog.getMatchdayNum() + "_statusCode_" + statusCode, 1L);
    }

    /**
     * Only predictions with OPEN status get a click listener on their score view; all others are
     * made non-clickable.
     */
    static void setupScoreClick(MatchPredictionDialog dialog, Prediction prediction, int index, int team, TextView scoreView) {
        if (prediction.getStatus() == Matchday.Status.OPEN) {
            scoreView.setOnClickListener(new ScoreClickListener(dialog, index, team, scoreView));
        } else {
            scoreView.setClickable(false);
        }
    }

    /**
     * Shows the retry footer and a toast whose text comes from the request error's message
     * resource.
     */
    static void onSubmitError(MatchPredictionDialog dialog, RequestError error) {
        dialog.showState(STATE_RETRY);
        showToast(error.messageResId, Toast.LENGTH_LONG);
    }

    /**
     * Each response is matched to the first local prediction with the same link, ignoring case,
     * and its server timestamp is copied over. Responses with no match change nothing. The result
     * of PredictionCache.copyOf is then stored under the cache key, the footer returns to done and
     * the listener is notified.
     */
    static void onSubmitSuccess(MatchPredictionDialog dialog, List<PredictionResponse> responses) {
        // store the server timestamps on the matching local predictions
        for (PredictionResponse response : responses) {
            for (ScorePrediction prediction : dialog.predictions) {
                if (response.getLink().equalsIgnoreCase(prediction.link)) {
                    prediction.timestamp = response.getTimestamp();
                    break;
                }
            }
        }
        List<ScorePrediction> current = dialog.predictions;
        PredictionCache cache = PredictionCache.getInstance();
        String expId = dialog.getExperienceId();
        int mdNum = dialog.getMatchdayNum();
        List<ScorePrediction> copy = PredictionCache.copyOf(current);
        // The stored timestamps are what loadPredictions later compares against the server's user
        // predictions.
        cache.entries.put(PredictionCache.buildKey(expId, mdNum), copy);
        // Hides the submit and retry buttons so the same scores are not sent again until one is
        // edited.
        dialog.showState(STATE_DONE);
        showToast(R.string.predictions_submit_success, Toast.LENGTH_SHORT);
        if (dialog.listener != null) {
            dialog.listener.onSubmitSucceeded();
        }
        Analytics.INSTANCE.getTracker(Analytics.TrackerType.DEFAULT)
                .sendEvent("Xperialounge_global_201206", "ucl_challenge_submit_succeeded",
                        dialog.experienceId + "_matchday_" + dialog.getMatchdayNum(), 1L);
    }

    // time left until 1200 ms have passed since the submit started
    static long getRemainingDelay(MatchPredictionDialog dialog) {
        // Example: submit started at 10,000 ms and now is 10,500 ms, giving 700 ms left; after
        // 1200 ms the value turns negative.
        return 1200L - (System.currentTimeMillis() - dialog.submitTime);
    }

    static void cancelReminder(MatchPredictionDialog dialog) {
        // Cancels the reminder intent built for this experience and matchday.
        MatchdayReminder.getReminderIntent(dialog.getActivity(), dialog.getExperienceId(), dialog.matchday).cancel();
    }

    static void showRetry(MatchPredictionDialog dialog) {
        dialog.showState(STATE_RETRY);
    }

    /**
     * Both values go into the fragment arguments so the dialog can rebuild its data from them
     * after being recreated.
     */
    public static MatchPredictionDialog newInstance(String experienceId, int matchdayNum) {
        MatchPredictionDialog dialog = new MatchPredictionDialog();
        Bundle args = new Bundle();
        args.putString(KEY_EXPERIENCE_ID, experienceId);
        args.putInt(KEY_MATCHDAY_NUM, matchdayNum);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_AppCompat_Light);
        experienceId = getArguments().getString(KEY_EXPERIENCE_ID);
        int matchdayNum = getArguments().getInt(KEY_MATCHDAY_NUM);
        // loadMatchday must run first because loadPredictions reads matchday when building or
        // refreshing the list.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a matchday there is nothing to show.
        if (matchday == null) {
            return null;
        }

        view = inflater.inflate(R.layout.dialog_match_prediction, container, false);

        listView = (ListView) view.findViewById(R.id.match_prediction_list);

        // Header and buttons are list header and footer views, so they scroll with the match rows.
        // They are inflated against listView for layout params but not attached to it.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.match_prediction_list_header, listView, false);
        listView.addHeaderView(headerView);
        View buttonsView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_match_prediction_buttons, listView, false);
        listView.addFooterView(buttonsView);

        adapter = new PredictionAdapter(this, (byte) 0);
        listView.setAdapter(adapter);

        headerTitle = (TextView) headerView.findViewById(R.id.match_prediction_list_header_title);
        headerSubtitle = (TextView) headerView.findViewById(R.id.match_prediction_list_header_subtitle);

        doneButton = (Button) buttonsView.findViewById(R.id.button_done);
        // Labels from the layout are shown in upper case; the same call follows each later setText
        // on these buttons.
        toUpperCaseLabel(doneButton);
        doneButton.setOnClickListener(this);

        submitContainer = (ViewGroup) buttonsView.findViewById(R.id.button_submit_container);
        submitProgress = (ProgressBar) buttonsView.findViewById(R.id.button_submit_progress);

        submitButton = (Button) buttonsView.findViewById(R.id.button_submit);
        toUpperCaseLabel(submitButton);
        submitButton.setOnClickListener(this);

        retryContainer = (ViewGroup) buttonsView.findViewById(R.id.button_retry_container);
        retryProgress = (ProgressBar) buttonsView.findViewById(R.id.button_retry_progress);
        retryButton = (Button) buttonsView.findViewById(R.id.button_retry);
        toUpperCaseLabel(retryButton);
        retryButton.setOnClickListener(this);

        cancelButton = (Button) buttonsView.findViewById(R.id.button_cancel);
        toUpperCaseLabel(cancelButton);
        cancelButton.setOnClickListener(this);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.pull_to_refresh_predictions);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

        // refreshHeader ends in STATE_DONE, so the footer starts with only the done button until a
        // score changes.
        refreshHeader();

        return view;
    }

    /**
     * Sets the header text from the matchday status. CLOSED shows when predictions open, OPEN
     * shows the tap hint, and ONGOING and FINISHED both show a closed title with different
     * subtitles. Any other status leaves both texts empty.
     */
    public final void refreshHeader() {
        Matchday.Status status = matchday.getStatus();
        String title = "";
        String subtitle = "";

        if (status == Matchday.Status.CLOSED) {
            title = getString(R.string.prediction_component_predictions_opens);
            subtitle = DateFormatter.formatDate(matchday.getPredictionOpens());
        } else if (status == Matchday.Status.OPEN) {
            title = getString(R.string.match_prediction_title);
            subtitle = getString(R.string.tap_circle_to_predict);
        } else if (status == Matchday.Status.ONGOING) {
            title = getString(R.string.prediction_component_prediction_closed);
            subtitle = getString(R.string.waiting_for_results);
        } else if (status == Matchday.Status.FINISHED) {
            title = getString(R.string.prediction_component_prediction_closed);
            subtitle = getString(R.string.matches_finished);
        }

        headerTitle.setText(title);
        headerSubtitle.setText(subtitle);

        // Calling this after an edit would also hide the submit button.
        showState(STATE_DONE);
    }

    /**
     * Every part starts GONE and each state turns on only its own parts, so one call fully
     * replaces the previous footer.
     */
    private void showState(int state) {
        int submitContainerVisibility = View.GONE;
        int submitProgressVisibility = View.GONE;
        int retryProgressVisibility = View.GONE;
        int retryContainerVisibility = View.GONE;
        int doneButtonVisibility = View.GONE;
        boolean isSubmitting = false;

        switch (state) {
            case STATE_INITIAL:
                submitContainerVisibility = View.VISIBLE;
                // Text is set again because the submitting state blanks it, and upper case is
                // reapplied because the resource text has its own case.
                submitButton.setText(R.string.contest_submit_competition);
                toUpperCaseLabel(submitButton);
                submitButton.setEnabled(true);
                break;
            case STATE_SUBMITTING:
                submitContainerVisibility = View.VISIBLE;
                submitProgressVisibility = View.VISIBLE;
                // An empty, disabled button leaves room for the progress bar and blocks a second
                // submit while one is running.
                submitButton.setText("");
                submitButton.setEnabled(false);
                isSubmitting = true;
                break;
            case STATE_DONE:
                doneButtonVisibility = View.VISIBLE;
                break;
            case STATE_RETRY:
                retryContainerVisibility = View.VISIBLE;
                retryButton.setText(R.string.retry_button);
                toUpperCaseLabel(retryButton);
                retryButton.setEnabled(true);
                break;
            case STATE_RETRY_SUBMITTING:
                retryContainerVisibility = View.VISIBLE;
                retryProgressVisibility = View.VISIBLE;
                retryButton.setText("");
                retryButton.setEnabled(false);
                isSubmitting = true;
                break;
        }

        submitContainer.setVisibility(submitContainerVisibility);
        submitProgress.setVisibility(submitProgressVisibility);

        doneButton.setVisibility(doneButtonVisibility);

        retryContainer.setVisibility(retryContainerVisibility);
        retryProgress.setVisibility(retryProgressVisibility);

        submitting = isSubmitting;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled. The extras give the row index, the team
        // (0 home, 1 away, anything else ignored) and the new value as a string.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            boolean scoreChange = false;
            int index = data.getIntExtra("scorePredictionIndex", -1);
            int team = data.getIntExtra("scorePredictionTeam", 0);
            String value = data.getStringExtra("scorePredictionValue");
            if (index >= 0 && index < predictions.size()) {
                ScorePrediction p = predictions.get(index);
                if (team == 0) {
                    // Example: home score 1 and returned "2" is a change, so the submit footer
                    // appears; returning "1" leaves the footer as it was.
                    scoreChange = (Integer.valueOf(value) != p.homeScore);
                    p.homeScore = Integer.valueOf(value);
                } else if (team == 1) {
                    scoreChange = (Integer.valueOf(value) != p.awayScore);
                    p.awayScore = Integer.valueOf(value);
                }
                if (scoreChange) {
                    showState(STATE_INITIAL);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Prefers the cached list. Without one it builds a fresh list from the matchday's user
     * predictions in order. With one, it replaces each cached row whose server user prediction has
     * a newer timestamp: cached 100 and server 150 takes the server row, while equal timestamps
     * keep the cached one.
     */
    public final List<ScorePrediction> loadPredictions() {
        List<ScorePrediction> preds = null;

        String expId = getExperienceId();
        int mdNum = getMatchdayNum();
        preds = PredictionCache.getInstance().get(expId, mdNum);
        if (preds == null) {
            preds = new ArrayList<ScorePrediction>();
            if (matchday != null) {
                for (Prediction columnPrediction : matchday.getPredictions()) {
                    UserPrediction up = columnPrediction.getUserPrediction();
                    ScorePrediction sp = ScorePrediction.fromUserPrediction(up);
                    preds.add(sp);
                }
            }
        } else {
            // compare cached timestamps for predictions vs matchday predictions
            if (matchday != null) {
                for (int i = 0; i < matchday.getPredictions().size(); i++) {
                    Prediction modulePrediction = matchday.getPredictions().get(i);
                    UserPrediction moduleUp = modulePrediction.getUserPrediction();
                    // The cached list is indexed by matchday position, so it must have at least as
                    // many rows as the matchday.
                    ScorePrediction cachedPred = preds.get(i);
                    if (moduleUp != null && moduleUp.getTimestamp() > cachedPred.timestamp) {
                        preds.set(i, ScorePrediction.fromUserPrediction(moduleUp));
                    }
                }
            }
        }

        return preds;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_submit:
                showState(STATE_SUBMITTING);
                submitPredictions();
                break;

            case R.id.button_retry:
                showState(STATE_RETRY_SUBMITTING);
                submitPredictions();
                break;

            case R.id.button_cancel:
            case R.id.button_done:
                dismiss();
                break;

        }
    }

    /**
     * A row is sent when at least one score is set: home 2 with away -1 is included, while -1/-1
     * is skipped. The submit link comes from the matchday's user prediction at the same index.
     */
    private void submitPredictions() {
        submitTime = System.currentTimeMillis();

        List<PredictionSubmitObject> objList = new ArrayList<PredictionSubmitObject>();
        for (int i = 0; i < matchday.getPredictions().size(); i++) {
            Prediction p = matchday.getPredictions().get(i);
            String link = p.getUserPrediction().getSubmitLink();
            ScorePrediction sp = predictions.get(i);
            if (sp.homeScore != -1 || sp.awayScore != -1) {
                objList.add(new PredictionSubmitObject(sp.homeScore, sp.awayScore, link));
            }
        }
        // An empty list still serializes to a JSON array, so the task runs even when no row has a
        // score.
        String json = new Gson().toJson(objList);
        if (json != null) {
            // The task posts to the configured base URL and reports back through a SubmitCallback
            // that wraps this dialog.
            PredictionSubmitTask task = new PredictionSubmitTask(getActivity(), json, ConfigManager.getInstance().baseUrl);
            task.setCallback(new SubmitCallback(this));
            task.execute();
        }
    }

    /**
     * A row is in error when exactly one of its scores is set (2/-1 or -1/3). Both set or both
     * empty clear the flag. The adapter is then refreshed so the circles redraw.
     */
    final void validateScores() {
        for (ScorePrediction pred : predictions) {
            if ((pred.homeScore != -1 && pred.awayScore == -1)
                    || (pred.homeScore == -1 && pred.awayScore != -1)) {
                pred.hasError = true;
            } else {
                pred.hasError = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Uses the application context so the static submit handlers can show toasts; the toast
     * appears at the top centre.
     */
    private static void showToast(int stringResource, int toastLength) {
        String message = SonyXperiaCefApplication.getInstance().getString(stringResource);
        Toast toast = Toast.makeText(SonyXperiaCefApplication.getInstance(),
                message, toastLength);
        toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Upper-cases with the default locale.
     */
    private static void toUpperCaseLabel(Button button) {
        String text = button.getText().toString();
        button.setText(text.toUpperCase());
    }

    public final void setListener(PredictionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


    /**
     * Returns null when no fragment is registered under TAG.
     */
    public static MatchPredictionDialog findInstance(FragmentManager fm) {
        return (MatchPredictionDialog) fm.findFragmentByTag(TAG);
    }

    /**
     * matchdayNum is a zero-based index into the challenge's matchdays: with 3 matchdays, index 2
     * loads the last one and index 3 dismisses. The dialog also dismisses when the experience, the
     * challenge module or its matchday list is missing or empty.
     */
    public final void loadMatchday(String experienceId, int matchdayNum) {
        Experience experience = ExperienceRepository.getInstance().getExperience(experienceId);
        if (experience != null) {
            // The UCL group challenge module is cast to Challenge to reach its matchdays.
            Challenge challenge = (Challenge) experience.getModule(ModulesType.UCL_GROUP_CHALLENGE);
            if (challenge != null && !challenge.getMatchdays().isEmpty()) {
                new StringBuilder("index of matchday ").append(matchdayNum).append(" but matchdays list size ").append(challenge.getMatchdays().size());
                if (challenge.getMatchdays().size() > matchdayNum) {
                    matchday = challenge.getMatchdays().get(matchdayNum);
                    return;
                }
            }
        }

        // Reached on every lookup failure, leaving matchday null.
        dismiss();
    }
}
