package com.velnenor.xhs.util.analytics.internal;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;
import com.velnenor.xhs.util.analytics.internal.serializable.CustomLogObject;

import java.util.HashMap;

public class LogData extends CustomLogObject<LogData> {

    final HashMap<String, Object> logEvents;

    /**
     * Builds a LogData from key value pairs.
     */
    public static class Builder {
        HashMap<String, Object> logEvents;

        public Builder() {}

        /**
         * Add a key value pair.
         * @param key Key of the pair.
         * @param value Value of the pair.
         * @note <code>
         *  logDataBuilder.with("rating", "8").with("experience", "SOME_ID").
         * </code>
         */
        public Builder with(String key, Object value) {
            // The map is only created on the first with(); build() before any with() gives a
            // LogData with an empty map.
            if (logEvents == null) {
                logEvents = new HashMap<>();
            }

            // A repeated key replaces the earlier value.
            logEvents.put(key, value);
            return this;
        }

        /**
         * Returns a LogData from created builder pairs.
         * @return A LogData.
         */
        public LogData build() {
            return new LogData(this);
        }
    }

    /**
     * Copies the builder's map, so later with() calls on that builder do not change this LogData.
     * An unused builder gives an empty map.
     */
    LogData(Builder builder) {
        this.logEvents = builder.logEvents == null ? new HashMap<>() : new HashMap<>(builder.logEvents);
    }

    public LogData() {
        logEvents = new HashMap<>();
    }

    public HashMap<String, Object> getLogEvents() {
        return logEvents;
    }

    public void add(String key, Object obj) {
        logEvents.put(key, obj);
    }

    @Override
    public JsonSerializer<LogData> getSerializer() {
        return new LogData$LogDataSerializer(this);
    }

    @Override
    public JsonDeserializer<LogData> getDeserializer() {
        return new LogData$LogDataDeserializer(this);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (logEvents != null) {
            for (String key : logEvents.keySet()) {
                builder.append(key);
                builder.append(": ");
                builder.append(logEvents.get(key));
                builder.append("\n");
            }
        }
        return builder.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LogData))
            return false;

        LogData other = (LogData) o;
        // Compares map contents only. An Integer 5 and a Long 5 under the same key are not equal.
        return logEvents.equals(other.logEvents);
    }

    @Override
    public int hashCode() {
        return logEvents.hashCode();
    }
}
