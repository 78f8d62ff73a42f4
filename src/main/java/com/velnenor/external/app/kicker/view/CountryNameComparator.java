/*
 * Sorts countries alphabetically by the text of each country's string resource, so the order
 * follows the app's current language rather than the country codes.
 */
package com.velnenor.external.app.kicker.view;

import com.velnenor.external.app.kicker.model.Country;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders countries by their display name in the current language.
 */
public class CountryNameComparator implements Comparator<Country> {

    private final UserSettingsActivity activity;
    private final Collator collator = Collator.getInstance();

    public CountryNameComparator(UserSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Country first, Country second) {
        // Both names are looked up again on every comparison, and the collator applies the default
        // locale's ordering rules.
        return collator.compare(activity.getString(first.getStringID()), activity.getString(second.getStringID()));
    }
}
