/*
 * Load callback for a pull to refresh that stops the swipe spinner on every outcome. Whenever a
 * list arrives, on success, failure or network error, onDone also writes it into the shared
 * ExperienceRepository. The response string and error type are not used.
 */
package com.velnenor.xhs.activities.newmodel.category;

import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.ExperienceLoadListener;
import com.velnenor.xhs.experiencenewmodel.ExperienceRepository;
import com.velnenor.xhs.util.errors.ErrorDialogType;

import java.util.List;

/**
 * Ends a pull to refresh: the spinner stops and the loaded (or, on failure, stored) experiences go
 * into the repository.
 */
final class RefreshCompletedListener implements ExperienceLoadListener {
    private final CategoryListPortraitFragment fragment;

    RefreshCompletedListener(CategoryListPortraitFragment fragment) {
        this.fragment = fragment;
    }

    private void onDone(List<Experience> experiences) {
        // The spinner is stopped before the list is stored, so it stops even if storing throws.
        fragment.mSwipeRefresh.setRefreshing(false);
        ExperienceRepository.getInstance().setExperiences(experiences);
    }

    @Override
    public void onExperiencesLoaded(List<Experience> experiences, String responseString) {
        onDone(experiences);
    }

    @Override
    public void onVersionObsolete() {
        // No list comes with this outcome, so only the spinner is stopped and the repository keeps
        // what it held.
        fragment.mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void onFailedToLoadExperiences(List<Experience> experiences) {
        onDone(experiences);
    }

    @Override
    public void onNetworkError(ErrorDialogType error, List<Experience> experiences) {
        onDone(experiences);
    }
}
