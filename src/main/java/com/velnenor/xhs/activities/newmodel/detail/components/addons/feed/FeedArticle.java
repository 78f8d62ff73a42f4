package com.velnenor.xhs.activities.newmodel.detail.components.addons.feed;

/**
 * One article of a news feed, filled in by Gson from the feed's JSON array.
 */
public class FeedArticle {
    public String title;
    public String description;
    public String link;
    public String image;
}
