package com.velnenor.xhs.activities.newmodel.main.feed;

import android.content.Context;
import android.text.Html;

import java.util.List;

/**
 * The FeedController of a list built by FeedBuilder.
 */
public final class FeedItemHelper extends FeedController {

    FeedItemHelper(List<FeedItem> itemTypes, FeedConfiguration configuration) {
        super(itemTypes, configuration);
    }

    /**
     * Titles come from the server with HTML entities and markup.
     */
    public static CharSequence formatTitle(String title, Context context) {
        return Html.fromHtml(title);
    }
}
