/*
 * Holds a choice-based question: the list of choices parsed from a JSON array and a flag telling
 * whether their order should be randomized. The ranking and multiple-choice questions reuse this
 * parsing through the package-private constructor.
 */
package com.velnenor.xhs.experiencemodel.model.modules.participation.questionnaire;

import com.velnenor.xhs.experiencemodel.model.modules.participation.Choice;
import com.velnenor.xhs.util.date.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoiceQuestionnaire extends AbstractQuestionnaire {

    private static final String JSON_ARRAY_CHOICES = "choices";
    private static final String JSON_PROPERTY_ORDER_OF_CHOICES = "orderOfChoices";

    private List<Choice> mChoiceList;
    private boolean mRandomizeChoices;

    enum OrderOfChoices {
        FIXED, RANDOM;

        /**
         * Matches case-insensitively against the constant names, so "random" or "RANDOM" yield
         * RANDOM; null, empty or unknown text falls back to FIXED.
         */
        static OrderOfChoices fromString(String param) {
            OrderOfChoices orderOfChoices = FIXED;
            if (!StringUtils.isNullOrEmpty(param)) {

                for (OrderOfChoices order : values()) {
                    if (order.name().equalsIgnoreCase(param)) {
                        orderOfChoices = order;
                    }
                }
            }
            return orderOfChoices;
        }

    }

    ChoiceQuestionnaire(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        mChoiceList = getChoicesFromJson(jsonObject);
        mRandomizeChoices = getOrderOfChoicesFromJson(jsonObject);
    }

    public static AbstractQuestionnaire createQuestionFromJson(JSONObject jsonObject)
            throws JSONException {
        return new ChoiceQuestionnaire(jsonObject);
    }

    /**
     * Returns an empty list when the choices key is absent; each array element must be a JSON
     * object, since getJSONObject throws JSONException otherwise.
     */
    private static List<Choice> getChoicesFromJson(JSONObject jsonObject) throws JSONException {
        List<Choice> choiceList = new ArrayList<>();
        if (jsonObject.has(JSON_ARRAY_CHOICES)) {
            JSONArray array = jsonObject.getJSONArray(JSON_ARRAY_CHOICES);
            for (int i = 0; i < array.length(); i++) {
                choiceList.add(Choice.fromJson(array.getJSONObject(i)));
            }
        }
        return choiceList;
    }

    /**
     * The flag is true only when orderOfChoices is present and names RANDOM; for example "Random"
     * gives true, while "shuffled" or a missing key gives false.
     */
    private boolean getOrderOfChoicesFromJson(JSONObject jsonObject) throws JSONException {
        boolean randomizeChoices = false;
        if (jsonObject.has(JSON_PROPERTY_ORDER_OF_CHOICES)) {
            OrderOfChoices choice = OrderOfChoices.fromString(jsonObject
                    .optString(JSON_PROPERTY_ORDER_OF_CHOICES));
            randomizeChoices = OrderOfChoices.RANDOM == choice;
        }
        return randomizeChoices;
    }

    public List<Choice> getChoiceList() {
        return mChoiceList;
    }

    public boolean isRandomizedChoices() {
        return mRandomizeChoices;
    }

}
