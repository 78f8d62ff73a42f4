package com.velnenor.external.app.kicker.model;

/**
 * One article of the editorial news feed: what the reader screen shows.
 */
public class EditorialArticleItem {

    private String title;
    private String body;
    private long date;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    /** Publication time in milliseconds. */
    public long getDate() {
        return date;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
