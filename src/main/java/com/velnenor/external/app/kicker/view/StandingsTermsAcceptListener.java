package com.velnenor.external.app.kicker.view;

import android.content.DialogInterface;

import com.velnenor.external.app.kicker.util.PreferenceUtils;
import com.velnenor.xhs.model.AccountManager;

/**
 * Accepting the terms on the standings screen stores the flag and continues as onCreate does once
 * terms are accepted.
 */
public class StandingsTermsAcceptListener implements DialogInterface.OnClickListener {

    private final StandingsActivity activity;

    public StandingsTermsAcceptListener(StandingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreferenceUtils.put(UserSettingsActivity.termsAndConditionsKey, true);
        AccountManager.init();
        if (!AccountManager.isLoggedIn()) {
            activity.connectServices(activity);
        } else {
            activity.showProgressDialog();
            activity.openSession(activity);
        }
    }
}
