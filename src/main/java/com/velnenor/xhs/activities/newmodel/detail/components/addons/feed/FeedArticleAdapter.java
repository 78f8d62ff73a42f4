/*
 * Adapts a list of feed articles to list rows, reusing recycled rows and loading each article's
 * image through the image loader. setArticles swaps in a new article list but does not call
 * notifyDataSetChanged, so the caller has to call it for the change to show.
 */
package com.velnenor.xhs.activities.newmodel.detail.components.addons.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.cache.ImageLoader;

import java.util.ArrayList;

/**
 * The rows of a news feed list: each article's image, title and description.
 */
public class FeedArticleAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Not final because setArticles replaces it; null means there are no articles.
     */
    private ArrayList<FeedArticle> articles;
    private final ImageLoader imageLoader;

    /**
     * articles may be null (nothing downloaded yet): the list is then empty.
     */
    public FeedArticleAdapter(Context context, ArrayList<FeedArticle> articles, ImageLoader imageLoader) {
        this.context = context;
        this.articles = articles;
        this.imageLoader = imageLoader;
    }

    public final void setArticles(ArrayList<FeedArticle> articles) {
        this.articles = articles;
    }

    @Override
    public final int getCount() {
        // A null list counts as zero rows, so the list view asks getItem and getView for no
        // position.
        return articles == null ? 0 : articles.size();
    }

    @Override
    public final FeedArticle getItem(int position) {
        return articles.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Positions double as ids, so an id is not stable across setArticles.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflated with the parent for its layout params but not attached; the list view
            // attaches the row itself.
            view = LayoutInflater.from(context).inflate(R.layout.news_feed_item, parent, false);
        }
        FeedArticle article = getItem(position);
        ((TextView) view.findViewById(R.id.news_feed_item_title)).setText(article.title);
        ((TextView) view.findViewById(R.id.news_feed_item_description)).setText(article.description);
        ImageView image = (ImageView) view.findViewById(R.id.news_feed_item_image);
        // A recycled row must not keep the previous article's image.
        image.setImageDrawable(null);
        if (article.image != null && !article.image.isEmpty()) {
            imageLoader.load(article.image, image);
        }
        return view;
    }
}
