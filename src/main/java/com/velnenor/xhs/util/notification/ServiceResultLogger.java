/*
 * Sends one log event with a service's result tags and failure flag, read when run rather than
 * when created.
 */
package com.velnenor.xhs.util.notification;

import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;

final class ServiceResultLogger implements Runnable {
    final NotificationCenterService service;

    ServiceResultLogger(NotificationCenterService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // failed is sent as the string true or false.
        InternalLogger.send("xl::notification::service_result", new LogData.Builder().with("result", service.result).with("serviceFailure", "" + service.failed).build());
    }
}
