/*
 * Holds the identifiers attached to each log entry as a JSON object built from settings and
 * session state. newLoggingIdentifier always adds applicationId and uiSessionId, and adds device
 * and account identifiers only for an accepted-terms, logged-in user. The serializer writes a copy
 * of the enclosing object's JSON, and the deserializer ignores stored JSON and builds a fresh set,
 * so LogOperation sends every entry, new or read back from the queue, with current identifiers.
 */
package com.velnenor.xhs.util.analytics.internal;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.velnenor.xhs.application.SessionInfoHolder;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.util.date.StringUtils;

import java.io.StringReader;
import java.lang.reflect.Type;

public class LoggingIdentifiers {
    /**
     * Maps identifier names to values; equality, hashing and toString all delegate to it.
     */
    final JsonObject mJsonObject;

    private LoggingIdentifiers(JsonObject jsonObject) {
        mJsonObject = jsonObject;
    }

    public static LoggingIdentifiers newLoggingIdentifier() {
        SettingsManager sm = SettingsManager.getInstance();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("applicationId", sm.getCountryCode());
        jsonObject.addProperty("uiSessionId", SessionInfoHolder.getInstance().sessionId);
        // Both conditions must hold; otherwise only the two base properties are present.
        if (sm.appSettings.termsAccepted &&
                sm.isLoggedIn()) {
            String imei = sm.deviceInfo.imei;
            if (!StringUtils.isNullOrEmpty(imei)) {
                jsonObject.addProperty("imei", imei);
            }
            String androidId = sm.deviceInfo.settingsAndroidId;
            if (!StringUtils.isNullOrEmpty(androidId)) {
                jsonObject.addProperty("androidId", androidId);
            }
            // Key names differ from the source fields: settingsAndroidId is sent as androidId, and
            // deviceInfo.androidId as xsAndroidId.
            String xperiaId = sm.deviceInfo.androidId;
            if (!StringUtils.isNullOrEmpty(xperiaId)) {
                jsonObject.addProperty("xsAndroidId", xperiaId);
            }
            String gaId = sm.deviceInfo.googleAdId;
            // googleAdvertisingId is left out whenever limitAdTracking is set, even if an id
            // exists.
            if (!sm.deviceInfo.limitAdTracking &&
                    !StringUtils.isNullOrEmpty(gaId)) {
                jsonObject.addProperty("googleAdvertisingId", gaId);
            }
            String guid = sm.getGuid();
            if (!StringUtils.isNullOrEmpty(guid)) {
                jsonObject.addProperty("guid", guid);
            }
            String gid = sm.deviceInfo.guid;
            if (!StringUtils.isNullOrEmpty(gid)) {
                jsonObject.addProperty("xsGuid", gid);
            }
        }
        return new LoggingIdentifiers(jsonObject);
    }

    public IdentifiersSerializer getSerializer() {
        return new IdentifiersSerializer();
    }

    public IdentifiersDeserializer getDeserializer() {
        return new IdentifiersDeserializer();
    }

    /**
     * LogOperation.execute drops the event unless this returns true.
     */
    boolean hasIdentifiers() {
        return mJsonObject.has("applicationId") &&
                mJsonObject.has("uiSessionId");
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LoggingIdentifiers)) {
            return false;
        }

        LoggingIdentifiers other = (LoggingIdentifiers) o;
        // JsonObject equality compares members, so two instances with the same properties and
        // values are equal.
        return mJsonObject.equals(other.mJsonObject);
    }

    @Override
    public int hashCode() {
        return mJsonObject.hashCode();
    }

    @Override
    public String toString() {
        return mJsonObject.toString();
    }

    class IdentifiersSerializer implements JsonSerializer<LoggingIdentifiers> {

        @Override
        public JsonElement serialize(LoggingIdentifiers loggingIdentifiers, Type type,
                                     JsonSerializationContext jsonSerializationContext) {

            JsonParser reader = new JsonParser();
            // Uses the enclosing instance, not the loggingIdentifiers argument. The string round
            // trip yields a separate tree, so changes to the returned object do not reach
            // mJsonObject.
            String stringObj = LoggingIdentifiers.this.mJsonObject.toString();
            JsonObject reparsedObj = (JsonObject) reader.parse(new StringReader(stringObj));

            LoggingIdentifiers.class.getSimpleName();
            new StringBuilder()
                    .append("Generated post data: ")
                    .append(reparsedObj.toString());

            return reparsedObj;
        }

    }

    class IdentifiersDeserializer implements JsonDeserializer<LoggingIdentifiers> {

        @Override
        public LoggingIdentifiers deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // stored identifiers are not read back; a fresh set is generated instead
            return LoggingIdentifiers.newLoggingIdentifier();
        }

    }
}
