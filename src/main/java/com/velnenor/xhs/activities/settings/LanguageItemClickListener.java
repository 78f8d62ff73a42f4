/*
 * Applies the tapped language row by passing its list position to the activity's setLanguage, then
 * closes the activity. The position must therefore line up with the order in which the language
 * list is shown.
 */
package com.velnenor.xhs.activities.settings;

import android.view.View;
import android.widget.AdapterView;

/**
 * ClickListener for the language list items.
 */
final class LanguageItemClickListener implements AdapterView.OnItemClickListener {

    final LanguageSettingsActivity activity;

    LanguageItemClickListener(LanguageSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.setLanguage(position);
        activity.finish();
    }
}
