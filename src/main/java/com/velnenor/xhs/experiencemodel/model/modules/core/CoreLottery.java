/*
 * Lottery core module: an interaction item that also carries an event id and a start and end date,
 * exposed through the Event and Period interfaces. Construction first runs the shared core and
 * terms parsing. It then reads eventId and the nested period object, and a missing eventId or
 * period key throws JSONException.
 */
package com.velnenor.xhs.experiencemodel.model.modules.core;

import com.velnenor.xhs.experiencemodel.model.modules.Modules;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencemodel.model.modules.Period;
import com.velnenor.xhs.experiencemodel.model.modules.offer.GenericVoucher;
import com.velnenor.xhs.experiencemodel.model.modules.participation.Event;
import com.velnenor.xhs.util.date.DateUtils;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CoreLottery extends InteractionItem implements Period, Event {

    private static final String JSON_OBJECT_LOTTERY_PERIOD = "period";
    private static final String JSON_PROPERTY_LOTTERY_EVENT_ID = "eventId";
    private static final String JSON_PROPERTY_LOTTERY_TIME_TO_START = "start";
    private static final String JSON_PROPERTY_LOTTERY_TIME_TO_END = "end";

    private String mEventId;
    private Date mStartDate;
    private Date mEndDate;

    public static CoreLottery createCoreFromJson(ModulesType modulesType, List<Modules> modulesList,
                                                 JSONObject jsonObjectModules) throws JSONException {
        return new CoreLottery(modulesType, modulesList, jsonObjectModules);
    }

    /**
     * The period object is fetched once and both dates are read from it. How a date value is
     * converted, and what an absent start or end gives, is left to DateUtils.getDate.
     */
    private CoreLottery(ModulesType modulesType, List<Modules> modulesList, JSONObject jsonObjectModules)
            throws JSONException {
        super(modulesType, modulesList, jsonObjectModules);
        mEventId = getJsonProperty(jsonObjectModules, JSON_PROPERTY_LOTTERY_EVENT_ID);
        final JSONObject periodParser = jsonObjectModules.getJSONObject(JSON_OBJECT_LOTTERY_PERIOD);
        mStartDate = DateUtils.getDate(periodParser, JSON_PROPERTY_LOTTERY_TIME_TO_START);
        mEndDate = DateUtils.getDate(periodParser, JSON_PROPERTY_LOTTERY_TIME_TO_END);
    }

    @Override
    public Date getStartDate() {
        return mStartDate;
    }

    @Override
    public Date getEndDate() {
        return mEndDate;
    }

    @Override
    public String getEventId() {
        return mEventId;
    }

    /**
     * Lotteries carry no voucher, so this returns null.
     */
    @Override
    public GenericVoucher getVoucher() {
        return null;
    }
}
