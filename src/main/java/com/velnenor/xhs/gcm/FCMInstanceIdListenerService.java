/*
 * Handles Firebase instance ID token refreshes. When the new token is non-empty and differs from
 * the stored registration id, it writes the token under registration_id in the shared settings
 * preferences, starts a subscription check and sends an analytics event. An empty or unchanged
 * token leaves everything untouched.
 */
package com.velnenor.xhs.gcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.util.date.StringUtils;

public class FCMInstanceIdListenerService extends FirebaseInstanceIdService {

    private static final String TAG = "FCMInstanceIdListenerService";

    @Override
    public void onTokenRefresh() {

        // Instance ID token will be received from this callback. 
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        RegistrationIdStore store = RegistrationIdStore.getInstance();

        // getRegistrationId falls back to last_registration_id when registration_id is unset, so a
        // token equal to that older value is not written.
        if (!StringUtils.isNullOrEmpty(refreshedToken) && !refreshedToken.equals(store.getRegistrationId())) {

            store.preferences.edit().putString("registration_id", refreshedToken).apply();
            RegistrationIdStore.refreshSubscription();

            XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206",
                    "xl_gcm_service", "debug_XLGCMHelper_updateRegistrationId_reg_id_is_updated_with_new_id", 0L);
        }
    }
}
