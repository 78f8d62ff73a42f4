/*
 * Shows a list of country names; when one is tapped, CountryItemClickListener calls setCountry
 * with its position. setCountry stores the matching country code and raises the lounge flag that
 * SettingsActivity checks on back and home navigation.
 */
package com.velnenor.xhs.activities.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.BaseActivity;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.settings.locale.CountryConfig;
import com.velnenor.xhs.util.date.DisplayUtils;

/**
 * Activity for selecting country.
 */
public class CountrySettingsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_country);

        ListView listView = (ListView) findViewById(android.R.id.list);
        String[] countries = getResources().getStringArray(R.array.settings_country);

        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.ui_activity_settings_listitem, R.id.text1, countries);
        listView.setOnItemClickListener(new CountryItemClickListener(this));
        listView.setAdapter(adapter);

        View view = findViewById(R.id.activity_country_container);
        // On Oreo and later the container is padded by the status and navigation bar heights so
        // the list is not drawn under them; if the container view is missing, nothing is padded.
        if (isAtLeastOreo() && view != null) {
            view.setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, DisplayUtils.getNavigationBarHeight(this));
        }
    }

    /**
     * Stores the country code at the selected list position.
     */
    void setCountry(int position) {
        // The position indexes both settings_country and settingsCountryCodes, so the two arrays
        // must list countries in the same order; a position past the end of the codes array throws
        // ArrayIndexOutOfBoundsException.
        String[] countryCodes = getResources().getStringArray(R.array.settingsCountryCodes);
        SettingsManager settingsManager = SettingsManager.getInstance();
        String countryCode = countryCodes[position];
        // The code is set only on the in-memory app settings object; nothing here writes it to
        // storage.
        settingsManager.appSettings.countryCode = countryCode;
        CountryConfig.getInstance();
        SettingsFlags.enableLounge();
    }
}
