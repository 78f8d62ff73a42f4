/*
 * Builds the navigation drawer's list from a fixed set of entries and keeps it refreshed while the
 * fragment is resumed. Between onResume and onPause it listens to the experience repository, the
 * connectivity monitor and SSO login changes. Each of those events posts a RefreshTask to the host
 * activity's UI thread. The host must be a BaseActivityNewModel in a SonyXperiaCefApplication,
 * because onCreate casts to both. A single deferred action can be stored and run once through
 * runPendingAction.
 */
package com.velnenor.xhs.activities.newmodel;

import android.app.Application;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.newmodel.category.CategoryListActivity;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.cache.ImageLoader;
import com.velnenor.xhs.connectivity.ConnectivityListener;
import com.velnenor.xhs.connectivity.ConnectivityMonitor;
import com.velnenor.xhs.experiencenewmodel.ExperienceListener;
import com.velnenor.xhs.experiencenewmodel.ExperienceRepository;
import com.velnenor.xhs.experiencenewmodel.model.Category;
import com.velnenor.xhs.sso.LoginCallback;
import com.velnenor.xhs.sso.LoginResult;
import com.velnenor.xhs.sso.SsoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment used for managing interactions for and presentation of a
 * navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment implements ConnectivityListener,
        ExperienceListener, LoginCallback {

    /**
     * A pending runnable which will be executed by {@link #runPendingAction()}.
     */
    Runnable pendingAction;

    /**
     * Obtained in onCreate and set to null in onDestroy.
     */
    ImageLoader cache;
    NavigationAdapter adapter;

    private SsoManager accountManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both casts throw ClassCastException if the host activity or application has another
        // type.
        accountManager = getCefApplication().getSsoManager((BaseActivityNewModel) getActivity());
        cache = ImageLoader.getInstance(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cache = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.navigation_drawer_fragment, container, false);

        ListView drawerList = (ListView) view.findViewById(R.id.drawer_list);
        adapter = new NavigationAdapter(this, buildItems());
        drawerList.setAdapter(adapter);

        return view;
    }

    /**
     * Builds sixteen entries in display order: the account header with id 0, two categories, a
     * separator, nine categories, a separator, and two plain items with ids 3 and 4. The adapter
     * receives them in this order.
     */
    static List<NavigationItem> buildItems() {
        List<NavigationItem> items = new ArrayList<>();
        items.add(new NavigationItem(0, R.layout.navigation_drawer_list_account, null));
        items.add(NavigationItem.fromCategory(Category.LOUNGE));
        items.add(NavigationItem.fromCategory(Category.MESSAGES));
        // Separator
        items.add(NavigationItem.separator());
        items.add(NavigationItem.fromCategory(Category.OFFERS));
        items.add(NavigationItem.fromCategory(Category.CHALLENGES));
        items.add(NavigationItem.fromCategory(Category.COMPETITIONS));
        items.add(NavigationItem.fromCategory(Category.HINTS_AND_TIPS));
        items.add(NavigationItem.fromCategory(Category.NEWS));
        items.add(NavigationItem.fromCategory(Category.MUSIC));
        items.add(NavigationItem.fromCategory(Category.MOVIES));
        items.add(NavigationItem.fromCategory(Category.GAMING));
        items.add(NavigationItem.fromCategory(Category.SPORTS));
        // Separator
        items.add(NavigationItem.separator());
        items.add(new NavigationItem(3, R.layout.navigation_drawer_list_item, null));
        items.add(new NavigationItem(4, R.layout.navigation_drawer_list_item, null));

        return items;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up changes made while the listeners below were
        // unregistered.
        refreshDrawer();
        ExperienceRepository.getInstance().addListener(this);
        ConnectivityMonitor.getInstance().addListener(this);
        accountManager.addLoginCallback(this);
    }

    @Override
    public void onPause() {
        // Each listener added in onResume is removed here, so none of these sources calls a paused
        // fragment.
        super.onPause();
        ExperienceRepository.getInstance().removeListener(this);
        ConnectivityMonitor.getInstance().removeListener(this);
        accountManager.removeLoginCallback(this);
    }

    /**
     * Runs the pending action if any exists. The callback will be cleared after performing
     * it.
     */
    public final void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            // Cleared after running, so each stored action runs at most once; if run throws, the
            // action stays stored.
            pendingAction = null;
        }
    }

    @Override
    public final void onConnectivityChanged() {
        refreshDrawer();
    }

    @Override
    public final void onSignInChanged(boolean success, LoginResult result) {
        refreshDrawer();
    }

    @Override
    public final void onAccountChanged() {
        refreshDrawer();
    }

    @Override
    public final void onExperienceChanged() {
        refreshDrawer();
    }

    private void refreshDrawer() {
        // getActivity is null once the fragment is detached, and the refresh is then skipped.
        // Otherwise the refresh runs on the UI thread, whichever thread delivered the event.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new RefreshTask(this));
        }
    }

    final SonyXperiaCefApplication getCefApplication() {
        Application app = getActivity().getApplication();
        return (SonyXperiaCefApplication) app;
    }

    /**
     * Returns whether the given category is shown by another activity, or by the category list
     * activity currently showing a different category.
     */
    static boolean isNewDestination(NavigationDrawerFragment fragment, Category category) {
        // Example: take a category whose activity class is CategoryListActivity. A host
        // CategoryListActivity showing another category gives otherActivity false and
        // otherCategory true, so the result is true; if it shows the same category, the result is
        // false.
        boolean otherActivity = !category.getActivityClass().equals(fragment.getActivity().getClass());
        // The cast runs only after the exact class check succeeds, because && short-circuits.
        boolean otherCategory = fragment.getActivity().getClass().equals(CategoryListActivity.class)
                && category != ((CategoryListActivity) fragment.getActivity()).getCategory();
        return otherActivity || otherCategory;
    }
}
