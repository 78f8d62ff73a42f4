/*
 * Builds the portrait list for the host CategoryListActivity's category. Experiences come from
 * ExperienceRepository, a FeedController built with either a message or an experience item type
 * drives the list, and the adapter subclass is picked by category. The refresh, badge and data
 * callbacks do nothing until onCreateView has run, because they skip work while feedController or
 * listAdapter is still null. The controller is resumed and paused with the fragment, and each
 * resume and badge change also hands the current list to ConnectivityMonitor.
 */
package com.velnenor.xhs.activities.newmodel.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.newmodel.BaseListFragmentNewModel;
import com.velnenor.xhs.activities.newmodel.detail.AlbumDetailNavigator;
import com.velnenor.xhs.activities.detail.ContentNotAvailableActivity;
import com.velnenor.xhs.activities.newmodel.main.FeedAdapter;
import com.velnenor.xhs.activities.newmodel.main.MessagesAdapter;
import com.velnenor.xhs.activities.newmodel.main.MyExperiencesAdapter;
import com.velnenor.xhs.activities.newmodel.main.feed.ExperienceFeedItem;
import com.velnenor.xhs.activities.newmodel.main.feed.FeedController;
import com.velnenor.xhs.activities.newmodel.main.feed.FeedControllerBuilder;
import com.velnenor.xhs.activities.newmodel.main.feed.MessageFeedItem;
import com.velnenor.xhs.activities.messages.MessagesActivity;
import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.notifications.ConnectivityMonitor;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.ExperienceRepository;
import com.velnenor.xhs.experiencenewmodel.ExperienceLoader;
import com.velnenor.xhs.experiencenewmodel.model.Category;
import com.velnenor.xhs.util.ui.NavigationHelper;
import com.velnenor.xhs.widget.ScrollNotifierListView;

import java.util.List;

public class CategoryListPortraitFragment extends BaseListFragmentNewModel {

    protected Category category;

    private FeedAdapter listAdapter;
    FeedController feedController;

    SwipeRefreshLayout mSwipeRefresh;

    private View rootView;

    /**
     * Starts an update of the active experiences.
     */
    static void refreshExperiences(CategoryListPortraitFragment fragment) {
        new ExperienceLoader(fragment.getActivity()).load(new RefreshCompletedListener(fragment), SyncMode.ACTIVE);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The cast means only CategoryListActivity can host this fragment, and the category is
        // read once here for the fragment's lifetime.
        category = ((CategoryListActivity) getActivity()).getCategory();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_category_list_portrait, container, false);
        mSwipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_to_refresh);
        NavigationHelper.setupSwipeRefresh(getActivity(), mSwipeRefresh);

        mSwipeRefresh.setOnRefreshListener(new PullToRefreshListener(this));

        List<Experience> items = getExperiences();

        FeedControllerBuilder builder = new FeedControllerBuilder();

        // Only MESSAGES gets message feed items, and every other category, including
        // MY_EXPERIENCES, uses experience feed items.
        if (category == Category.MESSAGES) {
            builder.itemTypes.addLast(new MessageFeedItem(builder.getConfiguration()));
        } else {
            builder.itemTypes.addLast(new ExperienceFeedItem(builder.getConfiguration()));
        }

        feedController = builder.build();
        feedController.setDataListener(new FeedDataListener(this));

        // This branch is separate from the item-type choice above: MESSAGES pairs message items
        // with MessagesAdapter, while MY_EXPERIENCES shares experience items with the other
        // categories but gets its own adapter.
        if (category == Category.MY_EXPERIENCES) {
            listAdapter = new MyExperiencesAdapter(getActivity(), feedController);
        } else if (category == Category.MESSAGES) {
            listAdapter = new MessagesAdapter(getActivity(), feedController);
        } else {
            listAdapter = new FeedAdapter(getActivity(), feedController);
        }

        listAdapter.setItems(items);

        final ScrollNotifierListView listView = (ScrollNotifierListView) rootView.findViewById(R.id.category_list);
        // The list is passed as parent only for layout params, with attachToRoot false. The header
        // is added before setAdapter because ListView on older platform levels throws if a header
        // is added after an adapter is set.
        final View header = LayoutInflater.from(getActivity()).inflate(R.layout.navigation_bar_offset, listView, false);
        listView.addHeaderView(header);

        listView.setAdapter(listAdapter);

        listView.setOnScrollListener(new ScrollListener(this, listView));
        listView.setScrollNotifier(new ScrollNotifierListener(this, listView));

        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.setSelector(R.drawable.click_area_selector);

        // Reads the repository again and toggles the MY_EXPERIENCES empty hint, leaving other
        // categories untouched.
        updateEmptyState(getExperiences().isEmpty());

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        feedController.resume();
        // Runs on every resume, as onBadgeChanged also does, so the monitor sees the list as it
        // stands when the fragment returns.
        ConnectivityMonitor.getInstance().update(getExperiences());
    }

    @Override
    public void onPause() {
        super.onPause();
        feedController.pause();
    }

    @Override
    public final void onLoggedIn(final boolean succeeded) {
        // Do nothing
    }

    @Override
    public final void onLoggedOut(final boolean succeeded) {
        // Do nothing
    }

    @Override
    public final void refreshData() {
        // feedController is created in onCreateView, so a refresh requested before the view exists
        // is dropped.
        if (feedController != null) {
            feedController.refresh(getActivity());
        }
    }

    @Override
    protected final void onBadgeChanged() {
        if (listAdapter != null) {
            // A badge change replaces the whole list from one repository read, which feeds the
            // adapter, the monitor and the empty state alike.
            final List<Experience> items = getExperiences();
            listAdapter.setItems(items);
            ConnectivityMonitor.getInstance().update(items);

            updateEmptyState(items.isEmpty());
        }
    }

    private void updateEmptyState(final boolean isEmpty){
        if(category == Category.MY_EXPERIENCES){
            // rootView is null before onCreateView, and the hint view may be absent from the
            // layout, so in either case nothing changes.
            final View view = rootView == null ? null : rootView.findViewById(R.id.empty_my_experiences_info);
            if(view != null){
                view.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    protected final void onDataRefreshed() {
        if (listAdapter != null) {
            // Only redraws the items the adapter already holds; unlike onBadgeChanged, it does not
            // re-read the repository.
            listAdapter.notifyDataSetChanged();
        }
    }

    private List<Experience> getExperiences() {
        final ExperienceRepository ER = ExperienceRepository.getInstance();
        return ER.getExperiences(category);
    }

    /**
     * Called when an experience is activated.
     * @param experience the experience that was selected.
     */
    protected final void openExperience(final Experience experience) {
        // A null experience starts nothing.
        if (experience != null) {
            final Intent i = AlbumDetailNavigator.createIntent(getActivity(), false, experience, null);
            // Nothing starts when both the current host and the intent's target are
            // MessagesActivity.
            boolean isMessageActivity = getActivity() != null && getActivity().getClass().getName().equals(MessagesActivity.class.getName()) &&
                    i.getComponent().getClassName().equals(MessagesActivity.class.getName());
            if (!isMessageActivity) {
                // Each started intent names MessagesActivity as the parent for
                // ContentNotAvailableActivity's up navigation.
                i.putExtra(ContentNotAvailableActivity.parentActivityKey, MessagesActivity.class);
                startActivity(i);
            }
        }
    }
}
