package com.velnenor.xhs.activities.video;

import com.velnenor.xhs.experience.model.Experience;
import com.velnenor.xhs.util.http.NetworkUtils;

/**
 * Starts the video of a tapped experience. Without a connection the experience is kept pending
 * and its video starts when the connection comes back.
 */
final class StartVideoListener implements ExperienceClickListener {

    private final VideoExperienceOnlyFragment fragment;

    StartVideoListener(VideoExperienceOnlyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExperienceClicked(Experience experience) {
        fragment.pendingExperience = experience;
        if (fragment.getActivity() != null && NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            fragment.onConnectionChanged(true);
        }
    }
}
