/*
 * Keeps one lazily built list of 32 countries, each a country code paired with a name string
 * resource, and offers two linear searches. getAllCountries fills the static list on its first
 * call under the class lock. findCountry scans that list by country code. getCountryKey turns a
 * team code into a country code through CountryCode, whose 32 keys are exactly the codes listed
 * here, so chaining it with findCountry yields the Country of a team.
 */
package com.velnenor.external.app.kicker.util;

import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.model.Country;

import java.util.ArrayList;
import java.util.List;

/**
 * The countries a user can play for, by country code, with their names from the resources. Built
 * on first use, in the locale of that moment.
 */
public final class CountryLookup {

    /**
     * Null until the first getAllCountries call. After that, every caller gets this same mutable
     * list, so a change made by one caller is seen by all.
     */
    private static List<Country> countries;

    private CountryLookup() {
    }

    /**
     * Synchronized so that two threads making the first call cannot both build the list; later
     * calls only take the lock and return it.
     */
    public static synchronized List<Country> getAllCountries() {
        if (countries == null) {
            // Entries follow CountryCode's order, which sorts by English team name rather than by
            // code; for example, ENG's GB sits between EC and FR. A list shown to the user
            // therefore has the teams' order.
            countries = new ArrayList<Country>();
            countries.add(new Country("DZ", R.string.kicker_country_dz));
            countries.add(new Country("AR", R.string.kicker_country_ar));
            countries.add(new Country("AU", R.string.kicker_country_au));
            countries.add(new Country("BE", R.string.kicker_country_be));
            countries.add(new Country("BA", R.string.kicker_country_ba));
            countries.add(new Country("BR", R.string.kicker_country_br));
            countries.add(new Country("CM", R.string.kicker_country_cm));
            countries.add(new Country("CL", R.string.kicker_country_cl));
            countries.add(new Country("CO", R.string.kicker_country_co));
            countries.add(new Country("CR", R.string.kicker_country_cr));
            countries.add(new Country("HR", R.string.kicker_country_hr));
            countries.add(new Country("EC", R.string.kicker_country_ec));
            countries.add(new Country("GB", R.string.kicker_country_gb));
            countries.add(new Country("FR", R.string.kicker_country_fr));
            countries.add(new Country("DE", R.string.kicker_country_de));
            countries.add(new Country("GH", R.string.kicker_country_gh));
            countries.add(new Country("GR", R.string.kicker_country_gr));
            countries.add(new Country("HN", R.string.kicker_country_hn));
            countries.add(new Country("IR", R.string.kicker_country_ir));
            countries.add(new Country("IT", R.string.kicker_country_it));
            countries.add(new Country("CI", R.string.kicker_country_ci));
            countries.add(new Country("JP", R.string.kicker_country_jp));
            countries.add(new Country("MX", R.string.kicker_country_mx));
            countries.add(new Country("NL", R.string.kicker_country_nl));
            countries.add(new Country("NG", R.string.kicker_country_ng));
            countries.add(new Country("PT", R.string.kicker_country_pt));
            countries.add(new Country("RU", R.string.kicker_country_ru));
            countries.add(new Country("KR", R.string.kicker_country_kr));
            countries.add(new Country("ES", R.string.kicker_country_es));
            countries.add(new Country("CH", R.string.kicker_country_ch));
            countries.add(new Country("US", R.string.kicker_country_us));
            countries.add(new Country("UY", R.string.kicker_country_uy));
        }
        return countries;
    }

    /**
     * The country with this code, e.g. "BR"; null for an unknown code.
     */
    public static Country findCountry(String code) {
        // Goes through getAllCountries, so a lookup works even when nothing has built the list
        // yet; the scan makes at most 32 comparisons.
        for (Country country : getAllCountries()) {
            if (country.getCode().equals(code)) {
                return country;
            }
        }
        return null;
    }

    /**
     * The country code of a team code, e.g. "BRA" gives "BR"; null for an unknown team.
     */
    public static String getCountryKey(String teamCode) {
        // For example, "BRA" matches the constant BRA, because getCode is the constant's name, and
        // "BR" is returned. Lowercase "bra" matches nothing because the comparison is
        // case-sensitive. A null teamCode also gives null, since equals returns false for it.
        for (CountryCode team : CountryCode.values()) {
            if (team.getCode().equals(teamCode)) {
                return team.getCountryKey();
            }
        }
        return null;
    }
}
