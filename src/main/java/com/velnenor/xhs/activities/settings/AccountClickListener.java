/*
 * Starts a sign-in for one fixed account type when its button is tapped. onClick first asks the
 * owning UserActivity to load experiences if needed, makes view visible when one is set, and
 * records a click event tagged with the label given at construction. It then signs in through the
 * activity's ssoManager in active sync mode, passing startedFrom.
 */
package com.velnenor.xhs.activities.settings;

import android.view.View;

import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.sso.SignInType;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;

/**
 * ClickListener for the Accounts button.
 */
final class AccountClickListener implements View.OnClickListener {

    final UserActivity activity;

    private SignInType account;
    private View view;
    private String eventLabel;

    AccountClickListener(UserActivity activity, SignInType account, String eventLabel) {
        this.activity = activity;
        this.account = account;
        this.view = null;
        this.eventLabel = eventLabel;
    }

    @Override
    public final void onClick(View v) {
        activity.startExperiencesLoadIfNecessary();

        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

        XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206", "click",
                eventLabel, 0L);

        activity.ssoManager.signIn(activity, account, activity.startedFrom, SyncMode.ACTIVE);
    }
}
