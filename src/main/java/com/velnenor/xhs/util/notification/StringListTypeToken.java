/*
 * Gives Gson the List of String type, otherwise lost to erasure.
 */
package com.velnenor.xhs.util.notification;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class StringListTypeToken extends TypeToken<List<String>> {

}
