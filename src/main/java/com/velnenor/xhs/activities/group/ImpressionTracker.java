/*
 * Scroll listener that moves the header image along with the list and records impressions of the
 * rows on screen. A report is made when scrolling settles, or when called directly after layout,
 * and is skipped if the first and last visible positions equal those of the last report. Each
 * visible row becomes an entry with its experience id, version and position, and the entries are
 * sent in one batch with the current time.
 */
package com.velnenor.xhs.activities.group;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceImpressionTracker;
import com.velnenor.xhs.util.analytics.internal.serializable.ExperienceInfo;
import com.velnenor.xhs.util.analytics.internal.serializable.ExperienceInfoList;

final class ImpressionTracker extends RecyclerView.OnScrollListener {
    private View headerView;
    /**
     * -1 means nothing reported yet, so the first real range always counts as a change.
     */
    int firstVisible = -1;
    int lastVisible = -1;

    ImpressionTracker(View imageContainer) {
        headerView = imageContainer;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            reportImpressions(recyclerView);
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (headerView != null) {
            // Subtracting dy makes the image follow the content; scrolling down by 20 pixels lifts
            // it by 20.
            headerView.setY(headerView.getY() - dy);
        }
    }

    final void reportImpressions(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        // -1 means no visible rows, as in an empty list. updateVisibleRange stores the new range
        // as it runs, so it is only reached after the -1 check.
        if (firstPosition == -1 || !updateVisibleRange(firstPosition, lastPosition)) {
            return;
        }
        GroupAdapter adapter = (GroupAdapter) recyclerView.getAdapter();
        ExperienceInfoList infoList = new ExperienceInfoList();
        for (int index = firstPosition; index <= lastPosition; index++) {
            Experience experience = adapter.getExperienceAt(index);
            if (experience != null) {
                infoList.addExperienceInfo(new ExperienceInfo(experience.id, experience.version, index));
            }
        }
        // An empty batch is not sent.
        if (!infoList.getExperiencesInfoList().isEmpty()) {
            ExperienceImpressionTracker.getInstance().addImpressions(infoList, System.currentTimeMillis());
        }
    }

    private boolean updateVisibleRange(int first, int last) {
        boolean hasChanged;
        // Stores the range and returns true when either end differs; 0 to 3 after 0 to 2 counts as
        // new.
        if (first == firstVisible && last == lastVisible) {
            hasChanged = false;
        } else {
            firstVisible = first;
            lastVisible = last;
            hasChanged = true;
        }
        return hasChanged;
    }

}
