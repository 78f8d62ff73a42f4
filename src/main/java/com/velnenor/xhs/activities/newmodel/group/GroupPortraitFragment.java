/*
 * Lists the visible children of a group experience in a scrolling feed. onCreate leaves
 * full-screen mode and looks the experience up in ExperienceRepository by the host's
 * extra_experience_id, starting an ExperienceLoader when it is absent. onCreateView builds the
 * list, a header offset, the feed item factory and, when the experience is known, a FeedAdapter
 * filled with the children. onExperienceLoaded stores a loaded experience and calls
 * onBadgeChanged, which rebuilds the adapter's items; login and logout reload the experience,
 * while refreshData and onDataRefreshed refresh the items and the adapter.
 */
package com.velnenor.xhs.activities.newmodel.group;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.newmodel.BaseListFragmentNewModel;
import com.velnenor.xhs.activities.newmodel.detail.AlbumDetailNavigator;
import com.velnenor.xhs.activities.newmodel.main.FeedAdapter;
import com.velnenor.xhs.activities.newmodel.main.feed.FeedBuilder;
import com.velnenor.xhs.activities.newmodel.main.feed.FeedItemHelper;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.ExperienceLoader;
import com.velnenor.xhs.experiencenewmodel.ExperienceRepository;
import com.velnenor.xhs.experiencenewmodel.model.ExperienceHelper;
import com.velnenor.xhs.widget.ScrollNotifierListView;

import java.util.ArrayList;
import java.util.List;

public class GroupPortraitFragment extends BaseListFragmentNewModel {

    /**
     * Created only in onCreateView when experience is already known; while it is null,
     * onBadgeChanged and onDataRefreshed do nothing.
     */
    private FeedAdapter adapter;

    ScrollNotifierListView listView;

    Experience experience;

    FeedItemHelper itemFactory;

    /**
     * A null child is ignored.
     */
    static void openExperienceDetail(GroupPortraitFragment fragment, Experience child) {
        if (child != null) {
            fragment.startActivity(AlbumDetailNavigator.createIntent(fragment.getActivity(), false, child, null));
        }
    }

    static void onExperienceLoaded(GroupPortraitFragment fragment, Experience loaded) {
        fragment.experience = loaded;
        fragment.onBadgeChanged();
    }

    /**
     * Each of these three helpers casts the host; a host that is not an AppCompatActivity throws
     * ClassCastException.
     */
    static AppCompatActivity actionBarActivityOf(GroupPortraitFragment fragment) {
        return (AppCompatActivity) fragment.getActivity();
    }

    static AppCompatActivity hostActivityOf(GroupPortraitFragment fragment) {
        return (AppCompatActivity) fragment.getActivity();
    }

    static AppCompatActivity ownerActivityOf(GroupPortraitFragment fragment) {
        return (AppCompatActivity) fragment.getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Bundle extras = getActivity().getIntent().getExtras();
        String experienceId = extras.getString("extra_experience_id");
        experience = ExperienceRepository.getInstance().getExperience(experienceId);

        if (experience == null) {
            loadExperience(experienceId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_group_experience_portrait, container, false);
        listView = (ScrollNotifierListView) root.findViewById(R.id.experience_group_list_view);
        // Inflated against the list but not attached, then added as a header, so the positions
        // passed to the click listener count the header as position 0.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.navigation_bar_offset, listView, false);
        listView.addHeaderView(header);
        listView.setOnScrollListener(new ScrollListener(this));
        listView.setScrollNotifier(new ScrollNotifierCallback(this));
        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.setSelector(R.drawable.click_area_selector);

        FeedBuilder builder = new FeedBuilder().setHeaderVisible(true);
        CharSequence title = null;
        if (experience != null) {
            title = FeedItemHelper.formatTitle(experience.core.getTitle(), getActivity());
        }
        // Retitles only the last item FeedBuilder created; the title stays null when the
        // experience is not yet known.
        if (!builder.items.isEmpty()) {
            builder.items.getLast().title = title;
        }
        itemFactory = builder.build();

        if (experience != null) {
            adapter = new FeedAdapter(getActivity(), itemFactory);
            List<Experience> items = new ArrayList<Experience>();
            // Children are resolved from ExperienceRepository in the order getVisibleChildrenIds
            // gives them; onBadgeChanged repeats the same build.
            for (String id : ExperienceHelper.getVisibleChildrenIds(experience, ExperienceRepository.getInstance())) {
                items.add(ExperienceRepository.getInstance().getExperience(id));
            }
            adapter.setItems(items);
            listView.setAdapter(adapter);
        }

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadExperience(String experienceId) {
        getActivity();
        ExperienceLoader loader = new ExperienceLoader(getActivity());
        loader.load(experienceId, new ExperienceLoadListener(this));
    }

    @Override
    public final void onLoggedIn(boolean succeeded) {
        // Reloads only when an experience is already held, reusing its id; a failed login or
        // logout changes nothing.
        if (succeeded && experience != null) {
            loadExperience(experience.id);
        }
    }

    @Override
    public final void onLoggedOut(boolean succeeded) {
        if (succeeded && experience != null) {
            loadExperience(experience.id);
        }
    }

    @Override
    public final void refreshData() {
        // itemFactory is null until onCreateView has run.
        if (itemFactory != null) {
            itemFactory.refresh(getActivity());
        }
    }

    @Override
    protected final void onBadgeChanged() {
        if (adapter != null && experience != null) {
            List<Experience> items = new ArrayList<Experience>();
            for (String id : ExperienceHelper.getVisibleChildrenIds(experience, ExperienceRepository.getInstance())) {
                items.add(ExperienceRepository.getInstance().getExperience(id));
            }
            adapter.setItems(items);
        }
    }

    @Override
    protected final void onDataRefreshed() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
