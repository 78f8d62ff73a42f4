/*
 * Opens the activity's personal-data dialog when a clicked link in an HTML text view is exactly
 * the personal-data link.
 */
package com.velnenor.xhs.activities.settings;

import com.velnenor.xhs.widget.LinkClickListener;

/**
 * Receives events from HTML text views.
 */
final class PersonalDataLinkListener implements LinkClickListener {

    final UserActivity activity;

    /**
     * Constructor
     *
     * @param userActivity the activity
     */
    PersonalDataLinkListener(UserActivity userActivity) {
        this.activity = userActivity;
    }

    @Override
    public final void linkClicked(String link) {
        // The match is exact and case-sensitive, so any other link is ignored; equals is called on
        // link, so a null link would throw.
        if (link.equals("xperia://open_personal_data_dialog")) {
            activity.showPersonalDataDialog();
        }
    }
}
