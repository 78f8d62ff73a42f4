package com.velnenor.xhs.activities.video;

import com.velnenor.xhs.experience.model.Experience;

/**
 * Told when a page of the video pager is tapped.
 */
interface ExperienceClickListener {
    void onExperienceClicked(Experience experience);
}
