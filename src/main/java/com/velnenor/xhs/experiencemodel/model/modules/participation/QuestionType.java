/*
 * Maps the type string from question JSON to a question kind, matching case-insensitively against
 * each constant's text.
 */
package com.velnenor.xhs.experiencemodel.model.modules.participation;

public enum QuestionType {

    BAD_TYPE(""),
    MULTIPLE_CHOICES("multiplechoice"), //(Select multiple)
    SINGLE_CHOICE("singlechoice"), //(Select one)
    YES_NO("yesno"),
    RATING("rating"),
    RANKING("ranking"), //(List of alternatives which user should rank)
    FREE_TEXT("freetext");

    private String mSurveyType;

    QuestionType(String s) {
        mSurveyType = s;
    }



    public static QuestionType getTypeFromString(String type){
        if (type != null) {
            for (QuestionType question : QuestionType.values()) {
                if (type.equalsIgnoreCase(question.mSurveyType)) {
                    return question;
                }
            }
        }
        // Null or unmatched text returns null, not BAD_TYPE. Question passes this value through
        // unchanged.
        return null;
    }

}
