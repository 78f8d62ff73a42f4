/*
 * Settings screen for three watch notification toggles; each click stores the inverse of its check
 * box's current state as a boolean preference and then shows that value on the box. It does no
 * installed-package scan and shows no dialog. A SmartWatchSettingsLoadTask is started with this
 * activity once the check boxes are found, and the title and divider take the accent color.
 */
package com.velnenor.external.app.kicker.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.extension.SonyKickerExtensionUtils;
import com.velnenor.external.app.kicker.util.DebugConfig;
import com.velnenor.external.app.kicker.util.PreferenceUtils;
import com.velnenor.external.app.kicker.util.TextStyle;
import com.velnenor.external.app.kicker.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SmartWatchFiltersActivity extends KickerBaseActivity
{
    CheckBox liveFeedCheckBox, predictionResultCheckBox, notificationPrizeCheckBox;
    Handler handler;
    private TextView watchTitle;
    private View settingsDivider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        int debugLevel = DebugConfig.LEVEL;
        setupActionBar(R.layout.kicker_smartwatch_settings, 2);

        handler = new Handler();

        liveFeedCheckBox = (CheckBox) findViewById(R.id.checkBox_match_live_feed);
        predictionResultCheckBox = (CheckBox) findViewById(R.id.checkBox_prediction_result);
        notificationPrizeCheckBox = (CheckBox) findViewById(R.id.checkBox_notification_prize);

        // Started only after the three check box fields are assigned, and given this activity.
        new SmartWatchSettingsLoadTask(SmartWatchFiltersActivity.this).execute();

        // The same accent color tints the watch title text and the divider line.
        int accentColor = SonyKickerExtensionUtils.getAccentColor();
        watchTitle = (TextView) findViewById(R.id.tv_smartwatch);
        watchTitle.setTextColor(accentColor);

        settingsDivider = findViewById(R.id.vw_settings_divider);
        settingsDivider.setBackgroundColor(accentColor);

        styleTitles();
    }

    /**
     * A checked box becomes false and an unchecked one true; the value is written to preferences
     * before the box is updated.
     */
    public void onClickMatchLiveFeed(View view) {
        boolean isLiveFeedEnabled;

        if (!liveFeedCheckBox.isChecked()) {
            isLiveFeedEnabled = true;
        }
        else isLiveFeedEnabled = false;

        // The key shares the band screen's prefix but ends in SMARTWATCH, so watch and band
        // settings are stored under separate keys.
        PreferenceUtils.put("com.velnenor.external.app.kicker.view.SmartBandFiltersActivity.KEY_SMARTWATCH_MATCH_LIVE_FEED", isLiveFeedEnabled);
        liveFeedCheckBox.setChecked(isLiveFeedEnabled);
    }

    /**
     * Same inversion as the live-feed toggle, stored under the watch prediction-result key.
     */
    public void onClickPredictionResult(View view) {
        boolean isPredictionResultEnabled;
        if (!predictionResultCheckBox.isChecked()) {
            isPredictionResultEnabled = true;
        }
        else isPredictionResultEnabled  = false;

        PreferenceUtils.put("com.velnenor.external.app.kicker.view.SmartBandFiltersActivity.KEY_SMARTWATCH_PREDICTION_RESULT", isPredictionResultEnabled);
        predictionResultCheckBox.setChecked(isPredictionResultEnabled);
    }
    /**
     * Same inversion again, stored under the watch prize-notification key.
     */
    public void onClickNotificationPrize(View view) {
        boolean isNotificationPrize;
        if (!notificationPrizeCheckBox.isChecked()) {
            isNotificationPrize = true;
        }
        else isNotificationPrize = false;

        PreferenceUtils.put("com.velnenor.external.app.kicker.view.SmartBandFiltersActivity.KEY_SMARTWATCH_NOTIFICATION_PRIZE", isNotificationPrize);
        notificationPrizeCheckBox.setChecked(isNotificationPrize);
    }


    /**
     * Applies the normal text style to the live-feed and prediction-result title and label views.
     */
    private void styleTitles() {
        List<TextView> textViews = new ArrayList<TextView>();

        TextView textViewNotifyLiveFeed =(TextView) findViewById(R.id.tv_match_live_feed_title);
        textViews.add(textViewNotifyLiveFeed);
        TextView textViewLiveFeed =(TextView) findViewById(R.id.tv_match_live_feed);
        textViews.add(textViewLiveFeed);
        TextView textViewNotifyPredictResult =(TextView) findViewById(R.id.tv_prediction_result_title);
        textViews.add(textViewNotifyPredictResult);
        TextView textViewPredictResult =(TextView) findViewById(R.id.tv_prediction_result);
        textViews.add(textViewPredictResult);

        for (TextView tv: textViews){
            UiUtils.applyTextStyle(tv, TextStyle.NORMAL);
        }
    }

}
