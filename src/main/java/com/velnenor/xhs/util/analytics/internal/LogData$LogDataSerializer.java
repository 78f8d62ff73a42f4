/*
 * Writes each entry of a LogData's map as a property of a new JSON object. String, Boolean and
 * Integer values are added directly, and every other value goes through the Gson context.
 */
package com.velnenor.xhs.util.analytics.internal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Map;

class LogData$LogDataSerializer implements JsonSerializer<LogData> {
    final LogData owner;
    /**
     * Per-call state: serialize sets all three fields before addAllObjects reads them, so two
     * overlapping calls on one instance would share them.
     */
    JsonSerializationContext context;
    JsonObject jsonResult;
    LogData logData;

    LogData$LogDataSerializer(LogData owner) {
        this.owner = owner;
    }

    @Override
    public JsonElement serialize(LogData logData, Type type, JsonSerializationContext context) {
        this.jsonResult = new JsonObject();
        this.logData = logData;
        this.context = context;
        addAllObjects();

        return jsonResult;
    }

    private void addAllObjects() {
        if (logData.logEvents != null) {
            // HashMap iteration order is unspecified, so property order in the output can differ
            // from insertion order.
            for (Map.Entry<String, Object>entry : logData.logEvents.entrySet()) {
                if (entry.getValue() instanceof  String) {
                    jsonResult.addProperty(entry.getKey(), ((String) entry.getValue()));
                } else if (entry.getValue() instanceof  Boolean) {
                    jsonResult.addProperty(entry.getKey(), ((Boolean) entry.getValue()));
                } else if (entry.getValue() instanceof  Integer) {
                    jsonResult.addProperty(entry.getKey(), ((Integer) entry.getValue()));
                } else {
                    jsonResult.add(entry.getKey(), context.serialize(entry.getValue()));
                }
            }
        }
    }
}
