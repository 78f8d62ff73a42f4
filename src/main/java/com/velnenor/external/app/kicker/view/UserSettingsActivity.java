/*
 * Settings screen that loads the user's display name, country and news language from
 * PreferenceUtils into text views, and lets the user change country and language through
 * single-choice dialogs or open further settings screens. onCreate picks a layout by API level,
 * hides rows that do not apply, styles the labels and builds a sorted country list with names kept
 * in the same order as the Country objects. The dialog handlers read that list and the
 * selectedCountryIndex computed from it, so onCreate must run before any click handler. Choices
 * are handed to listener objects, and repeated terms taps are ignored once termsClicked is set.
 */
package com.velnenor.external.app.kicker.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.Session;
import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.extension.SonyKickerExtensionUtils;
import com.velnenor.external.app.kicker.model.Country;
import com.velnenor.external.app.kicker.util.CountryLookup;
import com.velnenor.external.app.kicker.util.PreferenceUtils;
import com.velnenor.external.app.kicker.util.TermsLoader;
import com.velnenor.external.app.kicker.util.TextStyle;
import com.velnenor.external.app.kicker.util.UiUtils;

import java.util.ArrayList;
import java.util.Collections;

public class UserSettingsActivity extends KickerBaseActivity {

    private TextView displayNameView;
    private String displayName;
    TextView countryView;
    ArrayList<Country> countries;
    ArrayList<String> countryNames;
    /**
     * Position of the stored country within countryNames, used as the checked item of the country
     * dialog. -1 checks nothing, and when no stored country is found the field keeps its default
     * 0, which checks the first sorted name.
     */
    int selectedCountryIndex;

    TextView newsLanguageView;

    boolean termsClicked = false;
    
    public static String displayNamePrefsKey = "display_name_prefs_key";
    /**
     * Key of the user's own setting that logout removes with the user id: the display name.
     */
    public static String PREFS_NAME = displayNamePrefsKey;
    /**
     * Preference keys for the settings shown here. countryPrefsKey holds a country code, and
     * newLanguagePrefsKey holds an int index into LocaleCode.values().
     */
    public static String countryPrefsKey = "country_prefs_key";
    public static String newLanguagePrefsKey = "new_language_prefs_key";
    public static String termsAndConditionsKey = "terms_and_conditions_key";
    public static String accessoriesPrefsKey = "accessories_prefs_key";
    public static String takeATourKey = "take_a_tour_key";
    
    private View accessoriesView;
    private TextView accessoriesTitleView;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // API levels below 14 get the gingerbread layout. The accent colouring and the smart band
        // check run only for the other layout, so accessoriesTitleView and accessoriesView stay
        // null below 14.
        if (Build.VERSION.SDK_INT < 14) {
            setupActionBar(R.layout.kicker_user_settings_gingerbread, 2);
        } else {
            setupActionBar(R.layout.kicker_user_settings, 2);
            
            int color = SonyKickerExtensionUtils.getAccentColor();
                
            accessoriesTitleView = (TextView) findViewById(R.id.tv_accessorioes_title);
            accessoriesTitleView.setTextColor(color);
            
            accessoriesView = findViewById(R.id.vw_accessories);
            accessoriesView.setBackgroundColor(color);

            View llSmartBand = findViewById(R.id.ll_settings_smartband);
            View viewSmartBand = findViewById(R.id.view_smart_band);
            // The smart band row and its divider are removed whenever UiUtils.smartBandEnabled is
            // false.
            if (!UiUtils.smartBandEnabled) {
                llSmartBand.setVisibility(View.GONE);
                viewSmartBand.setVisibility(View.GONE);
            }
        }
        
        View llCountry = findViewById(R.id.ll_country);
        View viewCountry = findViewById(R.id.view_country);

        // The country row is hidden once the clock passes the stored start_match_timestamp_key
        // value, or the built-in default when none is stored. It is also hidden whenever no
        // user_id is saved. The null checks cover layouts in which findViewById finds no such
        // view.
        if (System.currentTimeMillis() > PreferenceUtils.getLong("start_match_timestamp_key", 1402603200000L)
                || PreferenceUtils.getString("user_id", "").equals("")) {
            if (llCountry != null) llCountry.setVisibility(View.GONE);
            if (viewCountry != null) viewCountry.setVisibility(View.GONE);
        }
        
        ArrayList<TextView> textViews = new ArrayList<TextView>();
        textViews.add((TextView) findViewById(R.id.tv_display_name_title));
        textViews.add((TextView) findViewById(R.id.tv_display_name));
        textViews.add((TextView) findViewById(R.id.tv_country_title));
        textViews.add((TextView) findViewById(R.id.tv_country));
        textViews.add((TextView) findViewById(R.id.tv_news_feed_language_title));
        textViews.add((TextView) findViewById(R.id.tv_news_feed_language));
        textViews.add((TextView) findViewById(R.id.tv_news_feed_language_title));
        textViews.add((TextView) findViewById(R.id.tv_news_feed_language));
        textViews.add((TextView) findViewById(R.id.tv_news_feed_language_title));
        textViews.add((TextView) findViewById(R.id.tv_news_feed_language));
        textViews.add((TextView) findViewById(R.id.tv_take_tour_title));
        textViews.add((TextView) findViewById(R.id.tv_terms_and_conditions_title));
        textViews.add((TextView) findViewById(R.id.tv_notifications_title));
        textViews.add((TextView) findViewById(R.id.tv_favorite_team_title));
        textViews.add((TextView) findViewById(R.id.tv_favorite_team_subtile));
        textViews.add((TextView) findViewById(R.id.tv_settings_smartwatch_title));
        textViews.add((TextView) findViewById(R.id.tv_settings_smartwatch_subtitle));
        textViews.add((TextView) findViewById(R.id.tv_settings_smartband_title));
        textViews.add((TextView) findViewById(R.id.tv_settings_smartband_subtitle));

        // Applies TextStyle.NORMAL to every collected label and value view.
        for (TextView textView : textViews) {
            UiUtils.applyTextStyle(textView, TextStyle.NORMAL);
        }
        
        // Countries are copied, sorted with CountryNameComparator, and their localized names
        // collected in that same order. countryNames.get(i) therefore names countries.get(i), and
        // the dialog positions rely on this shared index.
        countries = new ArrayList<Country>(CountryLookup.getAllCountries());
        Collections.sort(countries, new CountryNameComparator(this));
        countryNames = new ArrayList<String>();
        for (Country country : countries) {
            countryNames.add(getString(country.getStringID()));
        }
        
        displayNameView = (TextView) findViewById(R.id.tv_display_name);
        countryView = (TextView) findViewById(R.id.tv_country);
        newsLanguageView = (TextView) findViewById(R.id.tv_news_feed_language);

        displayName = PreferenceUtils.getString(displayNamePrefsKey, "");
        displayNameView.setText(displayName);

        // A stored code resolves to a Country through CountryLookup. The default empty string is
        // handled separately, so an unset country shows blank text and no dialog preselection.
        String countryCode = PreferenceUtils.getString(countryPrefsKey, "");
        Country country = CountryLookup.findCountry(countryCode);
        
        if (country != null) {
            if (countryCode.equals("")) {
                countryView.setText("");
                selectedCountryIndex = -1;
            } else {
                countryView.setText(getString(country.getStringID()));
                // Finds the localized name in countryNames to get its sorted position. For
                // example, if that name is the third entry the index is 2; indexOf yields -1 when
                // the name is not in the list.
                selectedCountryIndex = countryNames.indexOf(
                        getString(CountryLookup.findCountry(countryCode).getStringID()));
            }
        }
        
        // The stored int, 0 by default, is used directly as an index into LocaleCode.values(), so
        // it must stay within that array's bounds.
        newsLanguageView.setText(LocaleCode.values()[PreferenceUtils.getInt(newLanguagePrefsKey, 0)].getDisplayName());
        
        // Without an active Session the country row is made non-clickable, so its click handler
        // cannot be triggered by tapping the row.
        if(Session.getActiveSession() == null) {
            LinearLayout countryEarea = (LinearLayout)findViewById(R.id.ll_country);
            if(countryEarea != null)
            countryEarea.setClickable(false);
        }
        
        findViewById(R.id.take_at_tour).setOnClickListener(new TourClickListener(this));
        
    }   
    
    /**
     * Shows countryNames as a single-choice dialog with selectedCountryIndex checked, and
     * CountrySelectionListener receives the tap. The list must already have been filled by
     * onCreate.
     */
    public void onClickCountry(View view) {
        AlertDialog.Builder alertDialogBuilder;
        
        alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.country_lbl);
        String[] theItems = countryNames.toArray(new String[0]);
        alertDialogBuilder.setSingleChoiceItems(theItems, selectedCountryIndex,
                new CountrySelectionListener(this));
        alertDialogBuilder.show();
    }

    /**
     * Lists the LocaleCode display names in declaration order, so each entry's dialog position
     * equals its ordinal. That position matches the int stored under newLanguagePrefsKey, which is
     * also used as the checked item.
     */
    public void onClickNewLanguage(View view) {
        LocaleCode[] localeCodes = LocaleCode.values();
        ArrayList<String> theItems = new ArrayList<String>();
        for (LocaleCode locale : localeCodes) {
            theItems.add(locale.getDisplayName());
        }
        AlertDialog.Builder alertDialogBuilder;
        alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.news_language_lbl);
        alertDialogBuilder.setSingleChoiceItems(theItems.toArray(new String[0]), 
                PreferenceUtils.getInt(newLanguagePrefsKey, 0), new NewsLanguageSelectionListener(this, theItems));
        alertDialogBuilder.show();
    }

    /**
     * The flag is set before TermsLoader.load is called, so further taps start no new load while
     * termsClicked stays true. TermsAndConditionsCallback is handed to the loader.
     */
    public void onClickTermsAndConditions(View view) {
        if (!termsClicked) {
            termsClicked = true;
            TermsLoader.load(new TermsAndConditionsCallback(this));
        }
    }
    
    /**
     * This handler and the three after it only start the named settings activity and wait for no
     * result.
     */
    public void onClickSelectFavoriteTeams(View view) {
        Intent intent = new Intent(this, FavoriteTeamsActivity.class);
        startActivity(intent);
    }
    
    public void onClickSmartWatchFilters(View view) {
        Intent intent = new Intent(this, SmartWatchFiltersActivity.class);
        startActivity(intent);
    }
    
    /**
     * Reached from the smart band row, which onCreate hides on API 14 and above when smart band
     * support is off.
     */
    public void onClickSmartBandFilters(View view) {
        Intent intent = new Intent(this, SmartBandFiltersActivity.class);
        startActivity(intent);
    }
    
    public void onClickPhoneNotifications(View view) {
        Intent intent = new Intent(this, PhoneNotificationsActivity.class);
        startActivity(intent);
    }
}
