package com.velnenor.xhs.util.analytics.internal;

import java.util.HashMap;

public class LogData$Builder {
    HashMap<String, Object> logEvents;

    public LogData$Builder() {}

    /**
     * Add a key value pair.
     * @param key Key of the pair.
     * @param value Value of the pair.
     * @note <code>
     *  logDataBuilder.with("rating", "8").with("experience", "SOME_ID").
     * </code>
     */
    public LogData$Builder with(String key, Object value) {
        // The map is only created on the first with(), so build() before any with() gives a
        // LogData with a null map.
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
