package com.velnenor.xhs.activities.detail;

/**
 * Maps a ParticipationStatus value (index value - 1) to the status case shown by
 * LotteryActivity: 1 ended, 2 not open yet, 3 open, 4 thank you, 5 already participated.
 */
final class LotteryStateMap {

    /**
     * Indexed by OPEN, NOT_OPEN_YET, SUBMITTED, ALREADY_SUBMITTED, ENDED.
     */
    static final int[] cases = {3, 2, 4, 5, 1};

    private LotteryStateMap() {
    }
}
