package com.velnenor.external.app.kicker.view;

import android.os.AsyncTask;

import com.velnenor.external.app.kicker.util.PreferenceUtils;

/**
 * Reads the three SmartWatch notification filters off the main thread and checks the boxes to match. The keys carry the SmartBandFiltersActivity prefix, as the screen writes them.
 */
public class SmartWatchSettingsLoadTask extends AsyncTask<Void, Void, boolean[]> {

    private final SmartWatchFiltersActivity activity;

    public SmartWatchSettingsLoadTask(SmartWatchFiltersActivity activity) {
        this.activity = activity;
    }

    @Override
    protected boolean[] doInBackground(Void... params) {
        // Unset filters count as on, as the notification filters read them.
        return new boolean[] {
                PreferenceUtils.getBoolean("com.velnenor.external.app.kicker.view.SmartBandFiltersActivity.KEY_SMARTWATCH_MATCH_LIVE_FEED", true),
                PreferenceUtils.getBoolean("com.velnenor.external.app.kicker.view.SmartBandFiltersActivity.KEY_SMARTWATCH_PREDICTION_RESULT", true),
                PreferenceUtils.getBoolean("com.velnenor.external.app.kicker.view.SmartBandFiltersActivity.KEY_SMARTWATCH_NOTIFICATION_PRIZE", true)
        };
    }

    @Override
    protected void onPostExecute(boolean[] checked) {
        activity.liveFeedCheckBox.setChecked(checked[0]);
        activity.predictionResultCheckBox.setChecked(checked[1]);
        activity.notificationPrizeCheckBox.setChecked(checked[2]);
    }
}
