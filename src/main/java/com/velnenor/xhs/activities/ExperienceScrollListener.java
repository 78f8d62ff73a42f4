/*
 * Records impressions of the experiences shown in a fragment's list. A report happens when
 * scrolling settles to idle, and once after resetScrollState through a one-shot
 * LayoutReadyListener. Each report reads the first and last visible positions. Only if that range
 * differs from the last one reported does it send the non-null experiences in it to
 * ExperienceImpressionTracker with the current time.
 */
package com.velnenor.xhs.activities;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnenor.xhs.activities.main.ExperienceDataSource;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceImpressionTracker;
import com.velnenor.xhs.util.analytics.internal.serializable.ExperienceInfo;
import com.velnenor.xhs.util.analytics.internal.serializable.ExperienceInfoList;

/**
 * A scroll even listener responsible for reporting experience IDs and their visible positions for
 * a given fragment with a recycler view.
 */
public final class ExperienceScrollListener extends RecyclerView.OnScrollListener {

    /**
     * The last range reported; NO_POSITION means nothing has been reported since creation or the
     * last reset.
     */
    private int firstVisiblePosition = RecyclerView.NO_POSITION;
    private int lastVisiblePosition = RecyclerView.NO_POSITION;
    final ExperienceListFragment fragment;

    protected ExperienceScrollListener(ExperienceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            reportVisibleExperiences();
        }
    }

    final void resetScrollState() {
        firstVisiblePosition = RecyclerView.NO_POSITION;
        lastVisiblePosition = RecyclerView.NO_POSITION;

        // Waits for the next layout pass, when positions are known. Clearing the fields first
        // guarantees that report counts as a changed range.
        ViewTreeObserver vto = fragment.recyclerView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new LayoutReadyListener(this));
    }

    final void reportVisibleExperiences() {
        // Assumes a LinearLayoutManager and an adapter implementing ExperienceDataSource; anything
        // else throws ClassCastException.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.recyclerView.getLayoutManager();

        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();

        if (first != RecyclerView.NO_POSITION) {
            if (isVisibleRangeChanged(first, last)) {
                ExperienceDataSource adapter = (ExperienceDataSource) fragment.recyclerView.getAdapter();
                ExperienceInfoList experienceInfoList = new ExperienceInfoList();
                // Example: after a report of 2..5, a scroll to 3..6 records positions 3, 4, 5 and
                // 6 with their indexes. Settling again on 3..6 reports nothing.
                for (int i = first; i <= last; ++i) {
                    Experience pos = adapter.getExperience(i);
                    if (pos != null) {
                        experienceInfoList.addExperienceInfo(new ExperienceInfo(pos.id, pos.version, i));
                    }
                }
                if (!experienceInfoList.getExperiencesInfoList().isEmpty()) {
                    ExperienceImpressionTracker.getInstance().addImpressions(experienceInfoList, System.currentTimeMillis());
                }
            }
        }
    }

    private boolean isVisibleRangeChanged(int first, int last) {
        boolean changed;
        // Stores the new range as a side effect, so a second call with the same positions returns
        // false.
        if (first != this.firstVisiblePosition || last != this.lastVisiblePosition) {
            changed = true;
            this.firstVisiblePosition = first;
            this.lastVisiblePosition = last;
        } else {
            changed = false;
        }
        return changed;
    }
}
