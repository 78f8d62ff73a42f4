/*
 * Lists news articles from a feed URL in a swipe-to-refresh list and opens a tapped article in
 * NewsArticleActivity. onCreateView reads the feed URL and experience id from the arguments and
 * wires the list and its listeners. It then shows cached articles for that URL, or starts a
 * network request when none are cached. Downloaded JSON is parsed with Gson and written to both
 * the articles field and the shared feed cache, keyed by the URL.
 */
package com.velnenor.xhs.activities.detail.viewholders.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.BaseListFragment;
import com.velnenor.xhs.requests.FeedRequest;
import com.velnenor.xhs.util.network.NetworkClient;
import com.velnenor.xhs.widget.ScrollNotifierListView;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class NewsFeedFragment extends BaseListFragment {

    String feedUrl;

    String experienceId;

    SwipeRefreshLayout refreshLayout;

    ArrayList<FeedArticle> articles;

    private FeedArticleAdapter adapter;

    private View rootView;

    /**
     * List positions are offset by one from the articles list, so a click at position 3 opens
     * articles.get(2); a null or empty link falls back to a fixed news index URL.
     */
    void openArticle(int position) {
        String link = articles.get(position - 1).link;
        // Fall back to the news index when the article has no link
        String url = (link == null || link.isEmpty())
                ? "http://www.uefa.com/uefachampionsleague/news/index.html"
                : articles.get(position - 1).link;
        Intent intent = new Intent(getActivity().getApplicationContext(), NewsArticleActivity.class);
        // These extra keys match the ones NewsArticleActivity reads; no category is sent, so that
        // activity uses its default.
        intent.putExtra("articleUrl", url);
        intent.putExtra("parentActivity", getActivity().getClass());
        intent.putExtra("experienceId", experienceId);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_news_feed_layout, container, false);

        Bundle bundle = this.getArguments();
        // Without arguments nothing is wired, and the bare layout is returned.
        if (bundle != null) {
            this.feedUrl = bundle.getString("feedUrl");
            this.experienceId = bundle.getString("experienceId");

            adapter = new FeedArticleAdapter(getContext(), loadCachedArticles());

            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_to_refresh);

            // The spinner end offset is 1.3 toolbar heights truncated to an int, so a 56 px
            // toolbar gives 72.
            refreshLayout.setProgressViewOffset(
                    false, 0, (int) (getActivity().getResources()
                            .getDimensionPixelSize(R.dimen.toolbar_height) * 1.3)
            );
            refreshLayout.setOnRefreshListener(new FeedRefreshListener(this));
            ScrollNotifierListView list = (ScrollNotifierListView) rootView.findViewById(R.id.category_list);
            list.setAdapter(adapter);
            list.setOnScrollListener(new FeedScrollListener(this, list));
            list.setScrollNotifier(new FeedScrollNotifier(this, list));
            list.setOnItemClickListener(new ArticleClickListener(this));
            list.setSelector(R.drawable.click_area_selector);

            articles = loadCachedArticles();
            if (articles != null) {
                showArticles();
            } else {
                fetchArticles();
            }
        }

        return rootView;
    }

    private ArrayList<FeedArticle> loadCachedArticles() {
        FeedCache.getInstance();
        return FeedCache.getArticles(feedUrl);
    }

    final void fetchArticles() {
        Context context = getContext();
        new FeedRequest(context, NetworkClient.getInstance(), feedUrl,
                new FeedRequestListener(this)
        ).execute();
    }

    /**
     * Copies the current articles into the adapter's own list rather than replacing that list,
     * then redraws; articles must be non-null here.
     */
    final void showArticles() {
        adapter.articles.clear();
        adapter.articles.addAll(articles);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void scrollToTop() {
        // Does not support this
    }

    @Override
    protected final void onFragmentShown() {
        // Does not support this
    }

    @Override
    protected final void onFragmentHidden() {
        // Does not support this
    }

    void onArticlesDownloaded(byte[] data) {
        try {
            // UTF-8 is a charset every Java platform must support, so the catch is not expected to
            // run.
            String json = new String(data, "utf-8");
            Type type = new ArticleListTypeToken(this).getType();
            // The type token carries the generic list type, so Gson builds a list of FeedArticle.
            articles = (ArrayList) new Gson().fromJson(json, type);
            FeedCache.getInstance();
            // Cached under feedUrl so the next onCreateView for the same feed skips the request;
            // the adapter is not updated here.
            FeedCache.putArticles(feedUrl, articles);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
