/*
 * Saves the country chosen in the settings dialog. which is the tapped item's index, and it is
 * used in both the activity's country list and its list of names, so both lists must follow the
 * dialog's item order.
 */
package com.velnenor.external.app.kicker.view;

import android.content.DialogInterface;

import com.velnenor.external.app.kicker.model.Country;
import com.velnenor.external.app.kicker.util.PreferenceUtils;

/**
 * Stores the country picked in the settings dialog and shows its name.
 */
public class CountrySelectionListener implements DialogInterface.OnClickListener {

    private final UserSettingsActivity activity;

    public CountrySelectionListener(UserSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Country country = activity.countries.get(which);
        activity.selectedCountryIndex = which;
        // The country code is stored, not the shown name.
        PreferenceUtils.put(UserSettingsActivity.countryPrefsKey, country.getCode());
        activity.countryView.setText(activity.countryNames.get(which));
        dialog.dismiss();
    }
}
