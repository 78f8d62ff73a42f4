/*
 * The outcome of a config check; scheduleUpdate maps each one to the next delay.
 */
package com.velnenor.xhs.service.clientconfig;

public enum ClientConfigState {
    MODIFIED,
    UNMODIFIED,
    FAILURE,
    NOT_NETWORK,
    CACHED,
    APP_UPDATED,
    BOOT_COMPLETED
}
