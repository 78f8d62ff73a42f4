/*
 * Settings screen for three band notification toggles, each stored as a boolean preference when
 * its check box is clicked. On first opening, and whenever the live-feed or prediction-result
 * toggle is switched on, it scans the installed apps for one specific companion package and shows
 * an OK/Cancel dialog if that package is present. A SmartBandSettingsLoadTask is started with this
 * activity once the check boxes are found, and the title and divider take the accent color.
 */
package com.velnenor.external.app.kicker.view;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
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

public class SmartBandFiltersActivity extends KickerBaseActivity
{
    CheckBox liveFeedCheckBox, predictionResultCheckBox, notificationPrizeCheckBox;
    Handler handler;
    private TextView smartBandTitle;
    private View settingsDivider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        int debugLevel = DebugConfig.LEVEL;
        setupActionBar(R.layout.kicker_smartband_settings, 2);

        // The first-time flag defaults to true and is set false after the scan whether or not the
        // package was found, so this scan runs once per preference store; package names are
        // unique, so the dialog appears at most once here.
        if (PreferenceUtils.getBoolean("com.velnenor.external.app.kicker.view.SmartBandFiltersActivity.KEY_SMARTBAND_FIRST_TIME", true)) {
            List<PackageInfo> allApps = getPackageManager().getInstalledPackages(0);

            for(PackageInfo pi : allApps){
                if(pi.packageName.equals("com.velnenor.smartconnect.hostapp.ellis")){
                    showSmartBandDialog();
                }
            }
            PreferenceUtils.put("com.velnenor.external.app.kicker.view.SmartBandFiltersActivity.KEY_SMARTBAND_FIRST_TIME", false);
        }

        handler = new Handler();

        liveFeedCheckBox = (CheckBox) findViewById(R.id.checkBox_match_live_feed);
        predictionResultCheckBox = (CheckBox) findViewById(R.id.checkBox_prediction_result);
        notificationPrizeCheckBox = (CheckBox) findViewById(R.id.checkBox_notification_prize);

        // Started only after the three check box fields are assigned, and given this activity.
        new SmartBandSettingsLoadTask(SmartBandFiltersActivity.this).execute();

        // The same accent color tints the title text and the divider line.
        int accentColor = SonyKickerExtensionUtils.getAccentColor();
        smartBandTitle = (TextView) findViewById(R.id.tv_smartband_filters);
        smartBandTitle.setTextColor(accentColor);

        settingsDivider = findViewById(R.id.vw_settings_divider);
        settingsDivider.setBackgroundColor(accentColor);

        styleTitles();
    }

    /**
     * Stores and shows the inverse of the box's current checked state; only switching it on
     * re-runs the package scan and may show the dialog.
     */
    public void onClickMatchLiveFeed(View view) {
        boolean isLiveFeedEnabled;

        if (!liveFeedCheckBox.isChecked()) {
            isLiveFeedEnabled = true;
        }
        else isLiveFeedEnabled = false;

        PreferenceUtils.put("com.velnenor.external.app.kicker.view.SmartBandFiltersActivity.KEY_SMARTBAND_MATCH_LIVE_FEED", isLiveFeedEnabled);
        liveFeedCheckBox.setChecked(isLiveFeedEnabled);

        if (isLiveFeedEnabled) {
            List<PackageInfo> allApps = getPackageManager().getInstalledPackages(0);
            for(PackageInfo pi : allApps){
                if(pi.packageName.equals("com.velnenor.smartconnect.hostapp.ellis")){
                    showSmartBandDialog();
                }
            }
        }
    }

    /**
     * Same inversion as the live-feed toggle, with the same package scan when it is switched on.
     */
    public void onClickPredictionResult(View view) {
        boolean isPredictionResultEnabled;
        if (!predictionResultCheckBox.isChecked()) {
            isPredictionResultEnabled = true;
        }
        else isPredictionResultEnabled  = false;

        PreferenceUtils.put("com.velnenor.external.app.kicker.view.SmartBandFiltersActivity.KEY_SMARTBAND_PREDICTION_RESULT", isPredictionResultEnabled);
        predictionResultCheckBox.setChecked(isPredictionResultEnabled);

        if (isPredictionResultEnabled) {
            List<PackageInfo> allApps = getPackageManager().getInstalledPackages(0);
            for(PackageInfo pi : allApps){
                if(pi.packageName.equals("com.velnenor.smartconnect.hostapp.ellis")){
                    showSmartBandDialog();
                }
            }
        }
    }
    /**
     * Same inversion as the other toggles, but enabling it never shows the dialog.
     */
    public void onClickNotificationPrize(View view) {
        boolean isNotificationPrize;
        if (!notificationPrizeCheckBox.isChecked()) {
            isNotificationPrize = true;
        }
        else isNotificationPrize = false;

        PreferenceUtils.put("com.velnenor.external.app.kicker.view.SmartBandFiltersActivity.KEY_SMARTBAND_NOTIFICATION_PRIZE", isNotificationPrize);
        notificationPrizeCheckBox.setChecked(isNotificationPrize);
    }

    /**
     * Both buttons get listeners that receive this activity; the dialog is cancelable by its
     * buttons only as the builder defaults allow.
     */
    private void showSmartBandDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.settings_smartband_dialog_title))
                .setMessage(getString(R.string.settings_smartband_dialog_message));

        dialog.setPositiveButton(getString(android.R.string.ok),
                new SmartBandDialogOkListener(SmartBandFiltersActivity.this));

        dialog.setNegativeButton(getString(android.R.string.cancel),
                new SmartBandDialogCancelListener(SmartBandFiltersActivity.this));

        dialog.show();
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
