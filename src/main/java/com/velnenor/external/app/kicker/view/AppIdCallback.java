package com.velnenor.external.app.kicker.view;

import com.velnenor.external.app.kicker.util.TaskCompleteListener;

/**
 * Answer of /protected/appfacebookid: the app's Facebook token used as access_token of the group
 * Graph requests. It is kept in InviteFriendsActivity.appFbId; a failure leaves it empty so the
 * next call asks again.
 */
public class AppIdCallback implements TaskCompleteListener {

    @Override
    public void onTaskComplete(String response, int statusCode, int requestCode) {
        if (statusCode == 200 && response != null) {
            String appId = response.trim();
            // A JSON string answer comes in quotes.
            if (appId.length() > 1 && appId.startsWith("\"") && appId.endsWith("\"")) {
                appId = appId.substring(1, appId.length() - 1);
            }
            InviteFriendsActivity.appFbId = appId;
        }
    }

    @Override
    public void onCommandFinished(boolean success) {
    }
}
