/*
 * Hands the editorial feed answer to ArticleFeedListener.showArticles with this fragment's root
 * and status views. It opens a tapped row's article through the same shared openArticle, so both
 * feeds lay out and open articles the same way.
 */
package com.velnenor.external.app.kicker.view;

import android.view.View;

import com.velnenor.external.app.kicker.model.EditorialArticleItem;
import com.velnenor.external.app.kicker.util.TaskCompleteListener;

/**
 * Answer of the editorial news feed: article rows in the feed list; a tapped row opens the article.
 */
public class EditorialFeedRequestListener implements TaskCompleteListener, View.OnClickListener {

    private final EditorialFeedFragment fragment;

    public EditorialFeedRequestListener(EditorialFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskComplete(String response, int statusCode, int requestCode) {
        // Dropped when the fragment's view no longer exists. This listener becomes the click
        // listener of every row.
        if (fragment.getView() != null) {
            ArticleFeedListener.showArticles(fragment.getView(), fragment.feedStatusView, response, statusCode, this);
        }
    }

    @Override
    public void onCommandFinished(boolean success) {
    }

    @Override
    public void onClick(View view) {
        ArticleFeedListener.openArticle(view.getContext(), (EditorialArticleItem) view.getTag());
    }
}
