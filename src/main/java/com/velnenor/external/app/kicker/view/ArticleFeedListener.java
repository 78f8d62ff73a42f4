/*
 * Builds the article rows of a feed answer and opens a tapped article. showArticles and
 * openArticle are static, so another feed listener reuses them with its own fragment's views.
 * onTaskComplete hands over the fragment's root and status views with itself as the click
 * listener, and onClick reads the article back from the tapped row's tag.
 */
package com.velnenor.external.app.kicker.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.model.EditorialArticleItem;
import com.velnenor.external.app.kicker.model.EditorialArticlesResponse;
import com.velnenor.external.app.kicker.util.TaskCompleteListener;
import com.velnenor.external.app.kicker.util.TextStyle;
import com.velnenor.external.app.kicker.util.UiUtils;

/**
 * Answer of the team news feed: one row per article (title and date) below the feed title; a
 * tapped row opens the article in ReadFeedActivity. Without an answer the no-connection text is
 * shown.
 */
public class ArticleFeedListener implements TaskCompleteListener, View.OnClickListener {

    private final GameNewsFeedFragment fragment;

    public ArticleFeedListener(GameNewsFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskComplete(String response, int statusCode, int requestCode) {
        // getView is null once the fragment's view is destroyed, so a late answer is dropped.
        if (fragment.getView() != null) {
            showArticles(fragment.getView(), fragment.statusView, response, statusCode, this);
        }
    }

    @Override
    public void onCommandFinished(boolean success) {
    }

    @Override
    public void onClick(View view) {
        openArticle(view.getContext(), (EditorialArticleItem) view.getTag());
    }

    /**
     * Adds the articles of a feed answer as rows to the feed list of root (ll_list_feed), or to root
     * itself when its layout has no list.
     */
    static void showArticles(View root, View statusView, String response, int statusCode,
            View.OnClickListener clickListener) {
        // Null means no usable feed: a status other than 200, a null body, or JSON that Gson
        // cannot read, whose exception is caught here.
        EditorialArticlesResponse feed = null;
        if (statusCode == 200 && response != null) {
            try {
                feed = new Gson().fromJson(response, EditorialArticlesResponse.class);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // An answer without an article list also counts as a failure. Both views are looked up
        // under root, and statusView is left as it is on this path.
        if (feed == null || feed.getArticles() == null) {
            root.findViewById(R.id.progressBar).setVisibility(View.GONE);
            root.findViewById(R.id.tv_no_connection).setVisibility(View.VISIBLE);
            return;
        }
        statusView.setVisibility(View.GONE);
        View list = root.findViewById(R.id.ll_list_feed);
        // With no list view, root itself must be a ViewGroup or this cast fails.
        ViewGroup container = list instanceof ViewGroup ? (ViewGroup) list : (ViewGroup) root;
        // Only the list is cleared, so a repeated answer replaces its rows; when rows go into
        // root, earlier rows stay.
        if (list instanceof ViewGroup) {
            container.removeAllViews();
        }
        LayoutInflater inflater = LayoutInflater.from(root.getContext());
        for (EditorialArticleItem article : feed.getArticles()) {
            // Not attached here, so the row gets the container's layout params and is added
            // explicitly below.
            View row = inflater.inflate(android.R.layout.simple_list_item_2, container, false);
            TextView title = (TextView) row.findViewById(android.R.id.text1);
            TextView date = (TextView) row.findViewById(android.R.id.text2);
            UiUtils.applyTextStyle(title, TextStyle.NORMAL);
            UiUtils.applyTextStyle(date, TextStyle.NORMAL);
            title.setText(article.getTitle());
            date.setText(UiUtils.formatDate(article.getDate()));
            // The tag carries the article to the click listener, which casts it back.
            row.setTag(article);
            row.setOnClickListener(clickListener);
            container.addView(row);
        }
    }

    /**
     * Starts ReadFeedActivity with the article's title, body, date and image URL as extras under
     * these keys.
     */
    static void openArticle(Context context, EditorialArticleItem article) {
        Intent intent = new Intent(context, ReadFeedActivity.class);
        intent.putExtra("NEWS_TITLE", article.getTitle());
        intent.putExtra("NEWS_BODY", article.getBody());
        intent.putExtra("NEWS_DATE", article.getDate());
        intent.putExtra("NEWS_IMAGE_URL", article.getImageUrl());
        context.startActivity(intent);
    }
}
