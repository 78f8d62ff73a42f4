/*
 * Tester screen holding a server choice group and a prediction closing group. It reads a stored
 * default server URL. onSessionReady runs first in onCreate, before the layout exists, and sends a
 * Facebook me request only when an active session is open. TesterMeRequestCallback receives the
 * result.
 */
package com.velnenor.external.app.kicker.view;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.facebook.Request;
import com.facebook.Session;
import com.velnenor.external.app.kicker.util.AppConstants;
import com.velnenor.external.app.kicker.util.KickerRequestTask;
import com.velnenor.external.app.kicker.util.PreferenceUtils;

public class TesterSettingsActivity extends KickerBaseActivity {

    private RadioGroup serverGroup;

    private RadioGroup closePredictionGroup;

    /**
     * Read from the "url_defaul_key" preference, falling back to
     * KickerRequestTask.DEFAULT_API_URL.
     */
    private String defaultServerUrl;

    String serverUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        onSessionReady();
        int appConstant = AppConstants.appConstant;
        setupActionBar(com.sonyericsson.xhs.R.layout.kicker_tester_settings, 2);
        serverGroup = (RadioGroup)findViewById(com.sonyericsson.xhs.R.id.rg_server);
        closePredictionGroup = (RadioGroup)findViewById(com.sonyericsson.xhs.R.id.rg_close_prediction);
        defaultServerUrl = PreferenceUtils.getString("url_defaul_key",
                KickerRequestTask.DEFAULT_API_URL);
    }

    @Override
    public final void onSessionReady()
    {
        Session session = Session.getActiveSession();
        // Without an active, opened session, no request is made.
        if (session != null && session.isOpened()) {
            Request newMeRequest = Request.newMeRequest(session, new TesterMeRequestCallback(this, session));
            Request.executeBatchAsync(newMeRequest);
        }
    }

}
