package com.velnenor.external.app.kicker.view;

import android.os.AsyncTask;

import com.velnenor.external.app.kicker.util.PreferenceUtils;

/**
 * Reads the three SmartBand notification filters off the main thread and checks the boxes to match.
 */
public class SmartBandSettingsLoadTask extends AsyncTask<Void, Void, boolean[]> {

    private final SmartBandFiltersActivity activity;

    public SmartBandSettingsLoadTask(SmartBandFiltersActivity activity) {
        this.activity = activity;
    }

    @Override
    protected boolean[] doInBackground(Void... params) {
        // Unset filters count as on, as the notification filters read them.
        return new boolean[] {
                PreferenceUtils.getBoolean("com.velnenor.external.app.kicker.view.SmartBandFiltersActivity.KEY_SMARTBAND_MATCH_LIVE_FEED", true),
                PreferenceUtils.getBoolean("com.velnenor.external.app.kicker.view.SmartBandFiltersActivity.KEY_SMARTBAND_PREDICTION_RESULT", true),
                PreferenceUtils.getBoolean("com.velnenor.external.app.kicker.view.SmartBandFiltersActivity.KEY_SMARTBAND_NOTIFICATION_PRIZE", true)
        };
    }

    @Override
    protected void onPostExecute(boolean[] checked) {
        activity.liveFeedCheckBox.setChecked(checked[0]);
        activity.predictionResultCheckBox.setChecked(checked[1]);
        activity.notificationPrizeCheckBox.setChecked(checked[2]);
    }
}
