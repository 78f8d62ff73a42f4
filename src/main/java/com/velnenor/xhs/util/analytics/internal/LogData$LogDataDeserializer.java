package com.velnenor.xhs.util.analytics.internal;

import com.google.a.aa;
import com.google.a.ab;
import com.google.a.ad;
import com.google.a.v;
import com.google.a.w;
import com.google.a.x;
import com.velnenor.xhs.util.analytics.internal.serializable.ExperienceImpressions;
import com.velnenor.xhs.util.analytics.internal.serializable.ExperienceInfo;
import com.velnenor.xhs.util.analytics.internal.serializable.ExperienceInfoList;

import java.lang.reflect.Type;
import java.util.Map;

class LogData$LogDataDeserializer implements w<LogData> {

    final LogData owner;
    LogData$LogDataDeserializer(LogData owner) {
        this.owner = owner;
    }

    /**
     * Always fills a new LogData; owner is not read.
     */
    @Override
    public LogData deserialize(x json, Type type, v context)
            throws ab {
        aa wrapper = json.g();
        LogData logData = new LogData();

        for (Map.Entry<String, x> entry : wrapper.a.entrySet()) {
            x value = entry.getValue();
            // For plain values, only String, Boolean and Number contents of field a are kept. Any
            // other content is dropped.
            if (value instanceof ad) {
                ad primitive = (ad) value;
                if (primitive.a instanceof String) {
                    logData.logEvents.put(entry.getKey(), primitive.b());
                } else if (primitive.a instanceof Boolean) {
                    logData.logEvents.put(entry.getKey(), primitive.f());
                } else if (primitive.a instanceof Number) {
                    // Every number is stored as an Integer, so a LogData that held a Long does not
                    // equal its read-back copy. If e() throws NumberFormatException, the key is
                    // left out.
                    try {
                        int number = primitive.e();
                        logData.logEvents.put(entry.getKey(), number);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } else if (entry.getKey().equals(LogEvents.DATA_EXPERIENCE)
                    || entry.getKey().equals(LogEvents.DATA_MESSAGE)) {
                // Non-plain values are rebuilt only for these four keys; any other key with a
                // non-plain value is dropped. experience and viaMessage both become
                // ExperienceInfo.
                ExperienceInfo experience = context.a(value.g(), ExperienceInfo.class);
                logData.logEvents.put(entry.getKey(), experience);
            } else if (entry.getKey().equals(LogEvents.DATA_EXPERIENCE_SET)) {
                ExperienceInfoList experience = context.a(value.h(), ExperienceInfoList.class);
                logData.logEvents.put(entry.getKey(), experience);
            } else if (entry.getKey().equals(LogEvents.DATA_EXPERIENCE_IMPRESSIONS)) {
                ExperienceImpressions experience =
                        context.a(value.h(), ExperienceImpressions.class);
                logData.logEvents.put(entry.getKey(), experience);
            }
        }
        return logData;
    }
}
