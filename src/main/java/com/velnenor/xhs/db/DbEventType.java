package com.velnenor.xhs.db;

/**
 * Status values of a {@link Resource}. They start at 1, so status - 1 indexes values().
 */
public final class DbEventType {
    public static final int SUCCESS = 1;
    public static final int ERROR = 2;

    private DbEventType() {
    }

    public static int[] values() {
        return new int[]{SUCCESS, ERROR};
    }
}
