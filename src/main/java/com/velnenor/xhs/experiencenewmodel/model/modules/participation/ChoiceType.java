/*
 * Maps a question's typeOfChoice string to a constant.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules.participation;

public enum  ChoiceType {
    BAD_TYPE(""),
    NUMBER("number"),
    TEXT("text"),
    DATE("date"),
    DATE_TIME("datetime");

    private String mChoiceType;

    ChoiceType(String surveyType) {
        mChoiceType = surveyType;
    }

    /**
     * Matches ignoring case, so "DateTime" gives DATE_TIME; an empty string gives BAD_TYPE, while
     * null or any unmatched text gives null.
     */
    public static ChoiceType getTypeFromString(String choiceType) {
        if (choiceType != null) {
            for (ChoiceType qType : values()) {
                if (choiceType.equalsIgnoreCase(qType.mChoiceType)) {
                    return qType;
                }
            }
        }
        return null;
    }
}
