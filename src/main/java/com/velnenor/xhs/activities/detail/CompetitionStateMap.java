package com.velnenor.xhs.activities.detail;

/**
 * Maps a ParticipationStatus value (index value - 1) to the status case shown by
 * CompetitionActivity: 1 ended, 2 not open yet, 3 open, 4 already submitted, 5 submitted.
 */
final class CompetitionStateMap {

    /**
     * Indexed by OPEN, NOT_OPEN_YET, SUBMITTED, ALREADY_SUBMITTED, ENDED.
     */
    static final int[] cases = {3, 2, 5, 4, 1};

    private CompetitionStateMap() {
    }
}
