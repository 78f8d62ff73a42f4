/*
 * Base fragment for a list of experiences in a RecyclerView, with subclasses supplying the layout,
 * adapter, layout manager and refresh logic. On each resume it refreshes once, then subscribes
 * listeners to the experience repository and the visited-experience store, and removes them on
 * pause, so those listeners are registered only while the fragment is resumed. A scroll listener
 * attached at view creation can be reset through resetScroll, and the host activity's toolbar
 * controller is fetched again on every resume.
 */
package com.velnenor.xhs.activities;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.prefs.VisitedListener;
import com.velnenor.xhs.prefs.VisitedExperiences;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperiencesChangeListener;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.util.date.DisplayUtils;
import com.velnenor.xhs.util.date.ToolbarController;

import java.util.List;

public abstract class RefreshableFragment extends Fragment {

    public RecyclerView recyclerView;
    protected ToolbarController toolbarController;
    /**
     * Created in onCreateView; still null before the view exists, which resetScroll checks for.
     */
    RefreshableScrollListener scrollListener;
    /**
     * Created once per fragment so the same instances are added in onResume and removed in
     * onPause.
     */
    private ExperiencesChangeListener experienceListener = new RefreshableExperienceListener(this);
    private VisitedListener cacheListener = new RefreshableCacheListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The subclass layout must contain a RecyclerView with id experience_list_recycler_view,
        // which the following lines configure.
        View view = inflater.inflate(getLayoutResId(), container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.experience_list_recycler_view);
        recyclerView.setAdapter(createAdapter());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.scrollListener = new RefreshableScrollListener(this, (byte) 0);
        recyclerView.addOnScrollListener(this.scrollListener);
        recyclerView.setLayoutManager(createLayoutManager());
        // Tells RecyclerView that adapter changes do not alter its own size.
        recyclerView.setHasFixedSize(true);

        getActivity();
        // On Oreo and later, bottom padding equal to the navigation bar height lets the last rows
        // scroll clear of it.
        if (BaseActivity.isAtLeastOreo()) {
            recyclerView.setPadding(0, 0, 0, DisplayUtils.getNavigationBarHeight(getContext()));
        }

        return view;
    }

    protected abstract RecyclerView.Adapter createAdapter();

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    protected abstract int getLayoutResId();

    @Override
    public void onResume() {
        super.onResume();
        // The refresh runs before the listeners are added.
        refresh();
        ExperienceRepository.getInstance().addChangeListener(experienceListener);
        VisitedExperiences.getInstance(getActivity()).addListener(cacheListener);
        // The cast requires the host to be a BaseActivity; the controller is read again on each
        // resume.
        this.toolbarController = ((BaseActivity) getActivity()).toolbarController;
    }

    public final void resetScroll() {
        if (this.scrollListener != null) {
            this.scrollListener.reset();
        }
    }

    protected abstract void refresh();

    @Override
    public void onPause() {
        ExperienceRepository.getInstance().removeChangeListener(experienceListener);
        VisitedExperiences.getInstance(getActivity()).removeListener(cacheListener);
        super.onPause();
    }

    protected abstract List<Experience> getExperiences();

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

}
