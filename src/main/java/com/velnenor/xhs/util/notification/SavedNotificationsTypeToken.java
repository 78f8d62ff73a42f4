/*
 * Gives Gson the full ArrayList of ScheduledNotification type, lost to erasure, for writing the
 * stored list.
 */
package com.velnenor.xhs.util.notification;

import com.google.gson.reflect.TypeToken;
import com.velnenor.xhs.experiencemodel.model.ScheduledNotification;

import java.util.ArrayList;

final class SavedNotificationsTypeToken extends TypeToken<ArrayList<ScheduledNotification>> {
}
