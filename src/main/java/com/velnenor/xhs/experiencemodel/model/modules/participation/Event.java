package com.velnenor.xhs.experiencemodel.model.modules.participation;

/**
 * Implemented by modules that can be identified by an event id.
 */
public interface Event {

    /**
     * Get the eventId from an object.
     *
     * @return The eventId expressed as a string.
     */
    public String getEventId();
}
