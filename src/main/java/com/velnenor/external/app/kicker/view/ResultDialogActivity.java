/*
 * Shows a dialog-styled screen where the user sets a home and away score for one match, received
 * as a Prediction parcel under the extra key PREDICTION. Done posts the scores as JSON through a
 * KickerRequestTask, and onTaskComplete closes the screen, returning the updated prediction on a
 * 200 response. Sharing goes through the active Facebook Session: shareOnFacebook opens it when
 * needed, and call() shows a feed dialog once the session reports an open state. UiLifecycleHelper
 * receives the lifecycle and activity-result calls, which the overrides forward, and onDestroy
 * cancels the request and detaches the session callback.
 */
package com.velnenor.external.app.kicker.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.CalendarContract.Events;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.WebDialog;
import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.model.KickerRequestObject;
import com.velnenor.external.app.kicker.model.Prediction;
import com.velnenor.external.app.kicker.util.HttpMethod;
import com.velnenor.external.app.kicker.util.KickerRequestTask;
import com.velnenor.external.app.kicker.util.PreferenceUtils;
import com.velnenor.external.app.kicker.util.RequestManager;
import com.velnenor.external.app.kicker.util.TaskCompleteListener;
import com.velnenor.external.app.kicker.util.TextStyle;
import com.velnenor.external.app.kicker.util.UiUtils;
import com.velnenor.xhs.application.SonyXperiaCefApplication;

public class ResultDialogActivity extends FragmentActivity implements Session.StatusCallback, TaskCompleteListener {

    /**
     * Gray background overlay, made visible together with the progress row while a save is
     * running.
     */
    private View mView;
    private Prediction mPrediction;

    private View mLodingDone;
    /**
     * Kept so onDestroy can cancel a save that was started.
     */
    private KickerRequestTask mRequest;
    private UiLifecycleHelper uiHelper;

    /**
     * Home and away pickers both allow 0 to 20 goals and supply the scores for saving and sharing.
     */
    private NumberPicker teamHomePredictionPicker;

    private NumberPicker teamAwayPredictionPicker;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView below, or the framework
        // rejects it; the transparent background lets the layout draw its own dialog frame.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Tablets get a fixed 600 by 800 dp window converted to pixels; other devices span the
        // full width and wrap the content height.
        if (getResources().getBoolean(R.bool.isTablet)) {
            int width = UiUtils.dpToPx(600);
            int height = UiUtils.dpToPx(800);

            getWindow().setLayout(width, height);
        } else {
            getWindow().setLayout(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }
        setContentView(R.layout.kicker_activity_result_dialog);

        // On a phone layout a touch outside does not close the dialog; otherwise the view
        // sv_activity_result gets 16 dp of horizontal padding.
        if (UiUtils.isPhoneLayout) {
            setFinishOnTouchOutside(false);
        } else {
            View sv = findViewById(R.id.sv_activity_result);
            int paddingInPx = UiUtils.dpToPx(16);
            sv.setPadding(paddingInPx, 0, paddingInPx, 0);
        }
        // The helper is built with this activity's session callback and given the saved state
        // before any other session use in this screen.
        uiHelper = new UiLifecycleHelper(this, new FacebookSessionCallback(this));
        uiHelper.onCreate(savedInstanceState);

        mView = findViewById(R.id.background_gray);

        TextView tvPrediction = (TextView) findViewById(R.id.tv_set_result);
        TextView tvHomeTeam = (TextView) findViewById(R.id.tv_team_home_name);
        TextView tvAwayTeam = (TextView) findViewById(R.id.tv_team_away_name);
        TextView tvChangePrediction = (TextView) findViewById(R.id.tv_change_prediction);

        UiUtils.applyTextStyle(tvPrediction, TextStyle.NORMAL);
        UiUtils.applyTextStyle(tvHomeTeam, TextStyle.CONDENSED);
        UiUtils.applyTextStyle(tvAwayTeam, TextStyle.CONDENSED);
        UiUtils.applyTextStyle(tvChangePrediction, TextStyle.NORMAL);

        mLodingDone = findViewById(R.id.ll_done_progress_bar);

        teamHomePredictionPicker = (NumberPicker) findViewById(R.id.np_team_home_prediction);
        teamHomePredictionPicker.setMaxValue(20);
        teamHomePredictionPicker.setMinValue(0);
        teamHomePredictionPicker.setFocusable(true);
        teamHomePredictionPicker.setFocusableInTouchMode(true);

        teamAwayPredictionPicker = (NumberPicker) findViewById(R.id.np_team_away_prediction);
        teamAwayPredictionPicker.setMaxValue(20);
        teamAwayPredictionPicker.setMinValue(0);
        teamAwayPredictionPicker.setFocusable(true);
        teamAwayPredictionPicker.setFocusableInTouchMode(true);

        final Bundle bundle = getIntent().getExtras();

        // Without extras there is no prediction to edit, so the screen shows an error toast and
        // closes.
        if (bundle != null && bundle.isEmpty() != true) {
            mPrediction = bundle.getParcelable("PREDICTION");
            TextView teamHome = (TextView) findViewById(R.id.tv_team_home_name);
            TextView teamAway = (TextView) findViewById(R.id.tv_team_away_name);
            teamHome.setText(mPrediction.homeTeamCode);
            teamAway.setText(mPrediction.awayTeamCode);

            // A "-" in either score means no bet is stored; only when both are not "-" are they
            // parsed and preloaded, so "2" and "-" start both pickers at 0. Any other non-numeric
            // value makes the Integer constructor throw NumberFormatException.
            if (!mPrediction.betAwayTeamScore.equals("-") && !mPrediction.betHomeTeamScore.equals("-")) {
                teamHomePredictionPicker.setValue(new Integer(mPrediction.betHomeTeamScore));
                teamAwayPredictionPicker.setValue(new Integer(mPrediction.betAwayTeamScore));
            } else {
                teamHomePredictionPicker.setValue(0);
                teamAwayPredictionPicker.setValue(0);
            }
        }
        else {
            Toast.makeText(SonyXperiaCefApplication.getAppContext(), "Error " , Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The active session must see the result of the login activity it started, or openForRead
        // cannot finish; the helper then gets the same result.
        Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
        uiHelper.onActivityResult(requestCode, resultCode, data, new FacebookActivityResultCallback(this));
    }

    /**
     * Registers this activity for session changes before opening, so the open state that follows
     * triggers share(); an already open session shares at once. With no active session nothing
     * happens.
     */
    public void shareOnFacebook(View view){
        Session session = Session.getActiveSession();
        if (session != null){
            session.addCallback(this);
            if (!session.isOpened()) {
                session.openForRead(new Session.OpenRequest(this));
            } else {
                share();
            }
        }
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        if (state == SessionState.OPENED) {
            share();
        } else if (state == SessionState.OPENED_TOKEN_UPDATED) {
            share();
        }
    }

    private void share(){
        String link = "https://predictions.example/kicker" + getString(R.string.kicker_fb_app_id);

        // The message resource gets four values in order: home code plus a space, home score, away
        // score plus a space, away code; pickers at 2 and 1 for teams ABC and XYZ give "ABC ",
        // "2", "1 ", "XYZ".
        String sharedText = String.format(getString(R.string.share_prediction_msg), mPrediction.homeTeamCode + " ",
                String.valueOf(teamHomePredictionPicker.getValue()), String.valueOf(teamAwayPredictionPicker.getValue()) + " ",
                mPrediction.awayTeamCode);

        // Feed parameters for the web dialog; the caption carries the link built above, and the
        // completion listener gets this activity.
        Bundle params = new Bundle();
        params.putString("link", "https://fb.me/FB_APP_LINK_ID");
        params.putString("name", getString(R.string.kicker_app_name));
        params.putString("description", sharedText);
        params.putString("caption", link);
        params.putString("picture", "http://assets.example/logo.png");

        WebDialog dialog = (new WebDialog.FeedDialogBuilder(this, Session.getActiveSession(), params))
                .setOnCompleteListener(new FeedDialogCompleteListener(this)).build();
        dialog.show();
    }

    /**
     * The title is formatted from the two team codes; the event is passed matchDate as both its
     * begin and its end, with empty description and location and availability 0.
     */
    public void addToCalendar(View view) {
        long startTime = System.currentTimeMillis();
        long endTime = mPrediction.matchDate;
        String title = String.format(getString(R.string.calendar_appointment_title), mPrediction.homeTeamCode, mPrediction.awayTeamCode);

        createCalendarEvent(mPrediction.matchDate, endTime, title, "", "", 0);
    }

    /**
     * The overlay and progress row are shown first and stay up until onTaskComplete closes the
     * screen.
     */
    public void onDone(View view) {
        mView.setVisibility(View.VISIBLE);
        mLodingDone.setVisibility(View.VISIBLE);
        if (mPrediction == null) {
            Toast.makeText(SonyXperiaCefApplication.getAppContext(), getResources().getString(R.string.prediction_locked_msg) , Toast.LENGTH_SHORT).show();
            finish();
        }
        // The request takes the away score before the home score, then the stored user id (empty
        // string when none is saved) and the match number; pickers at home 3 and away 1 pass "1"
        // and then "3".
        PredictionSaveRequest predictionRequest = new PredictionSaveRequest(this, Integer.toString(teamAwayPredictionPicker.getValue()),
                                                      Integer.toString(teamHomePredictionPicker.getValue()),
                                                      PreferenceUtils.getString("user_id", ""),
                                                      mPrediction.matchNumber);
        // The local prediction is updated before sending so the copy returned by onTaskComplete
        // carries the new scores.
        mPrediction.betHomeTeamScore = Integer.toString(teamHomePredictionPicker.getValue());
        mPrediction.betAwayTeamScore = Integer.toString(teamAwayPredictionPicker.getValue());

        predictionRequest.toString();
        // The request object is serialized with Gson and POSTed to the save endpoint; the response
        // arrives in onTaskComplete.
        KickerRequestObject kickerRequestObject = new KickerRequestObject(HttpMethod.POST,
                KickerRequestTask.buildUrl("/protected/prediction/save"),
                new com.google.gson.Gson().toJson(predictionRequest), 0);
        mRequest = new KickerRequestTask(kickerRequestObject, this);
        mRequest.execute();
    }

    /**
     * Left empty; this screen reacts to the save only through onTaskComplete.
     */
    @Override
    public void onCommandFinished(boolean error) {
    }

    @Override
    public void onDestroy() {
        // Cancels the save if one was started, and removes this callback because the active
        // session is reached statically and would otherwise keep referring to this destroyed
        // activity.
        if (mRequest != null) {
            mRequest.cancel();
        }
        Session session = Session.getActiveSession();
        if (session != null) {
            session.removeCallback(this);
        }
        uiHelper.onDestroy();
        super.onDestroy();
    }

    private void createCalendarEvent(final long startTime, final long endTime, final String title, final String description,
                                     final String location, final int availability) {
        Intent intent;
        // On the newer calendar path an insert on the Events URI carries begin, end, title,
        // description, location and availability; the fallback edits an item of the event MIME
        // type with only title, description and times.
        if (UiUtils.isNewCalendarApi) {
            intent = new Intent(Intent.ACTION_INSERT).setData(Events.CONTENT_URI);
            intent.putExtra("beginTime", startTime);
            intent.putExtra("endTime", endTime);
            intent.putExtra(Events.TITLE, title);
            intent.putExtra(Events.DESCRIPTION, description);
            intent.putExtra(Events.EVENT_LOCATION, location);
            intent.putExtra(Events.AVAILABILITY, availability);
        } else {
            intent = new Intent(Intent.ACTION_EDIT);
            intent.setType("vnd.android.cursor.item/event");
            intent.putExtra(Events.TITLE, title);
            intent.putExtra(Events.DESCRIPTION, description);
            intent.putExtra("beginTime", startTime);
            intent.putExtra("endTime", endTime);
        }
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        // Each lifecycle override calls the superclass first and then forwards to
        // UiLifecycleHelper so the helper follows the activity's state.
        super.onResume();
        uiHelper.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        uiHelper.onPause();
    }

    @Override
    public void onTaskComplete(String content, int responseCode, int requestType) {
        // Only HTTP 200 counts as success: the active-matches URL is cleared from RequestManager's
        // cache, and the updated prediction is handed back under PREDICTION with RESULT_CANCELED.
        // Any other code, such as 500, shows a toast and closes without setting a result.
        if (responseCode == 200) {
            RequestManager.getInstance().clearCache(KickerRequestTask.buildUrl("/public/match/activeMatches"));
            setResult(RESULT_CANCELED, new Intent().putExtra("PREDICTION", mPrediction));
            finish();
        } else {
            Toast.makeText(SonyXperiaCefApplication.getAppContext(), "Prediction Failed - Try again", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
