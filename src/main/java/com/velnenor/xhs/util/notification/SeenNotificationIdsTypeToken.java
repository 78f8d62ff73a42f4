/*
 * Gives Gson the List of String type for the stored seen ids.
 */
package com.velnenor.xhs.util.notification;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class SeenNotificationIdsTypeToken extends TypeToken<List<String>> {

}
