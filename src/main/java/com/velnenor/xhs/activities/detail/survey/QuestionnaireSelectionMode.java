package com.velnenor.xhs.activities.detail.survey;

/**
 * How many choices a multiple choice question takes, as worked out from its required and
 * maximum number of answers.
 */
final class QuestionnaireSelectionMode {

    /** Exactly one choice. */
    static final int EXACTLY_ONE = 0;

    /** Exactly the required number of choices, more than one. */
    static final int EXACTLY = 1;

    /** From one up to the maximum. */
    static final int UP_TO = 2;

    /** At least the required number, up to every choice. */
    static final int AT_LEAST = 3;

    /** Between the required and the maximum number. */
    static final int BETWEEN = 4;

    private QuestionnaireSelectionMode() {
    }
}
