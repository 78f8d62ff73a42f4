package com.velnenor.xhs.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.content.CacheListener;
import com.velnenor.xhs.content.CacheManager;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceListener;
import com.velnenor.xhs.experiencemodel.ExperienceManager;
import com.velnenor.xhs.util.ui.ImageUtils;
import com.velnenor.xhs.util.ui.RefreshState;

import java.util.List;

/**
 * Base for experience lists. Subclasses supply the layout, adapter, layout manager and data, and
 * the list refreshes while the fragment is resumed.
 */
public abstract class RefreshableFragment extends Fragment {

    public RecyclerView recyclerView;
    protected RefreshState state;
    RefreshableScrollListener scrollListener;
    private ExperienceListener experienceListener = new RefreshableExperienceListener(this);
    private CacheListener cacheListener = new RefreshableCacheListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.experience_list_recycler_view);
        recyclerView.setAdapter(createAdapter());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The listener is kept so resetScroll can reach it. It is null until onCreateView runs,
        // hence the check in resetScroll.
        this.scrollListener = new RefreshableScrollListener(this, (byte) 0);
        recyclerView.addOnScrollListener(this.scrollListener);
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setHasFixedSize(true);

        getActivity();
        if (BaseActivity.hasNavigationBar()) {
            // Bottom padding matching the navigation bar keeps the last items from sitting behind
            // it.
            recyclerView.setPadding(0, 0, 0, ImageUtils.getNavigationBarHeight(getContext()));
        }

        return view;
    }

    public abstract RecyclerView.Adapter createAdapter();

    public abstract RecyclerView.LayoutManager createLayoutManager();

    public abstract int getLayoutResId();

    @Override
    public void onResume() {
        super.onResume();
        refresh();
        // Listeners are registered only while resumed, matching their removal in onPause.
        ExperienceManager.getInstance().addListener(experienceListener);
        CacheManager.getInstance(getActivity()).addListener(cacheListener);
        // Assumes the host activity is a BaseActivity. Any other host throws ClassCastException.
        this.state = ((BaseActivity) getActivity()).getRefreshState();
    }

    public final void resetScroll() {
        if (this.scrollListener != null) {
            this.scrollListener.reset();
        }
    }

    public abstract void refresh();

    @Override
    public void onPause() {
        ExperienceManager.getInstance().removeListener(experienceListener);
        CacheManager.getInstance(getActivity()).removeListener(cacheListener);
        super.onPause();
    }

    public abstract List<Experience> getExperiences();

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

}
