package com.velnenor.xhs.activities.detail.cards;

/**
 * Where an experience is shared to; handed to {@link DetailHost#share(int)}.
 */
public final class ShareType {

    public static final int FACEBOOK = 1;

    public static final int TWITTER = 2;

    /** The system share sheet. */
    public static final int GENERAL = 3;

    private ShareType() {
    }
}
