/*
 * Numbers the About list entries 1 to 7 in display order; AboutActivity subtracts one to compare
 * them with zero-based list positions, shifting past PRIVACY when that entry is absent.
 */
package com.velnenor.xhs.activities.about;

final class AboutMenuItem {
    public static final int TERMS = 1;

    public static final int PRIVACY = 2;

    public static final int OPEN_SOURCE = 3;

    public static final int CUSTOMER_SERVICE = 4;

    public static final int COPYRIGHT = 5;

    public static final int PERMISSION_INFO = 6;

    public static final int XPERIA_ID = 7;

    private static final int[] ITEM_IDS = {
        TERMS,
        PRIVACY,
        OPEN_SOURCE,
        CUSTOMER_SERVICE,
        COPYRIGHT,
        PERMISSION_INFO,
        XPERIA_ID
    };

    protected AboutMenuItem() {
    }
}
