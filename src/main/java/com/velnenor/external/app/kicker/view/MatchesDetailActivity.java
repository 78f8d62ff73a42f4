/*
 * Shows one match prediction: team flags, predicted scores, whether betting is still open, and,
 * once betting is closed, the user's friends fetched through the Facebook Graph API. The intent
 * extras carry a Prediction and, for the next-match section, a Match. The section itself travels
 * in the intent flags. Only the next-match path signs in: terms acceptance, then a Facebook
 * session, then a me request. onLoginSucceeded registers the user with the kicker server when no
 * user id is cached, and then requests this match's predictions. pendingRequest tracks the latest
 * server call so it can be cancelled on destroy.
 */
package com.velnenor.external.app.kicker.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.google.gson.Gson;
import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.data.video.MatchPredictionsLoader;
import com.velnenor.external.app.kicker.model.KickerRequestObject;
import com.velnenor.external.app.kicker.model.Match;
import com.velnenor.external.app.kicker.model.Prediction;
import com.velnenor.external.app.kicker.model.User;
import com.velnenor.external.app.kicker.util.CountryLookup;
import com.velnenor.external.app.kicker.util.HttpMethod;
import com.velnenor.external.app.kicker.util.KickerRequestTask;
import com.velnenor.external.app.kicker.util.PreferenceUtils;
import com.velnenor.external.app.kicker.util.TaskCompleteListener;
import com.velnenor.external.app.kicker.util.TermsLoader;
import com.velnenor.external.app.kicker.util.UiUtils;
import com.velnenor.external.app.kicker.util.TextStyle;
import com.velnenor.external.app.kicker.util.Defaults;
import com.velnenor.xhs.model.AccountManager;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class MatchesDetailActivity extends KickerBaseActivity implements Session.StatusCallback, TaskCompleteListener {
    static final String logTag = MatchesDetailActivity.class.getSimpleName();
    private ImageView homeTeamLogo;
    private ImageView awayTeamLogo;
    private TextView homeScoreView;
    private TextView awayScoreView;
    private TextView homeNameView;
    private TextView awayNameView;
    private TextView predictionStatusView;
    View friendsPredictionView;
    LinearLayoutAsListView friendsPredictionsList;
    View myPredictionProgress;
    private View myPredictionView;
    /**
     * Set false in onResume and true in onPause, so it reports whether the activity is in the
     * foreground.
     */
    boolean isPaused;
    private Match match;
    /**
     * The prediction being shown; read from the PREDICTION extra and replaced by the PREDICTION
     * extra of a request-code-0 result.
     */
    Prediction prediction;
    /**
     * True only when the intent flags name the active-match section; it picks
     * prediction_locked_msg instead of prediction_closed_msg once betting is shut.
     */
    private boolean isActiveMatch;

    /**
     * Most recent server request; each new one overwrites it, so onDestroy cancels only whichever
     * is current.
     */
    KickerRequestTask pendingRequest;
    private View videosTitleView;
    private View videosView;
    FriendsLoader friendsHelper;
    TextView showAllFriendsView;

    /**
     * Facebook user id that onLoginSucceeded puts into the registration URL; it must be set before
     * registration runs.
     */
    String facebookId;

    /**
     * Kept so onDestroy can dismiss a terms dialog that is still showing and avoid leaking its
     * window.
     */
    AlertDialog termsDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar(R.layout.kicker_matches_detail_fragment, 2);

        Bundle extras = getIntent().getExtras();
        // Without extras there is nothing to show, so the activity logs and finishes.
        if (extras != null && !extras.isEmpty()) {
            prediction = extras.getParcelable("PREDICTION");
            // The section the prediction came from arrives in the intent flags as a MatchType
            // ordinal, not as an extra.
            int predictionSection = getIntent().getFlags();
            if (predictionSection == MatchType.NEXT_MATCH.ordinal()) {
                // Only the next-match section carries a Match; match stays null for other
                // sections, which loadPredictions and onBackPressed check.
                match = extras.getParcelable("MATCH_KEY");
                initViews();

                // This runs after initViews, so it overrides the enabled state bindPrediction just
                // set. The panel stays disabled, with the spinner showing, until bindPrediction
                // runs again.
                myPredictionProgress = findViewById(R.id.pb_my_prediction);
                myPredictionProgress.setVisibility(View.VISIBLE);
                if (myPredictionView == null) {
                    myPredictionView = findViewById(R.id.fl_my_prediction);
                }
                myPredictionView.setEnabled(false);

                // Terms must be accepted before any sign-in; if the stored flag is missing or
                // false, onLoginFailed starts the terms flow instead.
                if (!PreferenceUtils.getBoolean(UserSettingsActivity.termsAndConditionsKey, false)) {
                    onLoginFailed();
                } else {
                    AccountManager.init();
                    // An account that is already signed in skips connectServices and opens the
                    // Facebook session directly.
                    if (!AccountManager.isLoggedIn()) {
                        connectServices(MatchesDetailActivity.this);
                    } else {
                        openSession(this);
                    }
                }
            } else {
                // Sections other than next-match only display the prediction; no sign-in starts
                // from here.
                if (predictionSection == MatchType.ACTIVE_MATCH.ordinal()) {
                    isActiveMatch = true;
                }
                initViews();
            }
        } else {
            Log.e(logTag, "Bundle error");
            finish();
        }
    }

    final void setVideosVisible(final boolean visible) {
        // Null checks let this run before initViews has found the views, or with a layout that
        // lacks them.
        if (videosTitleView != null) {
            videosTitleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (videosView != null) {
            videosView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Every view is looked up before bindPrediction runs, because bindPrediction writes into them.
     * On tablets prediction must be non-null, as its team codes feed the video loader.
     */
    private void initViews() {
        myPredictionView = findViewById(R.id.fl_my_prediction);
        predictionStatusView = (TextView) findViewById(R.id.tv_prediction_status);

        homeTeamLogo = (ImageView) findViewById(R.id.iv_team_home);
        awayTeamLogo = (ImageView) findViewById(R.id.iv_team_away);

        homeScoreView = (TextView) findViewById(R.id.tv_team_home_score);
        awayScoreView = (TextView) findViewById(R.id.tv_team_away_score);

        homeNameView = (TextView) findViewById(R.id.tv_team_home_name);
        awayNameView = (TextView) findViewById(R.id.tv_team_away_name);

        friendsPredictionsList = (LinearLayoutAsListView) findViewById(R.id.ll_friends_predictions);
        showAllFriendsView = (TextView) findViewById(R.id.tv_show_all_friends);
        friendsPredictionView = findViewById(R.id.ll_friends_prediction_view);

        videosTitleView = findViewById(R.id.tv_videos_title);
        videosView = findViewById(R.id.fl_videos_view);
        ProgressBar videosLoader = (ProgressBar) findViewById(R.id.pg_video_loading);
        TextView noVideoInfoView = (TextView) findViewById(R.id.tv_no_video);
        LinearLayoutAsListView listView = (LinearLayoutAsListView) findViewById(R.id.ll_videos_content);

        UiUtils.applyTextStyle(homeScoreView, TextStyle.CONDENSED);
        UiUtils.applyTextStyle(awayScoreView, TextStyle.CONDENSED);
        UiUtils.applyTextStyle(homeNameView, TextStyle.CONDENSED);
        UiUtils.applyTextStyle(awayNameView, TextStyle.CONDENSED);

        bindPrediction();
        // Videos start hidden; on phones no video load is started here.
        setVideosVisible(false);

        myPredictionView.setOnClickListener(new PredictionClickListener(this));
        showAllFriendsView.setOnClickListener(new ShowFriendsClickListener(this));

        // Tablets lay the video list out horizontally and load videos for the two team codes
        // through VideosLoadCallback.
        if (UiUtils.isTablet) {
            listView.setOrientation(LinearLayout.HORIZONTAL);
            listView.setOnItemClickListener(new VideoItemClickListener(this, listView));
            new MatchPredictionsLoader(prediction.homeTeamCode, prediction.awayTeamCode).load(new VideosLoadCallback(this, listView, videosLoader, noVideoInfoView));
        }
    }

    /**
     * Does nothing when prediction is null. Betting counts as open while the prediction is
     * unprocessed and the current time is before matchDate minus lockTimeMillis. For example, a
     * match at 20:00 with a 30-minute lock is clickable until 19:30, and the message shows 19:30
     * with the match order.
     */
    final void bindPrediction() {
        if (prediction != null) {
            homeTeamLogo.setImageResource(UiUtils.getFlagResId(prediction.homeTeamCode));
            awayTeamLogo.setImageResource(UiUtils.getFlagResId(prediction.awayTeamCode));
            homeScoreView.setText(prediction.betHomeTeamScore);
            awayScoreView.setText(prediction.betAwayTeamScore);
            // A score of "-" means no bet was placed, so that score view is shown disabled.
            homeScoreView.setEnabled(!"-".equals(String.valueOf(homeScoreView.getText())));
            awayScoreView.setEnabled(!"-".equals(String.valueOf(awayScoreView.getText())));
            homeNameView.setText(prediction.homeTeamCode);
            awayNameView.setText(prediction.awayTeamCode);

            if (!prediction.processed && System.currentTimeMillis() < prediction.matchDate - UiUtils.lockTimeMillis) {
                myPredictionView.setEnabled(true);
                // The closing time is formatted as hours and minutes in the device's default
                // locale and time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                predictionStatusView.setText(String.format(getString(R.string.prediction_open_msg), prediction.matchOrder, sdf.format(prediction.matchDate - UiUtils.lockTimeMillis)));

                // Friends' predictions are hidden while betting is open.
                friendsPredictionView.setVisibility(View.GONE);
            } else {
                myPredictionView.setEnabled(false);
                predictionStatusView.setText(isActiveMatch ? R.string.prediction_locked_msg : R.string.prediction_closed_msg);
                // Once betting is closed, friends are fetched from the Graph path me/friends. The
                // field set joins to the single value id, and FriendsCallback handles the reply.
                Request friendsRequest = Request.newGraphPathRequest(Session.getActiveSession(), "me/friends", null);
                Set<String> fields = new HashSet<String>();
                String[] requiredFields = new String[]{"id"};
                fields.addAll(Arrays.asList(requiredFields));
                Bundle parameters = friendsRequest.getParameters();
                String fieldsString = TextUtils.join(",", fields);
                parameters.putString("fields", fieldsString);
                friendsRequest.setParameters(parameters);
                friendsRequest.setCallback(new FriendsCallback(this));
                friendsRequest.executeAsync();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only when no Match was passed, the current prediction goes back to the caller under
        // PREDICTION with RESULT_CANCELED.
        if (match == null) {
            Intent predictionIntent = new Intent().putExtra("PREDICTION", (Parcelable) prediction);
            setResult(Activity.RESULT_CANCELED, predictionIntent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
    }

    @Override
    protected void onPause() {
        isPaused = true;
        setResult(Activity.RESULT_OK);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels only the latest server request, since earlier ones were overwritten in
        // pendingRequest.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        if (termsDialog != null) {
            termsDialog.dismiss();
            termsDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 returns an updated prediction under PREDICTION, which is bound again. Any
        // other code is treated as a Facebook login result.
        switch (requestCode) {
            case 0:
                if (data != null) {
                    prediction = data.getParcelableExtra("PREDICTION");
                    bindPrediction();
                }
                break;
            default:
                // A non-OK login result closes the active session before the session sees it. A
                // session left in CLOSED_LOGIN_FAILED ends the activity.
                if (resultCode != Activity.RESULT_OK) {
                    Session.getActiveSession().close();
                }
                Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
                if (Session.getActiveSession() != null && Session.getActiveSession().getState() == SessionState.CLOSED_LOGIN_FAILED) {
                    finish();
                }
                break;
        }
    }

    @Override
    public final void onLoginFailed() {
        // The terms text is taken from sharedAppId. When it is null or empty it is loaded first
        // through TermsLoader; otherwise the dialog opens at once.
        if (sharedAppId == null || sharedAppId.length() == 0) {
            TermsLoader.load(new TermsCallback(this));
        } else {
            showTermsDialog();
        }
    }

    /**
     * Accept, decline and cancel each go to their own listener holding this activity. The dialog
     * is stored in termsDialog so onDestroy can dismiss it.
     */
    final void showTermsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.terms_conditions_dialog_title);
        builder.setOnCancelListener(new TermsCancelListener(this));
        builder.setMessage(sharedAppId);
        builder.setPositiveButton(R.string.label_accept, new TermsAcceptListener(this));
        builder.setNegativeButton(R.string.label_disagree, new TermsDeclineListener(this));

        termsDialog = builder.create();
        termsDialog.show();
    }

    @Override
    public final void onSessionReady() {
        Session session = Session.getActiveSession();
        if (session != null && session.isOpened()) {
            Request.GraphUserCallback meCallBack = new MeCallback(this, session);
            Request request = Request.newMeRequest(session, meCallBack);
            Request.executeBatchAsync(request);
        } else {
            finish();
        }
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        if (state == SessionState.OPENED){
            onSessionReady();
        }else if(state == SessionState.CLOSED_LOGIN_FAILED){
            session.close();
            finish();
        }else if(state == SessionState.CLOSED){
            session.close();
            finish();
        }
    }

    @Override
    final void onLoginSucceeded() {
        String userId = PreferenceUtils.getString("user_id", "");
        if (!userId.equals("")) {
            loadPredictions(userId);
        } else {
            try {
                AccountManager.init();
                String guid = AccountManager.getGuid();
                // The guid, the screen title and the stored country preference, which defaults to
                // Defaults.DEFAULT_COUNTRY, are URL-encoded as UTF-8 before use.
                String encodedToken = URLEncoder.encode(guid, "UTF-8");
                String encodedFacebookName = URLEncoder.encode(screenTitle, "UTF-8");
                String country = URLEncoder.encode(PreferenceUtils.getString(UserSettingsActivity.countryPrefsKey, Defaults.DEFAULT_COUNTRY), "UTF-8");
                String countryCode = CountryLookup.findCountry(country).getCode();
                String urlRegisterFacebookUser = String.format(KickerRequestTask.buildUrl("/protected/user/facebookfull?guid=%s&facebookId=%s&facebookName=%s&countryCode=%s&client=app"), encodedToken, facebookId, encodedFacebookName, countryCode);
                KickerRequestObject loginRequest = new KickerRequestObject(HttpMethod.GET, urlRegisterFacebookUser, null, 0);
                pendingRequest = new KickerRequestTask(loginRequest, new RegisterUserCallback(this));
                pendingRequest.execute();
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        }
    }

    @Override
    public void onTaskComplete(String result, int responseCode, int requestCode) {
        if (responseCode == 200) {
            User user = new Gson().fromJson(result, User.class);
            if (user != null) {
                PreferenceUtils.put("user_id", user.getId());
                loadPredictions(user.getId());
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onCommandFinished(boolean isSuccess) {

    }

    /**
     * Runs only when a Match was passed. The URL ends in the match number and user id, so match 12
     * for user abc requests .../prediction/matches/12/abc, and the reply goes to
     * PredictionsCallback.
     */
    private void loadPredictions(String userId) {
        if(match != null) {
            String urlLoadPredictions = KickerRequestTask.buildUrl("/protected/prediction/matches") + "/" + match.number + "/" + userId;
            KickerRequestObject requestObject = new KickerRequestObject(HttpMethod.GET, urlLoadPredictions, null, 0);

            pendingRequest = new KickerRequestTask(requestObject, new PredictionsCallback(this));
            pendingRequest.execute();
        }
    }
}
