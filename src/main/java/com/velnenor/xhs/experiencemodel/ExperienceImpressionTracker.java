/*
 * Collects experience impressions in one process-wide instance and sends them as a single internal
 * log event. addImpressions records each experience in a list under a shared time. sendImpressions
 * logs a clone of everything gathered so far, tagged with where it was sent from and the toolbar
 * state, then empties the buffer. Both methods lock the instance, so an add cannot fall between
 * the clone and the clear.
 */
package com.velnenor.xhs.experiencemodel;

import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;
import com.velnenor.xhs.util.analytics.internal.serializable.ExperienceImpressions;
import com.velnenor.xhs.util.analytics.internal.serializable.ExperienceInfo;
import com.velnenor.xhs.util.analytics.internal.serializable.ExperienceInfoList;

import java.util.Iterator;

public final class ExperienceImpressionTracker {
    private static ExperienceImpressionTracker instance;
    private ExperienceImpressions impressions;

    private ExperienceImpressionTracker() {
        this.impressions = new ExperienceImpressions();
    }

    /**
     * The method is synchronized on the class, so concurrent first calls create only one instance.
     */
    public static synchronized ExperienceImpressionTracker getInstance() {
        synchronized (ExperienceImpressionTracker.class) {
            if (ExperienceImpressionTracker.instance == null) {
                ExperienceImpressionTracker.instance = new ExperienceImpressionTracker();
            }
        }
        return ExperienceImpressionTracker.instance;
    }

    public final void addImpressions(final ExperienceInfoList experienceInfoList, final long time) {
        synchronized (this) {
            final Iterator<ExperienceInfo> iterator = experienceInfoList.getExperiencesInfoList().iterator();
            while (iterator.hasNext()) {
                this.impressions.addImpression(iterator.next(), time);
            }
        }
    }

    public final synchronized void sendImpressions(final String from, final boolean toolbarCollapsed) {
        // When nothing has been recorded, no event is sent.
        if (this.impressions.size() > 0) {
            // The logged object is this clone, taken before the live buffer is cleared.
            final ExperienceImpressions experienceImpressions = this.impressions.clone();
            InternalLogger.send("xl::experiences::impressions",
                    new LogData.Builder()
                    .with("experienceImpressions", experienceImpressions)
                    .with("from", from)
                    .with("toolbarCollapsed", toolbarCollapsed)
                    .build());
            this.impressions.clear();
        }
    }
}
