/*
 * Lists the supported question kinds, each paired with the lowercase string used for the type
 * field in question JSON.
 */
package com.velnenor.xhs.experiencemodel.model.modules.participation.questionnaire;

public enum QuestionType {

    BAD_TYPE(""), NUMBER("number"), TEXT_BOX("textbox"), YEAR("year"), DATE("date"), DATE_TIME(
            "datetime"), MULTIPLE_CHOICES("multiplechoice"), SINGLE_CHOICE("singlechoice"), YES_NO(
            "yesno"), RATING("rating"), RANKING("ranking");

    private String mSurveyType;

    private QuestionType(String type) {
        mSurveyType = type;
    }

    /**
     * Matching ignores case, so "YesNo" gives YES_NO; null or any unlisted string gives BAD_TYPE.
     */
    public static QuestionType getTypeFromString(String type) {
        if (type != null) {
            for (QuestionType q : values()) {
                if (type.equalsIgnoreCase(q.mSurveyType)) {
                    return q;
                }
            }
        }
        return BAD_TYPE;
    }
}
