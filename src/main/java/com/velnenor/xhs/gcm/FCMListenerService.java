/*
 * Receives Firebase data messages whose message field holds JSON and routes them by key. A
 * coreNotification may schedule a local notification and store geofence and beacon triggers in the
 * XperiaCEF_SettingsPrefs preferences, while experienceUrl or refreshData start
 * ContentCheckerService with a SyncMode. Each callback builds a trail of steps in result, keeps
 * the running step in action and the outcome in logData, and ends with sendLog, which reports to
 * InternalLogger. The helper methods read and overwrite these three shared fields, so they only
 * make sense inside a callback that later calls sendLog.
 */
package com.velnenor.xhs.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.URLUtil;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.prefs.SeenInfoTracker;
import com.velnenor.xhs.prefs.SettingsPrefsUtil;
import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.experiencemodel.model.NotificationSettings;
import com.velnenor.xhs.experiencemodel.model.ScheduledNotification;
import com.velnenor.xhs.experiencemodel.model.beacon.RegionList;
import com.velnenor.xhs.geofence.GeoFenceManager;
import com.velnenor.xhs.geofence.GeoFenceRegion;
import com.velnenor.xhs.service.content.ContentCheckerService;
import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;
import com.velnenor.xhs.util.date.DateUtils;
import com.velnenor.xhs.util.notification.NotificationScheduler;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FCMListenerService extends FirebaseMessagingService {

	private static final String TAG = "FCMListenerService";
	/**
	 * Joins the steps appended to result, giving a trail such as
	 * method_onMessageReceived_gcm_message&message_...&from_....
	 */
	private static final CharSequence SEPARATOR = "&";
	/**
	 * Name of the step currently running; it is logged as the action of a failure recorded later.
	 */
	private String action;
	private String result;
	/**
	 * Payload sent by sendLog; while it is still null, no branch has recorded an outcome.
	 */
	private LogData logData;

	/**
	 * Called when message is received.
	 *
	 * @param message The Firebase Cloud Messaging object.
	 */
	@Override
	public void onMessageReceived(RemoteMessage message) {
		result = "method_onMessageReceived_gcm_message";
		// Cleared on each message so that a log built for an earlier message is never sent again;
		// sendLog treats a null value here as an unexpected return.
		logData = null;
		Map<String, String> data = message.getData();
		if (!data.isEmpty()) {
			String from = message.getFrom();
			String messageResult = data.get("message");
			// A missing message value is concatenated as message_null, while the check below
			// routes it to the fallback refresh.
			result = result + SEPARATOR + "message_" + messageResult + "&from_" + from;
			if (messageResult != null && !messageResult.isEmpty()) {
				action = "parsing_RemoteMessage_message";
				try {
					// A message that is not a JSON object throws JSONException, which the outer
					// catch logs as message_not_json.
					JSONObject jsonObject = new JSONObject(messageResult);
					// Keys are tested in the order coreNotification, experienceUrl, refreshData,
					// and only the first one present is handled.
					if (jsonObject.has("coreNotification")) {
						result += SEPARATOR + "message_key_coreNotification";
						JSONObject notification = jsonObject.getJSONObject("coreNotification");
						action = "handling_notification";
						result += SEPARATOR + "handle_notification";
						try {
							// The type is optional; geofences and beacons below are processed
							// whatever the type is, including when it is absent.
							if (notification.has("type")) {
								String type = notification.getString("type");
								result = result + SEPARATOR + "notification_has_type_" + type;
								if (type.equals("coreMessage")) {
									action = "handling_message_experience_notification";
									result = result + SEPARATOR + "handle_message_experience_notification";
									try {
										// The same notification JSON is parsed twice with
										// different Gson adapters: one for the start and end times
										// of day, one for the date-time fields of the full
										// notification.
										ScheduledNotification.StartAndEndDateJsonRepresentation startAndEndDateJsonRepresentation = DateUtils.createTimeAdapter().fromJson(notification.toString(), ScheduledNotification.StartAndEndDateJsonRepresentation.class);
										ScheduledNotification.ServerJsonRepresentation notificationRepresentation = DateUtils.createDateTimeAdapter().fromJson(notification.toString(), ScheduledNotification.ServerJsonRepresentation.class);
										boolean isScheduled = false;
										// Both parses must be valid; otherwise nothing is
										// scheduled and both representations are written into the
										// failure log.
										if (startAndEndDateJsonRepresentation.isValid() && notificationRepresentation.isValid()) {
											// Seen info is recorded before the duplicate check, so
											// a notification that is skipped is still marked as
											// seen.
											SeenInfoTracker.getInstance().addGcmSeenInfo(notificationRepresentation.getExperienceId());
											// The parsed start and end times of day are combined
											// with today's date to get the window passed to
											// getNextScheduledDateToNotify.
											Date eventDate = DateUtils.combineWithToday(startAndEndDateJsonRepresentation.getLocalStartTime());
											Date eventEndDate = DateUtils.combineWithToday(startAndEndDateJsonRepresentation.getLocalEndTime());
											Date nextScheduledDateToNotify = ScheduledNotification.getNextScheduledDateToNotify(eventDate, eventEndDate);
											ScheduledNotification scheduledNotification = new ScheduledNotification(notificationRepresentation, nextScheduledDateToNotify);
											NotificationScheduler notificationScheduler = NotificationScheduler.getInstance();
											// Duplicate pushes are detected by hashed notification
											// id; a notification already seen is not scheduled
											// again.
											if (!notificationScheduler.isNotificationSeen(scheduledNotification.getHashedNotificationId())) {
												notificationScheduler.scheduleNotifications(Collections.singletonList(scheduledNotification));
												isScheduled = true;
											}
											if (!isScheduled) {
												result = result + SEPARATOR + "notification_will_not_be_shown&scheduledNotification has already been notified_once_before";
												action = "scheduledNotification has already been notified_do_nothing";
												logData = new LogData.Builder().with("action", action).with("status", "Succeeded")
														.with("result", result).with("experienceId", scheduledNotification.getExperienceId()).with("LinkedExperienceId",
																scheduledNotification.getLinkedExperience()).build();
											} else {
												result = result + SEPARATOR + "received_core_experience_to_notify_" + scheduledNotification.getExperienceId();
												action = "stored_and_scheduled_notification";
												logData = new LogData.Builder().with("action", action).with("status", "Succeeded")
														.with("result", result).with("experienceId", scheduledNotification.getExperienceId()).with("LinkedExperienceId",
																scheduledNotification.getLinkedExperience()).build();
											}
										} else {
											result = result + SEPARATOR + "notificationRepresentation_is_not_valid_" + notificationRepresentation.toString() + "_or_startAndEndDateJsonRepresentation_is_not_valid_" + startAndEndDateJsonRepresentation.toString();
											logData = new LogData.Builder().with("action", action).with("status", "Failed")
													.with("result", result).build();
										}
									} catch (JsonSyntaxException e) {
										e.printStackTrace();
										result = result + SEPARATOR + "JsonSyntaxException_unable_to_parse_notification_json";
										logData = new LogData.Builder().with("action", action).with("status", "Failed")
												.with("result", result).build();
									}
								} else {
									result = result + SEPARATOR + "can_not_handle_message_notification&type_not_message";
									logData = new LogData.Builder().with("action", action).with("status", "Succeeded")
											.with("result", result).build();
								}
							}
							// storeGeofences and storeBeacons overwrite logData, so when they run,
							// the log that is sent describes them rather than the scheduling
							// above.
							if (notification.has("geoFences")) {
								result += SEPARATOR + "notification_contain_geofences";
								GeoFenceManager geoFenceManager = GeoFenceManager.getInstance();
								// When the manager is null, no fences are stored and the failure
								// is logged.
								if (geoFenceManager != null) {
									storeGeofences(notification);
									geoFenceManager.checkPlayServices();
								} else {
									result += SEPARATOR + "geoFence_updater_is_null";
									logData = new LogData.Builder().with("action", action).with("status", "Failed")
											.with("result", result).build();
								}
							}
							if (notification.has("beacons")) {
								result += SEPARATOR + "notification_contain_beacons";
								// The beacon regions are written to gcmBeacons first; then the
								// notification itself is stored in gcmBeaconNotifications, keyed
								// by experience id.
								storeBeacons(notification);
								Gson gson = DateUtils.createDateTimeAdapter();
								Type notificationsList = new BeaconNotificationsTypeToken(this).getType();
								SharedPreferences preferences = SonyXperiaCefApplication.getAppContext().getSharedPreferences("XperiaCEF_SettingsPrefs", Context.MODE_PRIVATE);
								try {
									ScheduledNotification.ServerJsonRepresentation serverJsonRepresentation = gson.fromJson(notification.toString(), ScheduledNotification.ServerJsonRepresentation.class);
									// A missing preference yields null from Gson and is replaced
									// by an empty map; malformed stored JSON throws
									// JsonSyntaxException and is logged below.
									HashMap notifications = gson.fromJson(preferences.getString("gcmBeaconNotifications", null), notificationsList);
									if (notifications == null) {
										notifications = new HashMap();
									}
									String experienceId = serverJsonRepresentation.getExperienceId();
									// An entry already stored for the experience id is kept, and
									// the new one is dropped; new entries get HIGH priority and
									// the current time.
									if (!notifications.keySet().contains(experienceId)) {
										notifications.put(experienceId, new ScheduledNotification(serverJsonRepresentation, NotificationSettings.Priority.HIGH, new Date()));
										preferences.edit().putString("gcmBeaconNotifications", gson.toJson(notifications, notificationsList)).apply();
									}
								} catch (JsonSyntaxException e) {
									e.printStackTrace();
									result = result + SEPARATOR + "JsonSyntaxException_unable_to_parse_beacon_notification_json";
									logData = new LogData.Builder().with("action", action).with("status", "Failed")
											.with("result", result).build();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							result = result + SEPARATOR + "json_exception&received_unknown_notification&unable_to_parse";
							logData = new LogData.Builder().with("action", action).with("status", "Failed")
									.with("result", result).build();
						}
					} else if (jsonObject.has("experienceUrl")) {
						String experienceUrl = jsonObject.getString("experienceUrl");
						result = result + SEPARATOR + "message_key_experienceUrl_" + experienceUrl;
						// An empty or invalid URL starts no sync and is logged as a failure
						// together with the URL.
						if (!experienceUrl.isEmpty() && URLUtil.isValidUrl(experienceUrl)) {
							startContentService(SyncMode.EXPERIENCE_PUSHED, experienceUrl);
						} else {
							action = "get_experience_by_url";
							result = result + SEPARATOR + "experience_url_is_empty_or_invalid";
							logData = new LogData.Builder().with("action", action).with("status", "Failed")
									.with("result", result).with("experienceURL", experienceUrl).build();
						}
					} else if (jsonObject.has("refreshData")) {
						result = result + SEPARATOR + "message_key_refreshData";
						// A refresh sync carries an empty URL.
						startContentService(SyncMode.REFRESH_PUSHED, "");
					} else {
						result = result + SEPARATOR + "_message_does_not_contain_the_key_coreNotification_nor_experienceUrl_nor_refreshData";
						logData = new LogData.Builder().with("action", action).with("status", "Failed")
								.with("result", result).build();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					result = result + SEPARATOR + "json_exception&message_not_json";
					logData = new LogData.Builder().with("action", action).with("status", "Failed")
							.with("result", result).build();
				}
			} else {
				result = result + SEPARATOR + "message_was_empty&fallback_to_old_behavior";
				// A data message with no message value keeps the plain refresh behaviour.
				startContentService(SyncMode.REFRESH_PUSHED, "");
			}
		} else {
			result = result + SEPARATOR + "RemoteMessage_data_was_empty";
			action = "do_nothing";
			logData = new LogData.Builder().with("action", action).with("status", "Succeeded")
					.with("result", result).build();
		}
		// Runs once at the end of every branch; an exception that is not caught above skips the
		// log.
		sendLog();
	}

	@Override
	public void onSendError(String msgId, Exception exception) {
		// This log carries no status field, unlike the logs built in onMessageReceived.
		result = "method_onSendError&message_" + msgId + "&error_" + exception.toString();
		logData = new LogData.Builder().with("action", "received_on_send_error")
				.with("result", result).build();
		sendLog();
	}

	@Override
	public void onDeletedMessages() {
		result = "method_onDeletedMessages_received";
		logData = new LogData.Builder().with("action", "received_on_deleted_messages")
				.with("result", result).build();
		sendLog();
	}

	// Stores the beacon regions of the experience in the settings preferences
	private void storeBeacons(JSONObject jsonObject) {
		action = "store_beacons_to_trigger_on";
		Type beacons = new BeaconRegionsTypeToken(this).getType();
		Gson gson = DateUtils.createDateTimeAdapter();
		SharedPreferences preferences = SonyXperiaCefApplication.getAppContext().getSharedPreferences("XperiaCEF_SettingsPrefs",
				Context.MODE_PRIVATE);
		String experienceId;
		HashMap beaconExperiencesMapToAdd = new HashMap();
		try {
			// A missing experienceId or beacons array, or a bad element, throws JSONException; the
			// map then stays empty and nothing is written.
			experienceId = jsonObject.getString("experienceId");
			JSONArray beaconsJson = jsonObject.getJSONArray("beacons");
			List regionList = new ArrayList();
			for (int i = 0; i < beaconsJson.length(); i++) {
				regionList.add(RegionList.fromJson(experienceId, beaconsJson.getJSONObject(i)));
			}
			// The map holds at most one entry: the experience of this message.
			beaconExperiencesMapToAdd.put(experienceId, regionList);
			result = result + SEPARATOR + "beacon_experience_with_experience_id" + experienceId;
			logData = new LogData.Builder().with("action", action).with("status", "Succeeded")
					.with("result", result).with("experienceId", experienceId).build();
		} catch (JSONException e) {
			e.printStackTrace();
			result = result + SEPARATOR + "beacon_JSON_could_not_be_parsed";
			logData = new LogData.Builder().with("action", action).with("status", "Failed")
					.with("result", result).build();
		}
		if (!beaconExperiencesMapToAdd.isEmpty()) {
			HashMap beaconExperiencesMap = gson.fromJson(preferences.getString("gcmBeacons", null), beacons);
			if (beaconExperiencesMap == null) {
				beaconExperiencesMap = new HashMap();
			}
			for (Map.Entry beaconExperience : (Set<Map.Entry>) beaconExperiencesMapToAdd.entrySet()) {
				// containsValue compares whole region lists; a list equal to one stored under any
				// key is skipped, while a different list replaces the list stored under the same
				// experience id.
				if (!beaconExperiencesMap.containsValue(beaconExperience.getValue())) {
					beaconExperiencesMap.put(beaconExperience.getKey(), beaconExperience.getValue());
				}
			}
			// The whole merged map is written back over the previous JSON.
			preferences.edit().putString("gcmBeacons", gson.toJson(beaconExperiencesMap, beacons)).apply();
		}
	}

	// Stores the geofence regions and their notifications
	private void storeGeofences(JSONObject jsonObject) {
		action = "store_geoFences";
		HashMap<String, ScheduledNotification> geoFenceNotifications = new HashMap<>();
		ArrayList<GeoFenceRegion> geoFenceRegions = new ArrayList<>();
		try {
			JSONArray fences = jsonObject.getJSONArray("geoFences");
			// The full notification is parsed again to get the experience id and dismiss date that
			// each fence and notification share.
			ScheduledNotification.ServerJsonRepresentation serverJsonRepresentation = DateUtils.createDateTimeAdapter().fromJson(jsonObject.toString(), ScheduledNotification.ServerJsonRepresentation.class);
			result = result + SEPARATOR + "received_geofence_core_experience_to_trigger_" + serverJsonRepresentation.getExperienceId();
			logData = new LogData.Builder().with("action", action).with("status", "Succeeded")
					.with("result", result).with("experienceId", serverJsonRepresentation.getExperienceId()).build();
			for (int i = 0; i < fences.length(); i++) {
				JSONObject notification = fences.getJSONObject(i);
				// A missing radius, latitude or longitude defaults to 0.0. BigDecimal.valueOf goes
				// through the double's decimal form before narrowing, so 51.5 becomes 51.5f.
				float fenceRadius = BigDecimal.valueOf(notification.optDouble("radius", 0.0D)).floatValue();
				float fenceLatitude = BigDecimal.valueOf(notification.optDouble("latitude", 0.0D)).floatValue();
				float fenceLongitude = BigDecimal.valueOf(notification.optDouble("longitude", 0.0D)).floatValue();
				// The fence uses the dismiss date in epoch milliseconds, so it ends when the
				// notification is dismissed.
				GeoFenceRegion geoFenceRegion = new GeoFenceRegion(serverJsonRepresentation.getExperienceId(), fenceLatitude, fenceLongitude, fenceRadius, serverJsonRepresentation.getDismissDate().getTime(), 0.D, 0.D);
				String regionId = GeoFenceRegion.toRegionId(geoFenceRegion);
				ScheduledNotification scheduledNotification = new ScheduledNotification(serverJsonRepresentation, regionId, NotificationSettings.Priority.HIGH, new Date());
				// Notifications are keyed by region id, so two fences with the same id in one
				// message keep only the later notification.
				geoFenceNotifications.put(regionId, scheduledNotification);
				geoFenceRegions.add(geoFenceRegion);
			}
			// The region list is stored before the notifications; each store merges into its own
			// preference key.
			storeGeoFenceList(geoFenceRegions);
			storeGeoFenceNotifications(geoFenceNotifications);
		} catch (JSONException e) {
			e.printStackTrace();
			result = result + SEPARATOR + "expected_geofence_array_missing";
			logData = new LogData.Builder().with("action", action).with("status", "Failed")
					.with("result", result).build();
		}
	}

	private void storeGeoFenceNotifications(HashMap<String, ScheduledNotification> newGeofenceNotifications) {
		Type notificationsList = new GeoFenceNotificationsTypeToken(this).getType();
		Gson gson = DateUtils.createDateTimeAdapter();
		SharedPreferences preferences = SonyXperiaCefApplication.getAppContext().getSharedPreferences("XperiaCEF_SettingsPrefs",
				Context.MODE_PRIVATE);
		HashMap notifications = gson.fromJson(preferences.getString("gcmGeoFenceNotifications", null), notificationsList);
		if (notifications == null) {
			notifications = new HashMap();
		}
		// Existing keys win, so a notification already stored for a region id is not replaced by a
		// newer push.
		for (String key : newGeofenceNotifications.keySet()) {
			if (!notifications.containsKey(key)) {
				notifications.put(key, newGeofenceNotifications.get(key));
			}
		}
		preferences.edit().putString("gcmGeoFenceNotifications", gson.toJson(notifications, notificationsList)).apply();
	}

	private void storeGeoFenceList(ArrayList<GeoFenceRegion> newGeofences) {
		Type geoFenceList = new GeoFenceListTypeToken(this).getType();
		Gson gson = DateUtils.createDateTimeAdapter();
		// The stored list is read through SettingsPrefsUtil and written back under gcmGeoFences; a
		// missing value yields null and starts an empty list.
		ArrayList oldGeofences = gson.fromJson(SettingsPrefsUtil.getGeoFences(), geoFenceList);
		if (oldGeofences == null) {
			oldGeofences = new ArrayList();
		}
		for (GeoFenceRegion geoFenceRegion : newGeofences) {
			// Regions are compared with equals, so a region already stored, or repeated in the
			// same push, is added only once.
			if (!oldGeofences.contains(geoFenceRegion)) {
				oldGeofences.add(geoFenceRegion);
			}
		}
		String jsonFenceList = gson.toJson(oldGeofences, geoFenceList);
		SettingsPrefsUtil.getPreferences().edit().putString("gcmGeoFences", jsonFenceList).apply();
	}

	// Starts ContentCheckerService to fetch data with the given client mode
	private void startContentService(SyncMode mode, String experienceURL) {
		action = "update_app_content_using_JobService";
		result += SEPARATOR + "getDataUsingContentService_fetching_data_using_JobService_with_client_mode_" + mode;
		logData = new LogData.Builder().with("action", action).with("status", "Succeeded")
				.with("result", result).with("experienceURL", experienceURL).build();
		Intent contentIntent = new Intent();
		contentIntent.setClass(getApplicationContext(), ContentCheckerService.class);
		contentIntent.setPackage(getApplicationContext().getPackageName());
		Bundle bundle = new Bundle();
		bundle.putString("started_by", TAG);
		// The mode is sent as its ordinal, so the receiving side depends on the declaration order
		// of SyncMode.
		bundle.putInt("client_mode", mode.ordinal());
		// The URL always goes under experienceUrl, and for EXPERIENCE_PUSHED it is also put under
		// experience_url.
		bundle.putString("experienceUrl", experienceURL);
		if (mode == SyncMode.EXPERIENCE_PUSHED) {
			bundle.putString("experience_url", experienceURL);
		}
		contentIntent.putExtras(bundle);
		getApplicationContext().startService(contentIntent);
	}

	private void sendLog() {
		// A null logData means that the callback returned without recording an outcome; one is
		// then built as Failed with returned_from_unexpectedly appended.
		if (logData == null) {
			result = result + SEPARATOR + "returned_from_unexpectedly";
			logData = new LogData.Builder().with("action", action).with("status", "Failed")
					.with("result", result).build();
		}
		InternalLogger.send("xl::gcm::received", logData);
	}
}
