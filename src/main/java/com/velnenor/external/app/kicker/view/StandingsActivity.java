/*
 * Gates the standings screen behind terms acceptance and a Facebook session, then shows three
 * ranking tabs. onCreate picks one of three paths: the terms flow through onLoginFailed,
 * connectServices when AccountManager reports no login, or a progress dialog plus openSession. A
 * session reaching OPENED leads to onSessionReady, which sends a Facebook me request.
 * onLoginSucceeded then either uses a stored user id or asks the backend for one, and
 * onTaskComplete saves it. Both paths end in setupTabs. The progressDialog and termsDialog fields
 * are shared across these steps, and each step that replaces or finishes a dialog dismisses it
 * first.
 */
package com.velnenor.external.app.kicker.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.velnenor.external.app.kicker.model.KickerRequestObject;
import com.velnenor.external.app.kicker.model.User;
import com.velnenor.external.app.kicker.util.AppConstants;
import com.velnenor.external.app.kicker.util.CountryLookup;
import com.velnenor.external.app.kicker.util.Defaults;
import com.velnenor.external.app.kicker.util.HttpMethod;
import com.velnenor.external.app.kicker.util.KickerRequestTask;
import com.velnenor.external.app.kicker.util.PreferenceUtils;
import com.velnenor.external.app.kicker.util.TaskCompleteListener;
import com.velnenor.external.app.kicker.util.TermsLoader;
import com.velnenor.xhs.model.AccountManager;

import java.net.URLEncoder;
import java.util.Locale;

/**
 * Implements Session.StatusCallback so session state changes arrive in call, and
 * TaskCompleteListener so backend results arrive in onTaskComplete.
 */
public class StandingsActivity extends KickerBaseActivity implements Session.StatusCallback, TaskCompleteListener {
    
    ViewPager viewPager;

    StandingsPagerAdapter pagerAdapter;

    AlertDialog termsDialog;

    /**
     * Inserted into the user registration URL in onLoginSucceeded with whatever value it holds at
     * that moment.
     */
    String facebookId;

    /**
     * Loaded from the "user_id" preference and overwritten when the backend returns a user.
     */
    String userId;

    private ProgressDialog progressDialog;

    /**
     * Starts false.
     */
    private boolean termsAccepted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        int appConstant = AppConstants.appConstant;
        setupActionBar(com.sonyericsson.xhs.R.layout.kicker_standings_activity, 0);
        pendingLayoutMode = 0;
        // Terms must have been accepted and saved under this preference key before any login or
        // session work begins.
        if (!PreferenceUtils.getBoolean(UserSettingsActivity.termsAndConditionsKey, false))
        {
            onLoginFailed();
            return;
        } else {
            AccountManager.init();
            if (!AccountManager.isLoggedIn())
            {
                connectServices(this);
                return;
            } else {
                // The dialog opened here stays up until showTermsDialog or setupTabs dismisses it.
                showProgressDialog();
                openSession(this);
                return;
            }
        }
    }

    final void showProgressDialog()
    {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(com.sonyericsson.xhs.R.string.home_grabbing_data_body));
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new ProgressCancelListener(this));
        // -2 is DialogInterface.BUTTON_NEGATIVE, so this adds a cancel button beside the
        // cancel-on-back behaviour.
        progressDialog.setButton(
                -2, getString(com.sonyericsson.xhs.R.string.cancel_lbl), new ProgressButtonListener(this));
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    @Override
    public final void onLoginFailed()
    {
        showProgressDialog();
        // Terms text already held in sharedAppId is shown at once; when it is null or empty it is
        // fetched first, and TermsFetchCallback takes over.
        if (sharedAppId != null && sharedAppId.length() != 0)
        {
            showTermsDialog();
        } else {
            TermsLoader.load(new TermsFetchCallback(this));
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Dialogs still showing when the activity is destroyed would leak their windows, so both
        // are dismissed and cleared.
        if (termsDialog != null)
        {
            termsDialog.dismiss();
            termsDialog = null;
        }
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    final void showTermsDialog()
    {
        // The progress dialog from onLoginFailed is closed before the terms dialog takes its
        // place.
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(com.sonyericsson.xhs.R.string.terms_conditions_dialog_title);
        builder.setOnCancelListener(new StandingsTermsCancelListener(this));
        // The dialog body is the text held in sharedAppId, the value onLoginFailed checked.
        builder.setMessage(sharedAppId);
        builder.setPositiveButton(com.sonyericsson.xhs.R.string.label_accept, new StandingsTermsAcceptListener(this));
        builder.setNegativeButton(com.sonyericsson.xhs.R.string.label_disagree, new TermsDisagreeListener(this));
        termsDialog = builder.create();
        termsDialog.show();
    }

    final void setupTabs()
    {
        // Runs once login data is ready, so the waiting dialog is closed before the pager appears.
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
        pagerAdapter = new StandingsPagerAdapter(this, getSupportFragmentManager());
        viewPager = (ViewPager)findViewById(com.sonyericsson.xhs.R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        // The page change listener and the single tab listener shared by all three tabs keep the
        // pager and action bar tabs in step.
        viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
        TabActionListener tabListener = new TabActionListener(this);
        Locale.getDefault();
        LayoutInflater layoutInflater =
            (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // All three tabs inflate the same layout and differ only in the upper-cased label set on
        // their tabsText view.
        View tabRankings =
            layoutInflater.inflate(com.sonyericsson.xhs.R.layout.kicker_action_bar_layout, null, false);
        View tabLocalRankings =
            layoutInflater.inflate(com.sonyericsson.xhs.R.layout.kicker_action_bar_layout, null, false);
        View tabFriendsRankings =
            layoutInflater.inflate(com.sonyericsson.xhs.R.layout.kicker_action_bar_layout, null, false);
        TextView txtTabRankings = (TextView)tabRankings.findViewById(com.sonyericsson.xhs.R.id.tabsText);
        TextView txtTabLocalRankings =
            (TextView)tabLocalRankings.findViewById(com.sonyericsson.xhs.R.id.tabsText);
        TextView txtTabFriendsRankings =
            (TextView)tabFriendsRankings.findViewById(com.sonyericsson.xhs.R.id.tabsText);
        txtTabRankings.setText(this.getString(com.sonyericsson.xhs.R.string.world_tab_lbl).toUpperCase());
        PreferenceUtils.getString(UserSettingsActivity.countryPrefsKey, "BR");
        txtTabLocalRankings.setText(this.getString(com.sonyericsson.xhs.R.string.local_tab_lbl).toUpperCase());
        txtTabFriendsRankings.setText(this.getString(com.sonyericsson.xhs.R.string.friends_tab_lbl).toUpperCase());
        actionBar.addTab(actionBar.newTab().setCustomView(tabRankings).setTabListener(tabListener));
        actionBar.addTab(actionBar.newTab().setCustomView(tabLocalRankings).setTabListener(tabListener));
        actionBar.addTab(actionBar.newTab().setCustomView(tabFriendsRankings).setTabListener(tabListener));
    }

    public void onInviteFriendsClicked(View active)
    {
        startActivity(new Intent(this, InviteFriendsActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK closes the active session before the result is passed
        // on.
        if (resultCode != RESULT_OK)
        {
            Session session = Session.getActiveSession();
            session.close();
        }
        Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
        // A login that failed in the Facebook flow ends this screen.
        if (Session.getActiveSession() != null &&
                Session.getActiveSession().getState() == SessionState.CLOSED_LOGIN_FAILED) {
            finish();
        }
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        // Only OPENED moves the flow forward; both closed states close the session and finish the
        // activity, and other states are ignored.
        if (state == SessionState.OPENED) {
            onSessionReady();
        } else if (state == SessionState.CLOSED_LOGIN_FAILED) {
            session.close();
            finish();
        } else if (state == SessionState.CLOSED) {
            session.close();
            finish();
        }
    }

    @Override
    public final void onSessionReady()
    {
        Session session = Session.getActiveSession();
        // The me request is only issued on an opened session. StandingsMeRequestCallback receives the
        // result.
        if (session != null && session.isOpened())
        {
            Request newMeRequest2 = Request.newMeRequest(session, new StandingsMeRequestCallback(this, session));
            Request.executeBatchAsync(newMeRequest2);
        }
    }

    @Override
    final void onLoginSucceeded()
    {
        // An empty string is the default, so a non-empty stored id skips the backend request.
        userId = PreferenceUtils.getString("user_id", "");
        if (!userId.equals(""))
        {
            setupTabs();
        } else {
            try
            {
                AccountManager.init();
                // Each value is URL-encoded as UTF-8 before it goes into the query string.
                // screenTitle is sent as the Facebook name.
                String guid = URLEncoder.encode(AccountManager.getGuid(), "UTF-8");
                String name = URLEncoder.encode(screenTitle, "UTF-8");
                String country = URLEncoder.encode(PreferenceUtils.getString(
                        UserSettingsActivity.countryPrefsKey, Defaults.DEFAULT_COUNTRY), "UTF-8");
                String countryCode = CountryLookup.findCountry(country).getCode();
                String url = KickerRequestTask.buildUrl(
                        "/protected/user/facebookfull?guid=%s&facebookId=%s&facebookName=%s&countryCode=%s&client=app");
                // The four %s placeholders are filled in order: guid, facebookId, name,
                // countryCode.
                String formatedUrl = String.format(url, guid, this.facebookId, name, countryCode);
                // The GET request has no body, and UserRequestCallback handles the reply.
                KickerRequestObject request = new KickerRequestObject(HttpMethod.GET, formatedUrl, null, 0);
                KickerRequestTask contryRequest = new KickerRequestTask(request, new UserRequestCallback(this));
                contryRequest.execute();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                finish();
            }
        }
    }

    @Override
    public void onTaskComplete(String json, int responseResult, int errorCode) {
        // Only an HTTP 200 reply does anything; other codes leave the screen as it is.
        if (responseResult == 200)
        {
            User userData = new com.google.gson.Gson().fromJson(json, User.class);
            // If Gson yields null, no id is stored, but the tabs are still set up.
            if (userData != null)
            {
                PreferenceUtils.put("user_id", userData.getId());
                userId = userData.getId();
            }
            setupTabs();
            InviteFriendsActivity.fetchAppFacebookId();
        }
    }

    @Override
    public void onCommandFinished(boolean result) {

    }
}
