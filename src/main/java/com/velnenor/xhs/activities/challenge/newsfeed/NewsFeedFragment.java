/*
 * Lists a news feed's articles in a ScrollNotifierListView backed by a FeedArticleAdapter, with
 * swipe-to-refresh. Articles cached in FeedArticleStore for the activity's feedUrl are shown at
 * once. If none are cached, a FeedRequest downloads the feed, and parseArticles turns the response
 * into articles and caches them under the same URL. Scrolling, clicks, refresh and the request
 * response are handled by separate listener objects, each given this fragment.
 */
package com.velnenor.xhs.activities.challenge.newsfeed;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.newmodel.BaseListFragmentNewModel;
import com.velnenor.xhs.activities.newmodel.detail.components.addons.feed.FeedArticle;
import com.velnenor.xhs.activities.newmodel.detail.components.addons.feed.FeedArticleAdapter;
import com.velnenor.xhs.cache.ImageLoader;
import com.velnenor.xhs.telephony.DeviceIdentity;
import com.velnenor.xhs.request.FeedRequest;
import com.velnenor.xhs.util.network.HttpClientProvider;
import com.velnenor.xhs.util.ui.NavigationHelper;
import com.velnenor.xhs.widget.ScrollNotifierListView;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;

@SuppressWarnings("unused")
public class NewsFeedFragment extends BaseListFragmentNewModel {

    private View rootView;
    NewsFeedActivity activity;
    ArrayList<FeedArticle> articles;
    SwipeRefreshLayout refreshLayout;
    private FeedArticleAdapter feedAdapter;

    static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_newsfeed_list, container, false);
        // The cast ties this fragment to NewsFeedActivity, whose feedUrl and cached articles it
        // reads.
        activity = (NewsFeedActivity) getActivity();
        // The adapter starts with whatever the store holds, which can be null; showArticles later
        // sets the list explicitly.
        feedAdapter = new FeedArticleAdapter(getContext(), activity.getAccountPermissionText(), ImageLoader.getInstance(getContext()));

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_to_refresh);
        NavigationHelper.setupRefreshLayout(getActivity(), refreshLayout);
        refreshLayout.setOnRefreshListener(new ArticleRefreshListener(this));

        ScrollNotifierListView listView = (ScrollNotifierListView) rootView.findViewById(R.id.category_list);
        // Add to add padding to the list view
        View padding = LayoutInflater.from(getActivity()).inflate(R.layout.navigation_bar_offset, listView, false);
        // The header is added before setAdapter. As with any ListView header it takes position 0,
        // so item positions passed to listeners are offset by one.
        listView.addHeaderView(padding);
        listView.setAdapter(feedAdapter);
        listView.setOnScrollListener(new ArticleScrollListener(this, listView));
        listView.setScrollNotifier(new ArticleScrollNotifier(this, listView));
        listView.setOnItemClickListener(new ArticleItemClickListener(this));
        listView.setSelector(R.drawable.click_area_selector);

        articles = activity.getAccountPermissionText();
        // Only null counts as not cached; a cached empty list is shown as is and not reloaded.
        if (articles != null) {
            showArticles();
        } else {
            loadArticles();
        }

        return rootView;
    }

    @Override
    public final void onDataRefreshed() {

    }

    @Override
    public final void onBadgeChanged() {

    }

    @Override
    public final void refreshData() {
        // No refresh
    }

    final void loadArticles() {
        // The request uses the shared HTTP client and the device guid, and hands its response to
        // ArticlesResponseHandler.
        new FeedRequest(getContext(), HttpClientProvider.getClient(), DeviceIdentity.getInstance(getContext()).guid,
                activity.feedUrl, new ArticlesResponseHandler(this)).execute();
    }

    final void showArticles() {
        // Needs feedAdapter from onCreateView; the list is set and redrawn in one step.
        feedAdapter.setArticles(articles);
        feedAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onLoggedIn(boolean remembered) {

    }

    @Override
    public final void onLoggedOut(boolean optedOut) {

    }

    // Parses the downloaded JSON feed and stores the articles for the feed url
    void parseArticles(byte[] data) {
        try {
            // UTF-8 is a charset every Java platform supports, so the catch only logs. This method
            // does not refresh the adapter itself.
            String json = new String(data, "utf-8");
            Type listType = new TypeToken<ArrayList<FeedArticle>>() { }.getType();
            // The TypeToken keeps the generic element type, so Gson builds FeedArticle objects
            // rather than maps.
            articles = new Gson().fromJson(json, listType);
            FeedArticleStore.init();
            FeedArticleStore.putArticles(activity.feedUrl, articles);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
