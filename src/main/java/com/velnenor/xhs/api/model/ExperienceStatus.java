package com.velnenor.xhs.api.model;

/**
 * The status of the experiences a fetch asks the content server for; sent lower case as the
 * "status" parameter.
 */
public enum ExperienceStatus {
    /**
     * Published and not yet ended.
     */
    ACTIVE
}
