package com.velnenor.external.app.kicker.view;

import android.content.DialogInterface;

import com.velnenor.external.app.kicker.util.PreferenceUtils;
import com.velnenor.external.app.kicker.util.UiUtils;

import java.util.ArrayList;

/**
 * Stores the news language picked in the settings dialog (its LocaleCode index) and has the feeds
 * reloaded in the new language.
 */
public class NewsLanguageSelectionListener implements DialogInterface.OnClickListener {

    private final UserSettingsActivity activity;
    private final ArrayList<String> languages;

    public NewsLanguageSelectionListener(UserSettingsActivity activity, ArrayList<String> languages) {
        this.activity = activity;
        this.languages = languages;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreferenceUtils.put(UserSettingsActivity.newLanguagePrefsKey, which);
        activity.newsLanguageView.setText(languages.get(which));
        UiUtils.setFeedRefreshNeeded(true);
        dialog.dismiss();
    }
}
