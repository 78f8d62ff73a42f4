/*
 * Shows a settings screen with three checkboxes for smartband notification filters and stores each
 * toggle as a boolean preference. onCreate inflates the layout through the base activity's action
 * bar setup and looks up the boxes. It then starts LoadNotificationSettingsTask with this
 * activity, tints the filters heading and divider with the extension's accent color, and applies
 * text styles. Each click handler reads the box's current state and writes the inverted value
 * under its own preference key. Only then does it flip the box, so the stored value and the shown
 * state change together.
 */
package com.velnenor.external.app.kicker.view;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.extension.SonyKickerExtensionUtils;
import com.velnenor.external.app.kicker.util.AppConstants;
import com.velnenor.external.app.kicker.util.PreferenceUtils;
import com.velnenor.external.app.kicker.util.TextStyle;
import com.velnenor.external.app.kicker.util.UiUtils;

import java.util.ArrayList;

public class PhoneNotificationsActivity extends KickerBaseActivity {
    CheckBox matchLiveFeedBox;

    CheckBox predictionResultBox;

    CheckBox notificationPrizeBox;

    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int displayMode = AppConstants.displayMode;
        setupActionBar(R.layout.kicker_phonenotification_settings, 2);

        // A Handler built with no arguments binds to the calling thread's looper; in onCreate that
        // is the main thread.
        handler = new Handler();

        matchLiveFeedBox = (CheckBox) findViewById(R.id.checkBox_match_live_feed);
        predictionResultBox = (CheckBox) findViewById(R.id.checkBox_prediction_result);
        notificationPrizeBox = (CheckBox) findViewById(R.id.checkBox_notification_prize);

        // Started only after the three checkbox fields are assigned; the task receives this
        // activity.
        LoadNotificationSettingsTask saveSettings = new LoadNotificationSettingsTask(this);
        saveSettings.execute();

        // The live feed option is hidden below API level 14
        if (Build.VERSION.SDK_INT < 14) {
            ((RelativeLayout) findViewById(R.id.rl_match_live_feed)).setVisibility(View.GONE);
        }

        // One accent color is read once and shared by the heading text and the divider so both
        // match.
        int color = SonyKickerExtensionUtils.getAccentColor();
        smartbandFiltersText = (TextView) findViewById(R.id.tv_smartband_filters);
        smartbandFiltersText.setTextColor(color);

        settingsDivider = findViewById(R.id.vw_settings_divider);
        settingsDivider.setBackgroundColor(color);

        applyTextStyles();
    }

    private TextView smartbandFiltersText;

    private View settingsDivider;

    public void onClickMatchLiveFeed(View v) {
        // The new value is the negation of what the box shows now, e.g. a checked box stores false
        // and then becomes unchecked.
        boolean isChecked = !matchLiveFeedBox.isChecked();
        // Saved before the box changes; the key is a literal string, so anything reading this
        // setting must use identical text.
        PreferenceUtils.put(
                "com.velnenor.external.app.kicker.view.SmartBandFiltersActivity.KEY_SMARTBAND_MATCH_LIVE_FEED",
                Boolean.valueOf(isChecked));
        matchLiveFeedBox.setChecked(isChecked);
    }

    public void onClickPredictionResult(View v) {
        boolean isChecked = !predictionResultBox.isChecked();
        PreferenceUtils.put(
                "com.velnenor.external.app.kicker.view.SmartBandFiltersActivity.KEY_SMARTBAND_PREDICTION_RESULT",
                Boolean.valueOf(isChecked));
        predictionResultBox.setChecked(isChecked);
    }

    public void onClickNotificationPrize(View v) {
        boolean isChecked = !notificationPrizeBox.isChecked();
        PreferenceUtils.put(
                "com.velnenor.external.app.kicker.view.SmartBandFiltersActivity.KEY_SMARTBAND_NOTIFICATION_PRIZE",
                Boolean.valueOf(isChecked));
        notificationPrizeBox.setChecked(isChecked);
    }

    /**
     * Applies NORMAL style to four views: the titles and descriptions of the live feed and
     * prediction result rows. The prize row keeps its layout styling. The method then upper-cases
     * the filters heading.
     */
    private void applyTextStyles() {
        ArrayList<TextView> highlightedTitles = new ArrayList<TextView>();
        TextView editText;
        editText = (TextView) findViewById(R.id.tv_match_live_feed_title);
        highlightedTitles.add(editText);
        editText = (TextView) findViewById(R.id.tv_match_live_feed);
        highlightedTitles.add(editText);
        editText = (TextView) findViewById(R.id.tv_prediction_result_title);
        highlightedTitles.add(editText);
        editText = (TextView) findViewById(R.id.tv_prediction_result);
        highlightedTitles.add(editText);

        for (TextView highlightedTitle : highlightedTitles) {
            UiUtils.applyTextStyle(highlightedTitle, TextStyle.NORMAL);
        }

        TextView filters = (TextView) findViewById(R.id.tv_smartband_filters);
        // Works on the heading's current text, so a second call changes nothing; toUpperCase uses
        // the default locale.
        filters.setText(filters.getText().toString().toUpperCase());
    }
}
