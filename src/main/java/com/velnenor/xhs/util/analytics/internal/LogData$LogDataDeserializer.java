/*
 * Rebuilds a LogData from a JSON object by copying each property into the new map. Strings,
 * booleans and numbers are stored directly, with numbers narrowed by toNumber. Objects and arrays
 * become ExperienceInfo, ExperienceInfoList or ExperienceImpressions through the Gson context, but
 * only under their four known keys. Anything else is skipped, so the result can hold fewer keys
 * than the input.
 */
package com.velnenor.xhs.util.analytics.internal;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.velnenor.xhs.util.analytics.internal.serializable.ExperienceImpressions;
import com.velnenor.xhs.util.analytics.internal.serializable.ExperienceInfo;
import com.velnenor.xhs.util.analytics.internal.serializable.ExperienceInfoList;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Map;

class LogData$LogDataDeserializer implements JsonDeserializer<LogData> {

    final LogData owner;
    LogData$LogDataDeserializer(LogData owner) {
        this.owner = owner;
    }

    @Override
    public LogData deserialize(JsonElement json, Type type, JsonDeserializationContext context)
            throws JsonParseException {
        // The input must be a JSON object; Gson's getAsJsonObject throws IllegalStateException for
        // any other element.
        JsonObject wrapper = json.getAsJsonObject();
        // A fresh LogData, not the owner instance, is filled and returned.
        LogData logData = new LogData();

        for (Map.Entry<String, JsonElement> entry : wrapper.entrySet()) {
            JsonElement value = entry.getValue();
            // For plain values, only String, Boolean and Number contents are kept. Any
            // other content is dropped.
            if (value instanceof JsonPrimitive) {
                JsonPrimitive primitive = (JsonPrimitive) value;
                if (primitive.isString()) {
                    logData.logEvents.put(entry.getKey(), primitive.getAsString());
                } else if (primitive.isBoolean()) {
                    logData.logEvents.put(entry.getKey(), primitive.getAsBoolean());
                } else if (primitive.isNumber()) {
                    // A number is stored as an Integer when it fits, else as a Long, else as a Double.
                    // If getAsBigDecimal() throws NumberFormatException, the key is left out.
                    try {
                        Object number = toNumber(primitive.getAsBigDecimal());
                        logData.logEvents.put(entry.getKey(), number);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } else if (entry.getKey().equals(LogEvents.DATA_EXPERIENCE)
                    || entry.getKey().equals(LogEvents.DATA_MESSAGE)) {
                // Both keys are read as ExperienceInfo, so the value under them must be a JSON
                // object.
                ExperienceInfo experience = context.deserialize(value.getAsJsonObject(), ExperienceInfo.class);
                logData.logEvents.put(entry.getKey(), experience);
            } else if (entry.getKey().equals(LogEvents.DATA_EXPERIENCE_SET)) {
                // These two keys expect a JSON array; the element types are left to whatever
                // adapter the context has for the target class.
                ExperienceInfoList experience = context.deserialize(value.getAsJsonArray(), ExperienceInfoList.class);
                logData.logEvents.put(entry.getKey(), experience);
            } else if (entry.getKey().equals(LogEvents.DATA_EXPERIENCE_IMPRESSIONS)) {
                ExperienceImpressions experience =
                        context.deserialize(value.getAsJsonArray(), ExperienceImpressions.class);
                logData.logEvents.put(entry.getKey(), experience);
            }
        }
        return logData;
    }

    /**
     * Tries the narrowest type first. For example, 42 becomes Integer 42, and 2.0 becomes Integer
     * 2 because intValueExact accepts a zero fraction. 3000000000 fails the int check and becomes
     * Long, and 1.5 fails both exact calls and becomes Double 1.5.
     */
    private static Object toNumber(BigDecimal decimal) {
        try {
            return decimal.intValueExact();
        } catch (ArithmeticException notInt) {
            try {
                return decimal.longValueExact();
            } catch (ArithmeticException notLong) {
                return decimal.doubleValue();
            }
        }
    }
}
