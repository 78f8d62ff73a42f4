/*
 * Gives participation modules such as Lottery and Questionnaire a common event id accessor.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules.participation;

public interface Event {
    public String getEventId();
}
