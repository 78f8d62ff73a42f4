/*
 * Type codes for addon list screens; values() returns a copy, so VALUES stays unchanged.
 */
package com.velnenor.xhs.activities.detail;

public final class ActivityType {

    public static final int DETAIL = 1;

    private static final int[] VALUES = {DETAIL};

    public static int[] values() {
        return VALUES.clone();
    }

    protected ActivityType() {
    }
}
