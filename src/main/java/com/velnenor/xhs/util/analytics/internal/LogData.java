package com.velnenor.xhs.util.analytics.internal;

import com.google.a.af;
import com.google.a.w;
import com.velnenor.xhs.util.analytics.internal.serializable.CustomLogObject;

import java.util.HashMap;

public class LogData extends CustomLogObject<LogData> {

    final HashMap<String, Object> logEvents;

    /**
     * Shares the builder's map instead of copying it. Later with() calls on that builder change
     * this LogData, and an unused builder leaves the map null, which add and equals do not allow.
     */
    LogData(LogData$Builder builder) {
        this.logEvents = builder.logEvents;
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
    public af<LogData> getSerializer() {
        return new LogData$LogDataSerializer(this);
    }

    @Override
    public w<LogData> getDeserializer() {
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
}
