package com.velnenor.xhs.activities.challenge.newsfeed;

import com.velnenor.xhs.activities.newmodel.detail.components.addons.feed.FeedArticle;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The articles downloaded in this process, by feed address, so a feed opened again shows at once.
 */
final class FeedArticleStore {
    private static HashMap<String, ArrayList<FeedArticle>> articles;

    private FeedArticleStore() {
    }

    static synchronized void init() {
        if (articles == null) {
            articles = new HashMap<>();
        }
    }

    /**
     * Null when nothing is stored for the address.
     */
    static synchronized ArrayList<FeedArticle> getArticles(String feedUrl) {
        return articles.get(feedUrl);
    }

    static synchronized void putArticles(String feedUrl, ArrayList<FeedArticle> list) {
        articles.put(feedUrl, list);
    }
}
