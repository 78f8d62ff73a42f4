package com.velnenor.xhs.util.analytics.internal;

/**
 * Sends internal log events to the logger endpoint. Each event goes out in its own
 * LogOperation, which also sends the events kept from earlier failed posts and keeps the batch
 * again if this post fails.
 */
public class InternalLogger {

    /**
     * Sends one event.
     *
     * @param event the event name, for example "xl::session::opened".
     * @param data  the data of the event.
     */
    public static void send(String event, LogData data) {
        new LogOperation(event, data).execute();
    }
}
