/*
 * Maps the typeOfChoice strings found in question JSON to constants, matching case-insensitively.
 */
package com.velnenor.xhs.experiencemodel.model.modules.participation;

public enum ChoiceType {
    BAD_TYPE(""),
    NUMBER("number"),
    TEXT("text"),
    DATE("date"),
    DATE_TIME("datetime");

    private String mChoiceType;


    ChoiceType(String str) {
        mChoiceType = str;
    }



    public static ChoiceType getTypeFromString(String type){
        if (type != null) {
            for (ChoiceType question : ChoiceType.values()) {
                if (type.equalsIgnoreCase(question.mChoiceType)) {
                    return question;
                }
            }
        }
        // Null input, or text that matches no constant, gives null rather than BAD_TYPE, so
        // callers must handle null.
        return null;
    }

}
