package com.velnenor.xhs.activities.detail.viewholders.videolist;

import com.velnenor.xhs.activities.challenge.newsfeed.ArticleScrollListener;
import com.velnenor.xhs.widget.ScrollNotifierListView;

/**
 * Keeps the list's parallax children in step with every scroll.
 */
final class VideoListScrollListener extends ArticleScrollListener {

    VideoListScrollListener(AddonVideoListFragment fragment, ScrollNotifierListView listView) {
        super(fragment, listView);
    }
}
