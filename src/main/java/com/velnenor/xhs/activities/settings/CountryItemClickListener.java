package com.velnenor.xhs.activities.settings;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listens to item clicks in list of settings.
 */
final class CountryItemClickListener implements AdapterView.OnItemClickListener {

    final CountrySettingsActivity activity;

    /**
     * Constructor.
     *
     * @param countrySettingsActivity the activity
     */
    CountryItemClickListener(CountrySettingsActivity countrySettingsActivity) {
        this.activity = countrySettingsActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The raw list position is passed through unchanged, and the activity closes after every
        // click.
        activity.setCountry(position);
        activity.finish();
    }

}
