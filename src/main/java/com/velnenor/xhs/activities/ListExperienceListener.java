package com.velnenor.xhs.activities;

import com.velnenor.xhs.experience.ExperienceListener;
import com.velnenor.xhs.experience.model.Experience;

import java.util.List;

/**
 * Refreshes the children of a BaseListFragment when the repository's experiences are replaced.
 */
final class ListExperienceListener implements ExperienceListener {

    private final BaseListFragment fragment;

    ListExperienceListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExperiencesChanged(List<Experience> experiences) {
        fragment.refreshChildren();
    }
}
