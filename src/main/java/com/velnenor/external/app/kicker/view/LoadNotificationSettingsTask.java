package com.velnenor.external.app.kicker.view;

import android.os.AsyncTask;

import com.velnenor.external.app.kicker.util.PreferenceUtils;

/**
 * Reads the three phone notification filters off the main thread and checks the boxes to match. The phone screen shares the SmartBand keys, as it writes them.
 */
public class LoadNotificationSettingsTask extends AsyncTask<Void, Void, boolean[]> {

    private final PhoneNotificationsActivity activity;

    public LoadNotificationSettingsTask(PhoneNotificationsActivity activity) {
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
        activity.matchLiveFeedBox.setChecked(checked[0]);
        activity.predictionResultBox.setChecked(checked[1]);
        activity.notificationPrizeBox.setChecked(checked[2]);
    }
}
