/*
 * Carries one probe result string and an experience id. On run, it sends them as a single internal
 * log event. NotificationScheduler posts it to the main looper when logging is enabled.
 */
package com.velnenor.xhs.util.notification;

import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;

final class CenterResultLogTask implements Runnable {
    @Override
    public void run() {
        InternalLogger.send("xl::notification::center_result",
                new LogData.Builder()
                        .with("result", result)
                        .with("experienceId", experienceId)
                        .build());
    }

    CenterResultLogTask(String result, String experienceId) {
        this.result = result;
        this.experienceId = experienceId;
    }

    private final String result;
    private final String experienceId;
}
