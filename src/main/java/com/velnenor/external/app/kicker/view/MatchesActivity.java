/*
 * Shows the active and finished match tabs, or only played games, after a chain of checks passes:
 * terms accepted, account logged in, Facebook session opened, and a server user id known. onCreate
 * sends the user to the terms flow when the terms preference is unset. Otherwise it calls
 * connectServices, or opens a Facebook session whose state changes arrive at call. An opened
 * session triggers a Facebook me-request, handled by MeRequestCallback. onLoginSucceeded either
 * uses a stored user id or logs in to the server, and showMainContent builds the final screen.
 * checkPlayServicesAndRegister obtains or reuses a push registration id and sends it to the
 * server.
 */
package com.velnenor.external.app.kicker.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;
import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.extension.SonyKickerExtensionUtils;
import com.velnenor.external.app.kicker.model.KickerRequestObject;
import com.velnenor.external.app.kicker.model.User;
import com.velnenor.external.app.kicker.util.CountryLookup;
import com.velnenor.external.app.kicker.util.Defaults;
import com.velnenor.external.app.kicker.util.HttpMethod;
import com.velnenor.external.app.kicker.util.KickerRequestTask;
import com.velnenor.external.app.kicker.util.PreferenceUtils;
import com.velnenor.external.app.kicker.util.TermsLoader;
import com.velnenor.external.app.kicker.util.TextStyle;
import com.velnenor.external.app.kicker.util.UiUtils;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.model.AccountManager;

import java.net.URLEncoder;
import java.util.Locale;

public class MatchesActivity extends KickerBaseActivity implements StatusCallback {

    /**
     * Server user id from the user_id preference, set in onLoginSucceeded and passed to
     * PlayedGamesFragment.
     */
    String userId;
    /**
     * Used as the facebookId query parameter of the server login in onLoginSucceeded.
     */
    String facebookId;
    String registrationId;
    GoogleCloudMessaging gcm;
    ViewPager tabPager;
    String tag = MatchesActivity.class.getSimpleName();
    ProgressDialog progressDialog;
    AlertDialog termsDialog;
    private boolean loaded = false;

    void storeRegistrationId(Context context, String regId) {
        // The app version is stored next to the id so that checkPlayServicesAndRegister can
        // discard the id when versionCode changes after an upgrade.
        int appVersion = getAppVersion(context);
        Log.i(tag, "Saving regId on app version " + appVersion);
        PreferenceUtils.put("registration_id", regId);
        PreferenceUtils.put("appVersion", appVersion);
    }

    // Checks Google Play Services and registers with GCM when no valid registration id is stored
    void checkPlayServicesAndRegister() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        boolean available;
        // 0 is the success code for usable Play Services. Any other code stops registration, and a
        // fix-it dialog is shown only when the error is user-recoverable.
        if (resultCode != 0) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        SonyKickerExtensionUtils.PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(tag, "This device is not supported.");
            }
            available = false;
        } else {
            available = true;
        }
        if (available) {
            gcm = GoogleCloudMessaging.getInstance(this);
            String regId = PreferenceUtils.getString("registration_id", "");
            // A missing id or a version mismatch forces a new registration. Integer.MIN_VALUE as
            // the default makes an absent stored version count as a mismatch.
            if (regId.isEmpty()) {
                Log.i(tag, "Registration not found.");
                regId = "";
            } else if (PreferenceUtils.getInt("appVersion", Integer.MIN_VALUE) != getAppVersion(this)) {
                Log.i(tag, "App version changed.");
                regId = "";
            }
            registrationId = regId;
            // A fresh id comes from RegisterGcmTask. An existing id is sent to the server again
            // only while the registrationToServer flag is false.
            if (registrationId.isEmpty()) {
                new RegisterGcmTask(this).execute(null, null, null);
            } else if (!PreferenceUtils.getBoolean("registrationToServer", false)) {
                sendRegistrationIdToServer(registrationId);
            }
        } else {
            Log.i(tag, "No valid Google Play Services APK found.");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupActionBar(R.layout.kicker_matches_activity, 2);
        // Terms not yet accepted lead to onLoginFailed, which shows the terms dialog instead of
        // logging in.
        if (!PreferenceUtils.getBoolean(UserSettingsActivity.termsAndConditionsKey, false)) {
            onLoginFailed();
        } else {
            if (!AccountManager.getInstance().isLoggedIn()) {
                connectServices(this);
            } else {
                showProgressDialog();
                // The progress dialog stays up until call sees OPENED; cancelling it goes to
                // ProgressCancelListener.
                openSession((StatusCallback) this);
            }
        }
    }

    TabsPagerAdapter tabsAdapter;

    final void showProgressDialog() {
        // Indeterminate and cancelable. Both cancelling with back and pressing the negative button
        // go to listeners bound to this activity.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.home_grabbing_data_body));
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new ProgressCancelListener(this));
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel_lbl), new ProgressButtonListener(this));
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    final void showMainContent() {
        // Cleared so that onDestroy does not dismiss it a second time.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // if all schedule already done
        if (System.currentTimeMillis() > PreferenceUtils.getLong("final_match_timestamp_key", 1405278000000L) - UiUtils.finalMatchOffset) {
            // Replaces the whole content area, so this path sets up no tabs and no pager.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new PlayedGamesFragment().setUserId(userId)).commit();
        } else {
            super.setupActionBar(R.layout.kicker_matches_activity, 0);

            tabsAdapter = new TabsPagerAdapter(this, getSupportFragmentManager());

            tabPager = (ViewPager) findViewById(R.id.pager);
            tabPager.setAdapter(tabsAdapter);
            // Page swipes and tab selections each go through listeners bound to this activity.
            tabPager.setOnPageChangeListener(new TabPageChangeListener(this));

            MatchesTabListener tabListener = new MatchesTabListener(this);

            Locale currentLocale = Locale.getDefault();
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Both tabs inflate the same layout and differ only in their label, which is
            // upper-cased using the default locale.
            View activeTab = inflater.inflate(R.layout.kicker_action_bar_layout, null, false);
            View finishedTab = inflater.inflate(R.layout.kicker_action_bar_layout, null, false);
            TextView activeText = (TextView) activeTab.findViewById(R.id.tabsText);
            TextView finishedText = (TextView) finishedTab.findViewById(R.id.tabsText);
            UiUtils.applyTextStyle(activeText, TextStyle.NORMAL);
            UiUtils.applyTextStyle(finishedText, TextStyle.NORMAL);
            activeText.setText(getString(R.string.active_games_tab_lbl).toUpperCase());
            finishedText.setText(getString(R.string.game_results_tab_lbl).toUpperCase());
            // The active games tab is added first and the results tab second.
            actionBar.addTab(
                    actionBar.newTab().setCustomView(activeTab).setTabListener(tabListener));
            actionBar.addTab(
                    actionBar.newTab().setCustomView(finishedTab).setTabListener(tabListener));
        }
    }

    @Override
    final void onSessionReady() {
        //get authentication information from Facebook
        Session session = Session.getActiveSession();
        // A missing or unopened session shows a not-connected toast and leaves through
        // onBackPressed.
        if (session != null && session.isOpened()) {
            // executeBatchAsync runs the request off the UI thread, and MeRequestCallback receives
            // the result together with the session.
            Request req = Request.newMeRequest(session, new MeRequestCallback(this, session));
            Request.executeBatchAsync(req);
        } else {
            Toast.makeText(SonyXperiaCefApplication.getAppContext(), getString(R.string.match_result_not_connected), Toast.LENGTH_SHORT).show();
            onBackPressed();
        }
    }

    @Override
    final void onLoginSucceeded() {
        // If we have a user ID, go to the main content, else get the user ID from our server
        userId = PreferenceUtils.getString("user_id", "");
        // A stored id skips the server login entirely.
        if (!userId.equals("")) {
            showMainContent();
        } else {
            try {
                //log in to Kicker server, with Facebook name and id
                String guid = URLEncoder.encode(AccountManager.getInstance().getGuid(), "UTF-8");
                String facebookName = URLEncoder.encode(screenTitle, "UTF-8");

                String userProvidedCountry = PreferenceUtils.getString(UserSettingsActivity.countryPrefsKey, Defaults.DEFAULT_COUNTRY);
                String countryCode = CountryLookup.findCountry(URLEncoder.encode(userProvidedCountry, "UTF-8")).getCode();

                // buildUrl returns a format template whose four %s placeholders are filled in
                // order: guid, facebookId, facebookName, countryCode.
                String uri = KickerRequestTask.buildUrl("/protected/user/facebookfull?guid=%s&facebookId=%s&facebookName=%s&countryCode=%s&client=app");
                uri = String.format(uri, guid, facebookId, facebookName, countryCode);
                KickerRequestObject obj = new KickerRequestObject(HttpMethod.GET, uri, null, 0);
                new KickerRequestTask(obj, new UserLoginCallback(this)).execute();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(SonyXperiaCefApplication.getAppContext(), getString(R.string.match_result_not_connected), Toast.LENGTH_SHORT).show();
                onBackPressed();
            }
        }
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        // Only OPENED moves on. Both closed states close the session and finish the activity, and
        // other states such as OPENING are ignored.
        if (state == SessionState.OPENED) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            onSessionReady();
        } else if (state == SessionState.CLOSED_LOGIN_FAILED)  {
            session.close();
            finish();
        } else if (state == SessionState.CLOSED) {
            session.close();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with request code 8564 are not forwarded to the Facebook session. All others
        // are, and a failed login reported back then finishes the activity.
        if (requestCode != 8564) {
            Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);

            if (Session.getActiveSession() != null && Session.getActiveSession().getState() == SessionState.CLOSED_LOGIN_FAILED) {
                finish();
            }
        }
    }

    /**
     * Posts the stored user id with the registration id as a JSON User body; the server's answer
     * goes to RegistrationResponseListener.
     */
    void sendRegistrationIdToServer(String regid) {
        Gson gson = new Gson();
        User user = new User();
        user.setId(PreferenceUtils.getString("user_id", ""));
        user.setGcmRegistrationId(regid);
        KickerRequestObject obj = new KickerRequestObject(HttpMethod.POST,
                KickerRequestTask.buildUrl("/protected/user/setRegistrationId"), gson.toJson(user), 2000);
        KickerRequestTask task = new KickerRequestTask(obj, new RegistrationResponseListener(this));
        task.execute();
    }

    /**
     * Returns this package's versionCode. Looking up its own package name is not expected to fail,
     * and if it does the error is rethrown unchecked.
     */
    private static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    @Override
    public final void onLoginFailed() {
        showProgressDialog();
        // sharedAppId is used as the terms dialog's message. When it is null or empty, TermsLoader
        // is called with a TermsCallback; otherwise the dialog is shown at once.
        if (sharedAppId == null || sharedAppId.length() == 0) {
            //load the terms and conditions
            TermsLoader.load(new TermsCallback(this));
        } else {
            showTermsDialog();
        }
    }

    @Override
    public void onDestroy() {
        // Both dialogs are dismissed so neither keeps a window attached to the destroyed activity.
        super.onDestroy();
        if (termsDialog != null) {
            termsDialog.dismiss();
            termsDialog = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    final void showTermsDialog() {
        // The progress dialog shown by onLoginFailed is closed before the terms dialog takes its
        // place.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // show terms and condition dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.terms_conditions_dialog_title);
        // Cancel, accept and disagree each go to a listener bound to this activity.
        builder.setOnCancelListener(new TermsCancelListener(this));
        builder.setMessage(sharedAppId);
        builder.setPositiveButton(R.string.label_accept, new TermsAcceptListener(this));
        builder.setNegativeButton(R.string.label_disagree,  new TermsDisagreeListener(this));
        termsDialog = builder.create();
        termsDialog.show();
    }

    @Override
    public void onBackPressed() {
        // onSessionReady and onLoginSucceeded also leave through here on failure, so a progress
        // dialog that is still showing is closed first.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onBackPressed();
    }
}
