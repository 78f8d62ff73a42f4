/*
 * Maps a question type string to a constant.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules.participation;

public enum QuestionType {
    BAD_TYPE(""),
    MULTIPLE_CHOICES("multiplechoice"),
    SINGLE_CHOICE("singlechoice"),
    YES_NO("yesno"),
    RATING("rating"),
    RANKING("ranking"),
    FREE_TEXT("freetext");

    private String mSurveyType;

    QuestionType(String surveyType) {
        mSurveyType = surveyType;
    }

    /**
     * Matches ignoring case, so "SingleChoice" gives SINGLE_CHOICE; an empty string gives
     * BAD_TYPE, and null or unknown text gives null.
     */
    public static QuestionType getTypeFromString(String surveyType) {
        if (surveyType != null) {
            for (QuestionType qType : values()) {
                if (surveyType.equalsIgnoreCase(qType.mSurveyType)) {
                    return qType;
                }
            }
        }
        return null;
    }
}
