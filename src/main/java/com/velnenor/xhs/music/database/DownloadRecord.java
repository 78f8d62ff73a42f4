/*
 * One row of download_db. When readRecord builds it, downloadId is not -1 and trackName and
 * confirmDownloadUrl are non-null, while experienceLaunchUrl may be null.
 */
package com.velnenor.xhs.music.database;

/**
 * Class representing one track Download record in our database.
 */
public final class DownloadRecord {
    public final String confirmDownloadUrl;
    public final String experienceLaunchUrl;
    public final long downloadId;
    public final String trackName;

    public DownloadRecord(long downloadId, String trackName, String confirmDownloadUrl, String experienceLaunchUrl) {
        this.downloadId = downloadId;
        this.trackName = trackName;
        this.confirmDownloadUrl = confirmDownloadUrl;
        this.experienceLaunchUrl = experienceLaunchUrl;
    }
}
