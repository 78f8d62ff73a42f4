/*
 * Passes each onExperienceChanged on to the fragment's onDataRefreshed, with nothing filtered or
 * batched in between.
 */
package com.velnenor.xhs.activities.newmodel;

import com.velnenor.xhs.experiencenewmodel.ExperienceListener;

/**
 * Tells the list fragment that the experiences changed.
 */
final class FragmentDataListener implements ExperienceListener {
    private final BaseListFragmentNewModel fragment;

    FragmentDataListener(BaseListFragmentNewModel fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExperienceChanged() {
        fragment.onDataRefreshed();
    }
}
