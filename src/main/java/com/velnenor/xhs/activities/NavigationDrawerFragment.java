/*
 * Builds the navigation drawer list and keeps it current while the fragment is resumed. On resume
 * it listens for experience, seen-state and login changes, and each change hands a refresh task to
 * the UI thread. The login state is read on create and read again on each resume, because changes
 * made while paused are not delivered. From Oreo on, a status-bar-height header and a trailing
 * offset item let the list sit below a translucent status bar.
 */
package com.velnenor.xhs.activities;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.category.CategoryActivity;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.ExperiencesChangeListener;
import com.velnenor.xhs.experiencemodel.model.Category;
import com.velnenor.xhs.prefs.SeenInfoListener;
import com.velnenor.xhs.prefs.SeenInfoTracker;
import com.velnenor.xhs.settings.SessionListener;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.util.date.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The nav bar view fragment
 */
public class NavigationDrawerFragment extends Fragment implements SeenInfoListener, ExperiencesChangeListener, SessionListener{

    /**
     * Created in onCreateView from buildDrawerItems and handed to the list; the refresh task gets
     * at it through this fragment.
     */
    NavigationDrawerAdapter adapter;
    /**
     * An action set elsewhere in this package; runPendingAction runs it once and then clears it.
     */
    Runnable pendingAction;
    boolean signedIn;
    /**
     * Set in onAttach, which runs before onCreateView and buildDrawerItems, so both see the final
     * value.
     */
    private boolean statusBarOffset;

    /**
     * Initialises signed in status.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsManager settingsManager = SettingsManager.getInstance();
        signedIn = settingsManager.isLoggedIn();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.navigation_drawer_fragment, container, false);

        ListView drawerList = (ListView)view.findViewById(R.id.drawer_list);
        // The header view is added before the adapter is set on the list.
        if (statusBarOffset) {
            LayoutInflater inflaterOffset = LayoutInflater.from(getActivity());
            View v = inflaterOffset.inflate(R.layout.statusbar_offset_layout, drawerList, false);
            // The header's minimum height is the status bar height, so the first real item starts
            // below the status bar.
            v.setMinimumHeight(DisplayUtils.getStatusBarHeight(getContext()));
            drawerList.addHeaderView(v);
        }

        adapter = new NavigationDrawerAdapter(this, buildDrawerItems());
        drawerList.setAdapter(adapter);
        return view;
    }

    /**
     * Enables the status bar offset on Android O and later.
     *
     * @param context
     *         the Context for which the Fragment is to be attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            statusBarOffset = true;
        }
    }

    final List<NavigationItem> buildDrawerItems() {
        List<NavigationItem> list = new ArrayList<>();
        // The items have a fixed order: account, two categories, a divider, four categories, a
        // divider, three categories, a divider and a plain item, with an offset item added last
        // from Oreo on.
        list.add(NavigationItem.createAccountItem());
        list.add(NavigationItem.createCategoryItem(Category.LOUNGE));
        list.add(NavigationItem.createCategoryItem(Category.MESSAGES));
        list.add(NavigationItem.createDividerItem());
        list.add(NavigationItem.createCategoryItem(Category.XPERIA_TIPS));
        list.add(NavigationItem.createCategoryItem(Category.SONY_NEWS));
        list.add(NavigationItem.createCategoryItem(Category.COMPETITIONS));
        list.add(NavigationItem.createCategoryItem(Category.OFFERS));
        list.add(NavigationItem.createDividerItem());
        list.add(NavigationItem.createCategoryItem(Category.THEMES));
        list.add(NavigationItem.createCategoryItem(Category.GAMES));
        list.add(NavigationItem.createCategoryItem(Category.ENTERTAINMENT));
        list.add(NavigationItem.createDividerItem());
        list.add(NavigationItem.createPlainItem());

        if (statusBarOffset) {
            list.add(NavigationItem.createOffsetItem());
        }

        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        ExperienceRepository.getInstance().addChangeListener(this);
        SeenInfoTracker.getInstance().addListener(this);
        SettingsManager.getInstance().addListener(this);
        // Read again because the session listener is removed in onPause, so a login change while
        // paused is only seen here.
        signedIn = SettingsManager.getInstance().isLoggedIn();
        refreshDrawer();
    }

    @Override
    public void onPause() {
        super.onPause();
        ExperienceRepository.getInstance().removeChangeListener(this);
        SeenInfoTracker.getInstance().removeListener(this);
        SettingsManager.getInstance().removeListener(this);
    }

    /**
     * Runs the pending actions.
     */
    public final void runPendingAction() {
        if (pendingAction != null) {
            // Cleared after running, so the same action never runs twice.
            pendingAction.run();
            pendingAction = null;
        }
    }

    @Override
    public void onExperiencesChanged() {
        refreshDrawer();
    }

    /**
     * On a sign in, refresh the drawer.
     */
    @Override
    public final void onLoggedIn() {
        signedIn = true;
        refreshDrawer();
    }

    /**
     * On a sign out, refresh the drawer.
     */
    @Override
    public final void onLoggedOut() {
        signedIn = false;
        refreshDrawer();
    }

    /**
     * Checks if the user is active (signed in)
     *
     * @return boolean
     */
    @Override
    public final boolean isActive() {
        return signedIn;
    }

    @Override
    public final void onSeenChanged() {
        refreshDrawer();
    }

    private void refreshDrawer() {
        // A fragment that is not attached to an activity is skipped. Otherwise the refresh is
        // handed to the UI thread, because change listeners may be called from other threads.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new NavigationDrawerRefreshTask(this));
        }
    }

    /**
     * Checks whether the category is shown by another activity, or by the category screen
     * currently showing a different category.
     */
    static boolean shouldOpenCategory(NavigationDrawerFragment fragment, Category category) {
        // Needs an attached activity. For example, on the category screen showing one category,
        // picking another category that is shown by the same screen gives false and then true, so
        // it opens; picking the same category gives false twice, so nothing opens.
        boolean otherActivity = !category.getActivityClass().equals(fragment.getActivity().getClass());
        boolean otherCategory = fragment.getActivity().getClass().equals(CategoryActivity.class)
                && category != ((CategoryActivity) fragment.getActivity()).getCategory();
        return otherActivity || otherCategory;
    }
}
