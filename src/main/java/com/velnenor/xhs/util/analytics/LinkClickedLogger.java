/*
 * Builds a LogData for EVENT_LINK_CLICKED and hands it to InternalLogger.send. The
 * experience-based methods attach both an ExperienceInfo made from the id and version and the bare
 * id, while the from variant attaches only the link and the source string.
 */
package com.velnenor.xhs.util.analytics;

import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.model.modules.AndroidIntentLink;
import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;
import com.velnenor.xhs.util.analytics.internal.LogEvents;
import com.velnenor.xhs.util.analytics.internal.serializable.ExperienceInfo;

public class LinkClickedLogger {

    public static void logWebLink(Experience experience, String webLink) {

        // A null experience sends nothing, but a null webLink is still put into the data as a null
        // value.
        if (experience != null) {
            InternalLogger.send(LogEvents.EVENT_LINK_CLICKED, new LogData.Builder()
                    .with(LogEvents.DATA_EXPERIENCE,
                            new ExperienceInfo(experience.id, experience.version))
                    .with(LogEvents.DATA_EXPERIENCE_ID, experience.id)
                    .with(LogEvents.DATA_WEB_LINK, webLink)
                    .build());
        }
    }

    /**
     * Package-private entry point used by LinkClickedListener; unlike the other two methods, it
     * checks neither argument for null.
     */
    static void logWebLink(String from, String webLink) {
        InternalLogger.send(LogEvents.EVENT_LINK_CLICKED, new LogData.Builder()
                .with(LogEvents.DATA_WEB_LINK, webLink)
                .with(LogEvents.DATA_FROM, from)
                .build());
    }

    public static void logAndroidLink(Experience experience, AndroidIntentLink link) {
        if (experience != null && link != null) {
            InternalLogger.send(LogEvents.EVENT_LINK_CLICKED, new LogData.Builder()
                    .with(LogEvents.DATA_EXPERIENCE, new ExperienceInfo(experience.id,
                            experience.version))
                    .with(LogEvents.DATA_EXPERIENCE_ID, experience.id)
                    .with(LogEvents.DATA_APP_LINK, link.getPackageName())
                    .build());
        }
    }
}
