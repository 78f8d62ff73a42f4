/*
 * Handles GCM and app-lifecycle intents on a worker thread. It derives a message type from the
 * action and extras, then dispatches on it: re-registering through GcmClient, sending analytics
 * events, or starting ContentCheckerService for pushed experience or refresh payloads.
 * Boot-completed and package-replaced intents take their type from an in-app extra instead of the
 * GCM message_type. After dispatch, completeWakefulIntent releases the wake lock that the receiver
 * took when it started the service.
 */
package com.velnenor.xhs.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.service.content.ContentCheckerService;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;

import org.json.JSONException;
import org.json.JSONObject;

public class XLGcmIntentService extends IntentService {

    /**
     * Holds the intent most recently built by startPeriodicalChecker.
     */
    protected Intent mServiceIntent;

    private static final String SIMPLE_CLASS_NAME = XLGcmIntentService.class.getSimpleName();

    public XLGcmIntentService() {
        super(SIMPLE_CLASS_NAME);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        Bundle extras = intent.getExtras();
        String action = intent.getAction();
        String messageType =  null;
        // Boot and package-replace intents carry no GCM message_type, so their type comes from the
        // app's own extra. Any other action is treated as a normal service call.
        if (!Intent.ACTION_BOOT_COMPLETED.equals(action) && !Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            // we are in normal service call
            GoogleCloudMessaging.getInstance(this);
            // Only RECEIVE actions get a type. A missing message_type means a plain downstream
            // message and defaults to "gcm", which matches MESSAGE_TYPE_MESSAGE. Other actions
            // leave messageType null and fall through to the final else branch.
            if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
                messageType = intent.getStringExtra("message_type");
                if (messageType == null)
                messageType = "gcm";
            }
        } else {
            messageType = intent.getStringExtra("xl_in_app_gcm_message");
        }

        // The stored token is cleared before register() is called, so registration starts with no
        // token on record.
        if ("RESET_REGISTRATION_ID".equals(messageType)) {
            GcmClient registrar = GcmClient.getInstance();
            registrar.setRegistrationToken(null);
            registrar.register();
        } else if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
            XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206",
                    "xl_gcm_service",
                    "XLGcmIntentService_message_send_error", 0L);
        } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
            XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206",
                    "xl_gcm_service",
                    "XLGcmIntentService_message_deleted", 0L);
        } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
            // The payload is read as JSON from the "message" extra. An empty bundle only sends the
            // "service_no_extra" event.
            if (!extras.isEmpty()) {
                String gcmPayload = extras.getString("message");
                if (gcmPayload != null) {
                    try {
                        JSONObject j = new JSONObject(gcmPayload);

                        // experienceUrl is checked first. For example,
                        // {"experienceUrl":"u","refreshData":true} only starts an
                        // EXPERIENCE_PUSHED check for "u". Valid JSON with neither key does
                        // nothing.
                        if (j.has("experienceUrl")) {
                            String experienceUrl = j.getString("experienceUrl");
                            InternalLogger.send("xl::experience::push_received", new LogData.Builder().with("experienceURL", experienceUrl).build());
                            startPeriodicalChecker(SyncMode.EXPERIENCE_PUSHED, experienceUrl);
                        } else if (j.has("refreshData")) {
                            startPeriodicalChecker(SyncMode.REFRESH_PUSHED, "");
                            XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206",
                                    "xl_gcm_service",
                                    "XLGcmIntentService_getting_data_using_periodical_client_mode_push", 0L);
                        }
                    } catch (JSONException e) {
                        // A payload that is not JSON sends the same label under both the failure
                        // category and the normal category.
                        e.printStackTrace();
                        XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206",
                                "xl_gcm_service_failure",
                                "XLGcmIntentService_message_not_json", 0L);

                        XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206",
                                "xl_gcm_service",
                                "XLGcmIntentService_message_not_json", 0L);
                    }
                } else {
                    // A message with extras but no "message" string is handled like a refresh
                    // push.
                    startPeriodicalChecker(SyncMode.REFRESH_PUSHED, "");
                    XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206",
                            "xl_gcm_service",
                            "XLGcmIntentService_message_is_null_fallback_to_old_behavior", 0L);
                }
            } else {
                XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206",
                        "xl_gcm_service",
                        "XLGcmIntentService_service_no_extra", 0L);
            }
        } else if ("SERVICE_NOT_AVAILABLE".equals(messageType)) {
            XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206",
                    "xl_gcm_service",
                    "XLGcmIntentService_service_not_available_make_new_gcm_reg", 0L);
            GcmClient.getInstance().register();
        } else if ("MAIN_THREAD".equals(messageType)) {
            XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206",
                    "xl_gcm_service",
                    "XLGcmIntentService_calling_registration_from_main_thread", 0L);
        } else {
            // The type is appended to the event label. A null type from an unmatched action
            // becomes the text "null" through string concatenation.
            XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206",
                    "xl_gcm_service",
                    "XLGcmIntentService_service_dont_understand_message_" + messageType, 0L);
        }
        // This must run once per intent, so that the wake lock taken by
        // XLGcmBroadcastReceiver.startWakefulService is released.
        XLGcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * Starts ContentCheckerService with the push type under "client_mode". The URL
     * extra is added only for EXPERIENCE_PUSHED, so the empty string passed for refreshes is never
     * sent. Each call replaces mServiceIntent.
     */
    private void startPeriodicalChecker(SyncMode type, String experienceUrl) {
        mServiceIntent = new Intent();
        mServiceIntent.setClass(getApplicationContext(), ContentCheckerService.class);
        // Only the ordinal is sent, so ContentCheckerService relies on the declaration order of
        // SyncMode.
        mServiceIntent.putExtra("client_mode", type.ordinal());
        if (type == SyncMode.EXPERIENCE_PUSHED) {
            mServiceIntent.putExtra("experience_url", experienceUrl);
        }
        getApplicationContext().startService(mServiceIntent);
    }
}
