package com.velnenor.xhs.experience.request;

/**
 * Participation state of a lottery, survey or competition, as shown by the detail components.
 * SUBMITTED is also the answer status that CompetitionAnswerRequest delivers.
 */
public final class ParticipationStatus {
    public static final int OPEN = 1;
    public static final int NOT_OPEN_YET = 2;
    public static final int SUBMITTED = 3;
    public static final int ALREADY_SUBMITTED = 4;
    public static final int ENDED = 5;

    private ParticipationStatus() {
    }
}
