/*
 * Every constant equals its ParticipationStatus value, so a state from either class can be
 * compared with or passed where the other is expected.
 */
package com.velnenor.xhs.experience.request;

/**
 * The participation states under the names the competition component uses.
 */
public final class CompetitionState {
    public static final int COMPETE = ParticipationStatus.OPEN;
    public static final int NOT_STARTED = ParticipationStatus.NOT_OPEN_YET;
    public static final int SUBMITTED = ParticipationStatus.SUBMITTED;
    public static final int ALREADY_SUBMITTED = ParticipationStatus.ALREADY_SUBMITTED;
    public static final int ENDED = ParticipationStatus.ENDED;

    private CompetitionState() {
    }
}
