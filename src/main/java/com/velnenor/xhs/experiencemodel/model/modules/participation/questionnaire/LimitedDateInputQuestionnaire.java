/*
 * Holds a date or date-time question with an optional start and end date bound. The bounds come
 * from an inputLimit object whose start and end strings are parsed with DateUtils; without that
 * object both getters return null.
 */
package com.velnenor.xhs.experiencemodel.model.modules.participation.questionnaire;

import com.velnenor.xhs.util.date.DateUtils;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LimitedDateInputQuestionnaire extends AbstractQuestionnaire {

    private static final String JSON_PROPERTY_INPUT_LIMIT = "inputLimit";
    private static final String JSON_PROPERTY_INPUT_LIMIT_START = "start";
    private static final String JSON_PROPERTY_INPUT_LIMIT_END = "end";

    private Date mStartLimit;
    private Date mEndLimit;

    private LimitedDateInputQuestionnaire(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        getInputLimit(jsonObject);
    }

    public static AbstractQuestionnaire createQuestionFromJson(JSONObject jsonObject)
            throws JSONException {
        return new LimitedDateInputQuestionnaire(jsonObject);
    }

    /**
     * When inputLimit is present, both start and end must exist, since getString throws
     * JSONException for a missing key and the question is then not built.
     */
    private void getInputLimit(final JSONObject jsonObject) throws JSONException {
        if (jsonObject.has(JSON_PROPERTY_INPUT_LIMIT)) {
            final JSONObject inputLimit = jsonObject.getJSONObject(JSON_PROPERTY_INPUT_LIMIT);

            final String start = inputLimit.getString(JSON_PROPERTY_INPUT_LIMIT_START);
            final String end = inputLimit.getString(JSON_PROPERTY_INPUT_LIMIT_END);

            // Both limits have to be set
            if ((start != null) && (end != null)) {
                // A parse error is only printed, and both limits are then left null.
                try {
                    // The end is parsed only after the start succeeded, and a failure on either
                    // clears both, so callers see both bounds set or neither.
                    mStartLimit = DateUtils.parseDate(start);
                    mEndLimit = DateUtils.parseDate(end);
                } catch (ParseException e) {
                    mStartLimit = null;
                    mEndLimit = null;
                    e.printStackTrace();
                }
            }
        }
    }

    public Date getStartLimit() {
        return mStartLimit;
    }

    public Date getEndLimit() {
        return mEndLimit;
    }

}
