package com.velnenor.xhs.activities.challenge.newsfeed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped article in NewsArticleActivity, with up navigation back to the feed.
 */
final class ArticleItemClickListener implements AdapterView.OnItemClickListener {
    final NewsFeedFragment fragment;

    ArticleItemClickListener(NewsFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the padding header, so article i is at position i + 1.
        if (position < 1 || fragment.articles == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity().getApplicationContext(), NewsArticleActivity.class);
        intent.putExtra("articleUrl", fragment.articles.get(position - 1).link);
        intent.putExtra("parentActivity", fragment.getActivity().getClass());
        fragment.startActivity(intent);
    }
}
