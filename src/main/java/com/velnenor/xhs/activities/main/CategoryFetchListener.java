package com.velnenor.xhs.activities.main;

import android.support.v4.widget.SwipeRefreshLayout;

import androidx.fragment.app.Fragment;

import com.velnenor.xhs.experience.ExperienceRepository;
import com.velnenor.xhs.experience.LoadCallback;
import com.velnenor.xhs.experience.model.Experience;
import com.velnenor.xhs.network.error.FetchError;

import java.util.List;

/**
 * End of a pull-to-refresh on a category list: fetched experiences replace the repository's,
 * which refreshes the list; on any end the spinner stops and a failure keeps what is shown.
 */
class CategoryFetchListener implements LoadCallback {

    final Fragment fragment;

    CategoryFetchListener(Fragment fragment) {
        this.fragment = fragment;
    }

    /** The list's spinner, read at each answer. */
    SwipeRefreshLayout swipeRefreshLayout() {
        return ((CategoryListPortraitFragment) fragment).swipeRefreshLayout;
    }

    @Override
    public void onExperiencesLoaded(List<Experience> experiences, String fetchedFrom) {
        ExperienceRepository.getInstance().setExperiences(experiences);
        swipeRefreshLayout().setRefreshing(false);
    }

    @Override
    public void onFailedToLoadExperiences(List<Experience> experiences) {
        swipeRefreshLayout().setRefreshing(false);
    }

    @Override
    public void onNetworkError(FetchError error, List<Experience> emptyList) {
        swipeRefreshLayout().setRefreshing(false);
    }
}
