package com.velnenor.xhs.util.analytics.internal;

import com.google.a.aa;
import com.google.a.ae;
import com.google.a.af;
import com.google.a.x;

import java.lang.reflect.Type;
import java.util.Map;

class LogData$LogDataSerializer implements af<LogData> {
    final LogData owner;
    ae context;
    aa jsonResult;
    LogData logData;

    LogData$LogDataSerializer(LogData owner) {
        this.owner = owner;
    }

    /**
     * Keeps its inputs in fields for addAllObjects, so one instance must not serialize two LogData
     * at once. Reads the logData argument, not owner.
     */
    @Override
    public x serialize(LogData logData, Type type, ae context) {
        this.jsonResult = new aa();
        this.logData = logData;
        this.context = context;
        addAllObjects();

        return jsonResult;
    }

    private void addAllObjects() {
        if (logData.logEvents != null) {
            for (Map.Entry<String, Object>entry : logData.logEvents.entrySet()) {
                if (entry.getValue() instanceof  String) {
                    jsonResult.a(entry.getKey(), ((String) entry.getValue()));
                } else if (entry.getValue() instanceof  Boolean) {
                    jsonResult.a(entry.getKey(), ((Boolean) entry.getValue()));
                } else if (entry.getValue() instanceof  Integer) {
                    // Only Integer is written directly. Long, Double and other numbers go through
                    // context like any other object.
                    jsonResult.a(entry.getKey(), ((Integer) entry.getValue()));
                } else {
                    jsonResult.a(entry.getKey(), context.a(entry.getValue()));
                }
            }
        }
    }
}
