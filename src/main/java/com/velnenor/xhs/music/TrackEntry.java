package com.velnenor.xhs.music;

/**
 * One Track element of the redeem feed: its number, the download URL and the URL that confirms the
 * delivery.
 */
public final class TrackEntry {

    /** -1 when the feed gave no readable number. */
    public final int trackNumber;

    public final String url;

    public final String confirmationUrl;

    public TrackEntry(int trackNumber, String url, String confirmationUrl) {
        this.trackNumber = trackNumber;
        this.url = url;
        this.confirmationUrl = confirmationUrl;
    }
}
