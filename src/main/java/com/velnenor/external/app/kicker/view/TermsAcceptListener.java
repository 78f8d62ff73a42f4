package com.velnenor.external.app.kicker.view;

import android.content.DialogInterface;

import com.facebook.Session;
import com.velnenor.external.app.kicker.util.PreferenceUtils;
import com.velnenor.xhs.model.AccountManager;

/**
 * Accepting the terms stores the flag and continues the sign-in chain the screen skipped in
 * onCreate: account services when not logged in, otherwise the Facebook session.
 */
public class TermsAcceptListener implements DialogInterface.OnClickListener {

    private final KickerBaseActivity activity;
    private final Session.StatusCallback callback;

    public TermsAcceptListener(MatchesActivity activity) {
        this.activity = activity;
        this.callback = activity;
    }

    public TermsAcceptListener(MatchesDetailActivity activity) {
        this.activity = activity;
        this.callback = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreferenceUtils.put(UserSettingsActivity.termsAndConditionsKey, true);
        AccountManager.init();
        if (!AccountManager.isLoggedIn()) {
            activity.connectServices(callback);
        } else {
            // MatchesActivity shows its progress dialog while the session opens.
            if (activity instanceof MatchesActivity) {
                ((MatchesActivity) activity).showProgressDialog();
            }
            activity.openSession(callback);
        }
    }
}
