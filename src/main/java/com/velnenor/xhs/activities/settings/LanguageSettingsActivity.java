/*
 * Lists languages and switches the app to the one tapped, with the tap routed through
 * LanguageItemClickListener. setLanguage stores the choice in LanguageConfig and marks a sync as
 * pending, which makes SettingsActivity recreate itself on its next resume.
 */
package com.velnenor.xhs.activities.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.BaseActivity;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.settings.locale.LanguageConfig;
import com.velnenor.xhs.util.date.DisplayUtils;

/**
 * Activity for selecting language.
 */
public class LanguageSettingsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_language);
        ListView listView = (ListView) findViewById(android.R.id.list);
        String[] languages = getResources().getStringArray(R.array.settingsLanguages);

        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.ui_activity_settings_listitem, R.id.text1, languages);
        listView.setOnItemClickListener(new LanguageItemClickListener(this));
        listView.setAdapter(adapter);

        View view = findViewById(R.id.activity_language_container);
        if (isAtLeastOreo() && view != null) {
            view.setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, DisplayUtils.getNavigationBarHeight(this));
        }
    }

    /**
     * Stores and applies the language code at the selected list position.
     */
    void setLanguage(int position) {
        // As with countries, settingsLanguages and settingsLanguageCodes must be index-aligned;
        // position 2 shows the third language and stores the third code.
        String[] languageCodes = getResources().getStringArray(R.array.settingsLanguageCodes);
        SettingsManager.getInstance();
        String languageCode = languageCodes[position];
        LanguageConfig languageConfig = LanguageConfig.getInstance();
        languageConfig.languageCode = languageCode;
        languageConfig.automatic = false;
        // The code and the flag are both set before save and apply, so both calls see the new
        // values.
        languageConfig.save();
        languageConfig.apply(this);
        // Set last, after the language has been applied, so SettingsActivity recreates itself only
        // once the new configuration is in place.
        SettingsFlags.markSyncPending();
    }
}
