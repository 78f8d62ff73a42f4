/*
 * Handles incoming push messages by reading the JSON in the "message" extra and routing it by its
 * keys. A coreExperience core notification stores geofences, beacons and beacon notifications in
 * the XperiaCEF_SettingsPrefs preferences. A coreMessage notification is scheduled through
 * NotificationHelper at a time derived from local start and end times. Messages with experienceUrl
 * or refreshData start ContentCheckerService with a SyncMode. Each outcome goes to the analytics
 * tracker and also to PostResultRunnable on the main thread, and each stored collection is merged
 * with what is already saved rather than replaced wholesale.
 */
package com.velnenor.xhs.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.URLUtil;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.experiencenewmodel.model.Notification.Priority;
import com.velnenor.xhs.experiencenewmodel.model.ScheduledNotification;
import com.velnenor.xhs.experiencemodel.model.beacon.RegionList;
import com.velnenor.xhs.geofence.GeoFenceManager;
import com.velnenor.xhs.geofence.GeoFenceRegion;
import com.velnenor.xhs.service.content.ContentCheckerService;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.util.notification.NotificationHelper;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GCM listens to push notification
 */
public class GcmListenerService extends com.google.android.gms.gcm.GcmListenerService {

    private static final String TAG = GcmListenerService.class.getSimpleName();

    /**
     * Holds the intent most recently built by startContentChecker, and each call replaces it.
     */
    protected Intent intent;

    /**
     * An empty bundle and a bundle without "message" take different branches, and only the second
     * one falls back to a data refresh.
     */
    @Override
    public final void onMessageReceived(String from, Bundle data) {
        if (!data.isEmpty()) {
            String message = data.getString("message");
            if (message != null) {
                try {
                    // If the text is not valid JSON, the outer catch reports it as
                    // message_not_json. A JSONException raised while reading coreNotification as
                    // an object or experienceUrl as a string ends up there too.
                    JSONObject messageJson = new JSONObject(message);

                    // Keys are tested in the order coreNotification, experienceUrl, refreshData,
                    // and only the first one present is handled. A JSON message with none of these
                    // keys produces no action and no tracking.
                    if (messageJson.has("coreNotification")) {
                        JSONObject messageCoreNotificationJson = messageJson
                                .getJSONObject("coreNotification");
                        try {
                            // A missing "type" throws here and is caught by the inner catch below,
                            // so it is reported as unable_to_parse rather than as
                            // message_not_json.
                            String type = messageCoreNotificationJson.getString("type");
                            // A coreExperience push may carry geofences, beacons, both or neither,
                            // and each part is checked and stored on its own.
                            if (type.equals("coreExperience")) {
                                if (messageCoreNotificationJson.has("geoFences")) {
                                    // The geofences are saved before the manager refreshes them;
                                    // apply() updates the in-memory preferences at once, so
                                    // readers after this point see the new entries.
                                    saveGeofences(messageCoreNotificationJson);
                                    GeoFenceManager.getInstance().checkPlayServices();
                                }
                                if (messageCoreNotificationJson.has("beacons")) {
                                    saveBeacons(messageCoreNotificationJson);
                                    Gson gson = NotificationHelper.getGson();
                                    // The type token gives Gson the generic map type, so the
                                    // stored JSON is read back as ScheduledNotification values
                                    // rather than untyped maps.
                                    Type mapType = new GcmBeaconNotificationsTypeToken(this).getType();
                                    SharedPreferences prefs = SonyXperiaCefApplication
                                            .getInstance().getSharedPreferences("XperiaCEF_SettingsPrefs",
                                                    Context.MODE_PRIVATE);
                                    try {
                                        ScheduledNotification
                                                .ServerJsonRepresentation serverJsonRepresentation =
                                                gson.fromJson(
                                                        messageCoreNotificationJson.toString(),
                                                        ScheduledNotification.ServerJsonRepresentation.class);

                                        // getString returns null when the key has never been
                                        // written, and Gson returns null for a null string, so the
                                        // first push reaches the null check below.
                                        HashMap<String, ScheduledNotification> scheduledNotificationMap = gson.fromJson(prefs.getString("gcmBeaconNotifications", null), mapType);

                                        // create map if not found
                                        if (scheduledNotificationMap == null) {
                                            scheduledNotificationMap = new HashMap<>();
                                        }

                                        // A beacon notification is stored only the first time its
                                        // experience id arrives. A later push for the same id
                                        // keeps the old entry, including its original creation
                                        // date, and skips the preference write.
                                        String scheduledNotificationKey = serverJsonRepresentation.getExperienceId();
                                        if (!scheduledNotificationMap.keySet().contains(scheduledNotificationKey)) {
                                            // Beacon notifications always get HIGH priority and
                                            // the time of receipt, whatever priority the payload
                                            // carries.
                                            scheduledNotificationMap.put(scheduledNotificationKey,
                                                    new ScheduledNotification(scheduledNotificationKey,
                                                            Priority.HIGH, new Date(), serverJsonRepresentation));
                                            prefs.edit().putString("gcmBeaconNotifications",
                                                    gson.toJson(scheduledNotificationMap, mapType)).apply();
                                        }

                                    } catch (JsonSyntaxException e) {
                                        // A malformed payload or stored map is only logged here,
                                        // and the beacons already saved by saveBeacons stay in
                                        // place.
                                        e.printStackTrace();
                                    }
                                }
                            } else if (type.equals("coreMessage")) {
                                try {
                                    // Unlike the beacon path, this path takes the priority from
                                    // the payload and the notify time from parseNotifyDate, which
                                    // falls back to the current time.
                                    com.velnenor.xhs.experiencenewmodel.model
                                            .ScheduledNotification.ServerJsonRepresentation
                                            serverJsonRepresentation = NotificationHelper
                                            .getGson()
                                            .fromJson(messageCoreNotificationJson.toString(),
                                                    ScheduledNotification.ServerJsonRepresentation.class);
                                    Date notifyTime = parseNotifyDate(messageCoreNotificationJson);
                                    ScheduledNotification scheduledNotification = new
                                            ScheduledNotification(
                                            serverJsonRepresentation.getExperienceId(),
                                            serverJsonRepresentation.getPriority(), notifyTime,
                                            serverJsonRepresentation);
                                    trackEvent("xl_gcm_service", "debug_GcmListenerService_received_core_experience_to_notify_" + scheduledNotification.getExperienceId());
                                    postResult("result", "debug_GcmListenerService_received_core_experience_to_notify", "experienceId", scheduledNotification.getExperienceId());
                                    // The notification is scheduled only when NotificationHelper
                                    // has not already marked its id as notified, so a repeated
                                    // push is reported instead of scheduled again.
                                    if (!NotificationHelper.getInstance().isNotified(scheduledNotification.getId())) {
                                        NotificationHelper.getInstance().scheduleNotifications(Arrays.asList(scheduledNotification));
                                    } else {
                                        postResult("result", "debug_GcmListenerService_received_core_experience_to_notify_that_has_already_been_notified", "experienceId", scheduledNotification.getExperienceId());
                                    }
                                } catch (JsonSyntaxException e) {
                                    // The notification is not built or scheduled, and the failure
                                    // is reported under its own label.
                                    e.printStackTrace();
                                    trackEvent("xl_gcm_service", "debug_GcmListenerService_unable_to_parse_notification_json");
                                    postResult("result", "debug_GcmListenerService_unable_to_parse_notification_json");
                                }
                            } else {
                                trackEvent("xl_gcm_service", "debug_GcmListenerService_received_core_notification_with_unknown_type");
                                postResult("result", "debug_GcmListenerService_received_core_notification_with_unknown_type");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            trackEvent("xl_gcm_service", "debug_GcmListenerService_received_unknown_notification_unable_to_parse");
                            postResult("result", "debug_GcmListenerService_received_unknown_notification_unable_to_parse");
                        }

                    } else if (messageJson.has("experienceUrl")) {
                        String validUrlKey = messageJson.getString("experienceUrl");
                        // Only a non-empty, valid URL starts an EXPERIENCE_PUSHED sync, and any
                        // other value is tracked as invalid. The two reports that follow are sent
                        // in both cases and include the URL exactly as received.
                        if ((!validUrlKey.isEmpty()) && (URLUtil.isValidUrl(validUrlKey))) {
                            startContentChecker(SyncMode.EXPERIENCE_PUSHED, validUrlKey);
                        } else {
                            trackEvent("xl_gcm_service", "debug_GcmListenerService_experience_url_is_empty_or_invalid");
                        }
                        trackEvent("xl_gcm_service", "debug_GcmListenerService_getting_data_using_periodical_client_mode_experience_pushed");
                        postResult("result", "debug_GcmListenerService_getting_data_using_periodical_client_mode_experience_pushed", "experienceURL", validUrlKey);
                    } else if (messageJson.has("refreshData")) {
                        // Only the presence of refreshData matters here, and its value is never
                        // read.
                        requestRefresh();
                        trackEvent("xl_gcm_service", "debug_GcmListenerService_getting_data_using_periodical_client_mode_push");
                        postResult("result", "debug_GcmListenerService_getting_data_using_periodical_client_mode_push");
                    }
                } catch (JSONException e) {
                    // No json
                    e.printStackTrace();
                    trackEvent("xl_gcm_service", "debug_GcmListenerService_message_not_json");
                    trackEvent("xl_gcm_service_failure", "debug_GcmListenerService_message_not_json");
                    postResult("result", "debug_GcmListenerService_message_not_json");
                }

            } else {
                // Maintains backward compatibility.
                requestRefresh();
                trackEvent("xl_gcm_service", "debug_GcmListenerService_message_is_null_fallback_to_old_behavior");
                postResult("result", "debug_GcmListenerService_message_is_null_fallback_to_old_behavior");
            }
        } else {
            // A push with no extras is only reported and starts no sync.
            trackEvent("xl_gcm_service", "debug_GcmListenerService_service_no_extra");
            postResult("result", "debug_GcmListenerService_service_no_extra");
        }
    }

    /**
     * When the service reports deleted messages, the only action taken here is to report it; no
     * refresh is requested.
     */
    @Override
    public final void onDeletedMessages() {
        trackEvent("xl_gcm_service", "debug_GcmListenerService_message_deleted");
        postResult("result", "debug_GcmListenerService_message_deleted");
    }

    /**
     * Only the fact of a send error is reported, and the message id and error text are not
     * included in the tracked label.
     */
    @Override
    public final void onSendError(String msgId, String error) {
        trackEvent("xl_gcm_service", "debug_GcmListenerService_message_send_error");
        postResult("result", "debug_GcmListenerService_message_send_error");
    }

    /**
     * Passes an empty URL because startContentChecker adds experience_url only for
     * EXPERIENCE_PUSHED.
     */
    private void requestRefresh() {
        startContentChecker(SyncMode.REFRESH_PUSHED, "");
    }

    /**
     * Turns the "beacons" array into RegionList entries for the push's experience id and merges
     * them into the "gcmBeacons" map in preferences. The map is filled only after the whole loop
     * succeeds, so a JSONException on any entry leaves it empty and nothing is written.
     */
    private void saveBeacons(JSONObject msgCoreNotJson) {
        Type type = new BeaconsTypeToken(this).getType();
        Gson gson = NotificationHelper.getGson();
        SharedPreferences prefs = SonyXperiaCefApplication
                .getInstance().getSharedPreferences("XperiaCEF_SettingsPrefs", Context.MODE_PRIVATE);
        // Holds at most one entry, keyed by the push's experience id.
        HashMap<String, List<RegionList>> beaconsMap = new HashMap<>();
        try {
            String experienceId = msgCoreNotJson.getString("experienceId");

            JSONArray beaconArray = msgCoreNotJson.getJSONArray("beacons");
            List<RegionList> beacons = new ArrayList<>();

            for (int i = 0; i < beaconArray.length(); i++) {
                JSONObject beaconObject = beaconArray.getJSONObject(i);
                beacons.add(RegionList.fromJson(experienceId, beaconObject));
            }
            beaconsMap.put(experienceId, beacons);
            trackEvent("xl_gcm_service", "debug_GcmListenerService_received_beacon_core_experience_to_trigger_" + experienceId);
            postResult("result", "debug_GcmListenerService_received_beacon_core_experience_to_trigger", "experienceId", experienceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!beaconsMap.isEmpty()) {
            // When "gcmBeacons" has never been written this returns null, which is replaced by an
            // empty map below.
            HashMap<String, List<RegionList>> currentBeacons = gson.fromJson(
                    prefs.getString("gcmBeacons", null), type);

            if (currentBeacons == null) {
                currentBeacons = new HashMap<>();
            }

            for (Map.Entry<String, List<RegionList>> entry : beaconsMap.entrySet()) {
                List<RegionList> beaconsToCreate = entry.getValue();
                // containsValue compares whole lists with equals, so the new list is skipped only
                // when an equal list is already stored under some key. Otherwise it is put under
                // its experience id, which replaces any list stored for that id before.
                if (!currentBeacons.containsValue(beaconsToCreate)) {
                    currentBeacons.put(entry.getKey(), entry.getValue());
                }
            }
            prefs.edit().putString("gcmBeacons", gson.toJson(currentBeacons, type)).apply();
        }
    }

    /**
     * Builds one Geofence and one HIGH priority notification for each array entry. All of them
     * share the experience id and dismiss date of the push, and the notification is keyed by
     * GeoFenceRegion.toRegionId.
     */
    private void saveGeofences(JSONObject messageCoreNotificationJson) {
        // Both collections are filled inside the loop but saved only after every entry has parsed.
        HashMap<String, ScheduledNotification> notificationsMap = new HashMap<>();
        ArrayList<GeoFenceRegion> geofences = new ArrayList<>();

        try {
            JSONArray msgCoreNotificationGeofencesArray = messageCoreNotificationJson
                    .getJSONArray("geoFences");

            ScheduledNotification.ServerJsonRepresentation
                    serverJsonRepresentation =
                    NotificationHelper.getGson().fromJson(messageCoreNotificationJson.toString(),
                            ScheduledNotification.ServerJsonRepresentation.class);
            // These reports are sent before the loop, so they appear even when a later entry fails
            // to parse.
            trackEvent("xl_gcm_service", "debug_GcmListenerService_received_geofence_core_experience_to_trigger_" + serverJsonRepresentation.getExperienceId());
            postResult("result", "debug_GcmListenerService_received_geofence_core_experience_to_trigger", "experienceId", serverJsonRepresentation.getExperienceId());
            for (int i = 0; i < msgCoreNotificationGeofencesArray.length(); i++) {
                JSONObject geoFence = msgCoreNotificationGeofencesArray.getJSONObject(i);
                // Each coordinate is read as a double and narrowed to float through BigDecimal.
                // For example, a radius of 150.0 becomes 150.0f.
                float geofenceRadius = BigDecimal.valueOf(geoFence.getDouble("radius")).floatValue();
                float geofenceLatitude = BigDecimal.valueOf(geoFence.getDouble("latitude")).floatValue();
                float geofenceLongitude = BigDecimal.valueOf(geoFence.getDouble("longitude")).floatValue();
                GeoFenceRegion geofence = new GeoFenceRegion(serverJsonRepresentation.getExperienceId(),
                                                 geofenceLatitude, geofenceLongitude, geofenceRadius,
                                                 serverJsonRepresentation.getDismissDate().getTime(), 0, 0);
                // The region id serves as both the map key and the notification id, which lets
                // saveGeofenceNotifications skip regions that are already stored.
                String geofenceIdKey = GeoFenceRegion.toRegionId(geofence);
                notificationsMap.put(geofenceIdKey,
                                     new ScheduledNotification(geofenceIdKey,
                                            Priority.HIGH, new Date(), serverJsonRepresentation));
                geofences.add(geofence);
            }
            // Geofences are saved before their notifications. A JSONException from any entry means
            // neither save runs for this push.
            saveGeofenceList(geofences);
            saveGeofenceNotifications(notificationsMap);
        } catch (JSONException e) {
            // geo fences array missing
            e.printStackTrace();
            // This is also reached when any entry lacks radius, latitude or longitude, not only
            // when the array itself is absent.
            trackEvent("xl_gcm_service", "debug_GcmListenerService_expected_geofence_array_missing");
            postResult("result", "debug_GcmListenerService_expected_geofence_array_missing");
        }
    }

    /**
     * Merges into the stored "gcmGeoFenceNotifications" map. Region ids already present keep their
     * stored notification, new ids are added, and the whole map is written back.
     */
    private void saveGeofenceNotifications(HashMap<String, ScheduledNotification> notificationsMap) {
        Type notificationMapType = new GcmGeofenceNotificationsTypeToken(this).getType();
        Gson gson = NotificationHelper.getGson();
        SharedPreferences prefs = SonyXperiaCefApplication
                .getInstance().getSharedPreferences("XperiaCEF_SettingsPrefs", Context.MODE_PRIVATE);
        HashMap<String, ScheduledNotification> scheduledNotificationMap = gson.fromJson(prefs.getString("gcmGeoFenceNotifications", null), notificationMapType);

        // create map if not found
        if (scheduledNotificationMap == null) {
            scheduledNotificationMap = new HashMap<>();
        }

        for (String s : notificationsMap.keySet()) {
            if (!scheduledNotificationMap.containsKey(s)) {
                scheduledNotificationMap.put(s, notificationsMap.get(s));
            }
        }

        prefs.edit().putString("gcmGeoFenceNotifications",
                               gson.toJson(scheduledNotificationMap, notificationMapType)).apply();
    }

    /**
     * Appends regions that are not already in the stored "gcmGeoFences" list and then writes the
     * full list back, even when nothing was added.
     */
    private void saveGeofenceList(ArrayList<GeoFenceRegion> geofences) {
        Type geofenceListType = new GcmGeofenceListTypeToken(this).getType();

        Gson gson = NotificationHelper.getGson();
        SharedPreferences prefs = SonyXperiaCefApplication
                .getInstance().getSharedPreferences("XperiaCEF_SettingsPrefs", Context.MODE_PRIVATE);

        ArrayList<GeoFenceRegion> currentGeofences = gson
                .fromJson(prefs.getString("gcmGeoFences", null), geofenceListType);
        if (currentGeofences == null) {
            currentGeofences = new ArrayList<>();
        }

        for (GeoFenceRegion geofence : geofences) {
            // contains uses GeoFenceRegion.equals, so a region counts as a duplicate only under
            // that class's notion of equality.
            if (!currentGeofences.contains(geofence)) {
                currentGeofences.add(geofence);
            }
        }

        prefs.edit().putString("gcmGeoFences", gson.toJson(currentGeofences, geofenceListType)).apply();
    }

    /**
     * Starts ContentCheckerService with an explicit intent for this app, passing the sync mode
     * and, for pushed experiences only, the URL.
     */
    private void startContentChecker(SyncMode clientMode,
                                     String urlKey) {
        intent = new Intent();
        intent.setClass(getApplicationContext(), ContentCheckerService.class);
        intent.setPackage(getApplicationContext().getPackageName());
        // The mode is sent as its ordinal, so the receiving service has to map the integer back
        // using the same SyncMode order, and reordering the enum constants changes what is
        // received.
        intent.putExtra("client_mode", clientMode.ordinal());

        if (clientMode == SyncMode.EXPERIENCE_PUSHED) {
            intent.putExtra("experience_url", urlKey);
        }

        getApplicationContext().startService(intent);
    }

    /**
     * Every event goes to the same category with value 0, and only the action and label change.
     */
    private static void trackEvent(String action, String label) {
        XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206", action, label, 0L);
    }

    /**
     * Posts the strings unchanged to PostResultRunnable on the main looper. Callers pass them as
     * key and value pairs, for example "result", label, "experienceId", id.
     */
    private void postResult(String... pairs) {
        new Handler(getMainLooper()).post(new PostResultRunnable(this, pairs));
    }

    /**
     * Reads localStartTime and localEndTime, taking characters 0-1 as hours and 3-4 as minutes,
     * sets both on today's date in the default time zone, and asks ScheduledNotification for the
     * next time to notify.
     */
    private Date parseNotifyDate(JSONObject jsonObject) {
        // Default should be notify now.
        Date notifyDate = new Date();
        try {
            String localStartTime = jsonObject.getString("localStartTime");
            String localEndTime = jsonObject.getString("localEndTime");
            Calendar cal = Calendar.getInstance();
            // For "09:30", substring(0, 2) gives "09", which becomes 9, and substring(3, 5) gives
            // "30", which becomes 30, so start is today at 09:30:00.
            int hours = Integer.valueOf(localStartTime.substring(0, 2));
            int minutes = Integer.valueOf(localStartTime.substring(3, 5));
            cal.set(Calendar.HOUR_OF_DAY, hours);
            cal.set(Calendar.MINUTE, minutes);
            // Seconds are cleared once but milliseconds keep their current value, and the reused
            // Calendar carries both into the end time as well.
            cal.set(Calendar.SECOND, 0);
            Date start = cal.getTime();
            // The same Calendar is reused, so the end time falls on the same date as the start. An
            // end earlier than the start is passed on unchanged.
            hours = Integer.valueOf(localEndTime.substring(0, 2));
            minutes = Integer.valueOf(localEndTime.substring(3, 5));
            cal.set(Calendar.HOUR_OF_DAY, hours);
            cal.set(Calendar.MINUTE, minutes);
            Date end = cal.getTime();

            notifyDate = ScheduledNotification.getNextScheduledDateToNotify(start, end);

        } catch (JSONException | NumberFormatException | StringIndexOutOfBoundsException e) {
            trackEvent("xl_gcm_service", "debug_GcmListenerService_failed_to_parse_local_times_so_notify_time_is_instantly");
            postResult("result", "debug_GcmListenerService_failed_to_parse_local_times_so_notify_time_is_instantly");
        }

        return notifyDate;
    }
}
