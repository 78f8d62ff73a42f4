package com.velnenor.external.app.kicker.view;

import com.velnenor.external.app.kicker.util.PreferenceUtils;
import com.velnenor.external.app.kicker.util.TaskCompleteListener;

/**
 * Answer of setRegistrationId: once the server has the push id it is not sent again.
 */
public class RegistrationResponseListener implements TaskCompleteListener {

    private final MatchesActivity activity;

    public RegistrationResponseListener(MatchesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskComplete(String response, int statusCode, int requestCode) {
        if (statusCode == 200) {
            PreferenceUtils.put("registrationToServer", true);
        }
    }

    @Override
    public void onCommandFinished(boolean success) {
    }
}
