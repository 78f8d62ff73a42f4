/*
 * Parses a lottery module from JSON: a required event id and period object, optional terms and an
 * optional prize array. createLotteryFromJson reads the start and end dates from the nested period
 * through DateUtils.getDate, builds prizes with Prize.fromJson, then passes the shared module
 * fields up to Modules. Getters expose the dates through Period and the id through Event.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules.participation;

import com.velnenor.xhs.experiencenewmodel.model.modules.ActionButton;
import com.velnenor.xhs.experiencenewmodel.model.modules.Modules;
import com.velnenor.xhs.experiencenewmodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencenewmodel.model.modules.Period;
import com.velnenor.xhs.experiencenewmodel.model.modules.Prize;
import com.velnenor.xhs.util.date.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Lottery extends Modules implements ActionButton, Period, Event {
    private static final String JSON_PROPERTY_LOTTERY_EVENT_ID = "eventId";
    private static final String JSON_PROPERTY_LOTTERY_TERMS_AND_CONDITIONS = "legalTermsConditions";
    private static final String JSON_OBJECT_LOTTERY_PERIOD = "period";
    private static final String JSON_PROPERTY_LOTTERY_TIME_TO_START = "start";
    private static final String JSON_PROPERTY_LOTTERY_TIME_TO_END = "end";
    public static final String JSON_OBJECT_LOTTERY_PRIZES = "prizes";

    private String mEventId;
    private String mTermsAndConditions;
    private Date mStartDate;
    private Date mEndDate;
    private List<Prize> mPrizes;

    public static Lottery createLotteryFromJson(ModulesType modulesType, List<Modules> modulesList, String description,
                                                JSONObject jsonObject) throws JSONException {
        // The event id and the period object are required; getString and getJSONObject throw
        // JSONException when either is missing, which fails the whole lottery.
        String eventId = jsonObject.getString(JSON_PROPERTY_LOTTERY_EVENT_ID);
        // Empty string when absent, which backs the getter's non-null note.
        String termsAndConditions = jsonObject.optString(JSON_PROPERTY_LOTTERY_TERMS_AND_CONDITIONS);
        JSONObject periodObject = jsonObject.getJSONObject(JSON_OBJECT_LOTTERY_PERIOD);
        // Both dates come from keys inside the nested period object, not from the lottery object
        // itself.
        Date startDate = DateUtils.getDate(periodObject, JSON_PROPERTY_LOTTERY_TIME_TO_START);
        Date endDate = DateUtils.getDate(periodObject, JSON_PROPERTY_LOTTERY_TIME_TO_END);

        List<Prize> prizes = getPrizes(jsonObject);

        return new Lottery(modulesType, modulesList, description, eventId, termsAndConditions,
                            startDate, endDate, prizes);
    }

    private Lottery(ModulesType modulesType, List<Modules> modulesList, String description, String eventId,
                    String termsAndCondition, Date startDate, Date endDate, List<Prize> prizes) {
        super(modulesType, modulesList, description);
        mEventId = eventId;
        mTermsAndConditions = termsAndCondition;
        mStartDate = startDate;
        mEndDate = endDate;
        mPrizes = prizes;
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

    /** @return the terms and conditions for this lottery. Can never be null */
    public String getTermsAndConditions() {
        return mTermsAndConditions;
    }

    public List<Prize> getPrizes() {
        return mPrizes;
    }

    /**
     * Returns null, not an empty list, when the prizes key is absent, while an empty array gives
     * an empty list, so callers must tell the two apart. An element that is not a JSON object
     * throws.
     */
    private static List<Prize> getPrizes(JSONObject jsonObject) throws JSONException {
        List<Prize> prizes;
        if (jsonObject.has(JSON_OBJECT_LOTTERY_PRIZES)) {
            JSONArray prizesArray = jsonObject.getJSONArray(JSON_OBJECT_LOTTERY_PRIZES);
            prizes = new ArrayList<>(prizesArray.length());
            for (int i = 0; i < prizesArray.length(); i++) {
                prizes.add(Prize.fromJson(prizesArray.getJSONObject(i)));
            }
        } else {
            prizes = null;
        }
        return prizes;
    }
}
