/*
 * Reports the rows a RecyclerView shows as impressions. Each time scrolling stops, or reset is
 * called, the visible range is read from the fragment's LinearLayoutManager. The experiences in
 * that range come from the adapter and go to the shared ExperienceImpressionTracker with the
 * current time. The last range sent is kept, so a range is not sent twice in a row.
 */
package com.velnenor.xhs.activities;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnenor.xhs.activities.main.ExperienceDataSource;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceImpressionTracker;
import com.velnenor.xhs.util.analytics.internal.serializable.ExperienceInfo;
import com.velnenor.xhs.util.analytics.internal.serializable.ExperienceInfoList;

/**
 * Reports the experiences visible in the fragment's list as impressions whenever scrolling comes
 * to rest.
 */
final class RefreshableScrollListener extends RecyclerView.OnScrollListener {

    private final RefreshableFragment fragment;
    /**
     * This is the last range sent. It is NO_POSITION before the first report and after reset, so
     * any real range differs from it.
     */
    private int firstVisiblePosition = RecyclerView.NO_POSITION;
    private int lastVisiblePosition = RecyclerView.NO_POSITION;

    private RefreshableScrollListener(RefreshableFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    RefreshableScrollListener(RefreshableFragment fragment, byte marker) {
        this(fragment);
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the idle state triggers a report, so rows that pass by during a drag or fling are
        // not counted.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            reportVisibleExperiences();
        }
    }

    /**
     * Forgets the last reported range, so the visible experiences are reported again.
     */
    final void reset() {
        firstVisiblePosition = RecyclerView.NO_POSITION;
        lastVisiblePosition = RecyclerView.NO_POSITION;
        reportVisibleExperiences();
    }

    /**
     * The adapter must be an ExperienceDataSource; a range already reported is not sent again.
     */
    private void reportVisibleExperiences() {
        // The layout manager must be a LinearLayoutManager; any other type throws
        // ClassCastException here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.recyclerView.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // NO_POSITION means no row is visible. For example, after 3..7 has been reported, settling
        // on 3..7 again sends nothing, while settling on 3..8 sends all six rows.
        if (first == RecyclerView.NO_POSITION
                || (first == firstVisiblePosition && last == lastVisiblePosition)) {
            return;
        }
        // The range is stored before the loop, so it counts as reported even when none of its rows
        // holds an experience.
        firstVisiblePosition = first;
        lastVisiblePosition = last;
        ExperienceDataSource adapter = (ExperienceDataSource) fragment.recyclerView.getAdapter();
        ExperienceInfoList infoList = new ExperienceInfoList();
        for (int i = first; i <= last; i++) {
            Experience experience = adapter.getExperience(i);
            // Ads and other rows without an experience are not counted.
            if (experience != null) {
                // Each entry records row position i along with the experience's id and version.
                infoList.addExperienceInfo(new ExperienceInfo(experience.id, experience.version, i));
            }
        }
        // A range made only of ads or other rows without an experience sends nothing to the
        // tracker.
        if (!infoList.getExperiencesInfoList().isEmpty()) {
            ExperienceImpressionTracker.getInstance().addImpressions(infoList, System.currentTimeMillis());
        }
    }
}
