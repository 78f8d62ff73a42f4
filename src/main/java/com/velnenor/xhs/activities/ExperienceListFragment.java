/*
 * Abstract list fragment that builds a RecyclerView from subclass hooks for the layout, adapter
 * and layout manager, and keeps it current while resumed. Experience-list changes reach
 * refreshContent, and visited-state changes redraw the adapter; both arrive through listeners that
 * post to the UI thread. An ExperienceScrollListener records impressions when scrolling stops, and
 * also after the next layout on each resume while active is true.
 */
package com.velnenor.xhs.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.ExperiencesChangeListener;
import com.velnenor.xhs.prefs.VisitedExperiences;
import com.velnenor.xhs.prefs.VisitedListener;
import com.velnenor.xhs.util.date.DisplayUtils;
import com.velnenor.xhs.util.date.ToolbarController;

/**
 * A fragment showing a list of Experiences, and responding to Experience and Experience settings data
 * changes. Intended to be used inside activities extending from {@link BaseActivity}.
 */
public abstract class ExperienceListFragment extends Fragment {

    public RecyclerView recyclerView;
    protected ToolbarController toolbarController;
    /**
     * Both listeners are created once per fragment and reused, so the instance removed in onPause
     * is the one added in onResume.
     */
    private ExperiencesChangeListener experienceListener = new ExperienceListChangeListener(this);
    private VisitedListener experienceStateListener = new AdapterRefreshListener(this);
    private ExperienceScrollListener scrollListener;
    /**
     * When false, refreshScrollState skips the range reset and the report that follows it.
     */
    public boolean active = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        // The layout from getLayoutResId must contain a RecyclerView with this id; otherwise the
        // cast or setAdapter fails.
        recyclerView = (RecyclerView) view.findViewById(R.id.experience_list_recycler_view);
        recyclerView.setAdapter(createAdapter());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        scrollListener = new ExperienceScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setHasFixedSize(true);
        if (BaseActivity.isAtLeastOreo()) {
            recyclerView.setPadding(0, 0, 0, DisplayUtils.getNavigationBarHeight(getContext()));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Content is refreshed before the listeners are registered, so changes made while paused
        // are picked up here.
        refreshContent();
        ExperienceRepository.getInstance().addChangeListener(experienceListener);
        VisitedExperiences.getInstance(getActivity()).addListener(experienceStateListener);
        toolbarController = ((BaseActivity) getActivity()).toolbarController;
        // Runs last because it needs recyclerView from onCreateView; it clears the stored range so
        // the visible rows are reported again.
        refreshScrollState();
    }

    @Override
    public void onPause() {
        ExperienceRepository.getInstance().removeChangeListener(experienceListener);
        VisitedExperiences.getInstance(getActivity()).removeListener(experienceStateListener);
        super.onPause();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public final void refreshScrollState() {
        if (active && scrollListener != null) {
            scrollListener.resetScrollState();
        }
    }

    protected abstract int getLayoutResId();

    protected abstract RecyclerView.Adapter createAdapter();

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    protected abstract void refreshContent();
}
