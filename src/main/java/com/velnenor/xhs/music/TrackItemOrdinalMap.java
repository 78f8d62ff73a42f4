package com.velnenor.xhs.music;

import com.velnenor.xhs.db.DbEventType;

/**
 * Maps resource status values to the cases handled by TrackItemStatusObserver.
 */
final class TrackItemOrdinalMap {
    /**
     * Slots that are never assigned stay 0, which TrackItemStatusObserver handles as its default
     * case.
     */
    static final int[] ordinalMap = new int[DbEventType.values().length];

    static {
        // If a constant is missing at run time, its slot is left at 0 instead of failing class
        // initialization.
        try {
            ordinalMap[DbEventType.ERROR - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[DbEventType.SUCCESS - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
