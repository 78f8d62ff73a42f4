/*
 * Exposes a start date and an end date for an implementing type.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules;

import java.util.Date;

public interface Period {

    Date getEndDate();

    Date getStartDate();
}
