package com.velnenor.xhs.experience.request;

/**
 * SyncMode.
 */
public enum SyncMode {
    /**
     * Without explicit user choice.
     */
    PASSIVE,

    // with explicit user choice
    /**
     * Active user triggered sync.
     */
    ACTIVE,

    /**
     * Background sync.
     */
    BACKGROUND_SERVICES,

    /**
     * When XL was woke up by a push refresh.
     */
    REFRESH_PUSHED,
    /**
     * When XL was woke up by a push experience.
     */
    EXPERIENCE_PUSHED
}
