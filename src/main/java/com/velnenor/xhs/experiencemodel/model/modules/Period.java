/*
 * Contract for model objects that expose a start date and an end date.
 */
package com.velnenor.xhs.experiencemodel.model.modules;

import java.util.Date;

public interface Period {
    Date getStartDate();

    Date getEndDate();
}
