package com.velnenor.xhs.activities;

import android.app.Activity;

import com.velnenor.xhs.activities.detail.DetailIntentFactory;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;

/**
 * Opens a card's experience in its detail screen.
 */
public final class ExperienceNavigator {

    private ExperienceNavigator() {
    }

    /**
     * The experience is looked up by id among the loaded experiences; one that is not loaded opens
     * nothing.
     */
    public static void open(Activity activity, com.velnenor.xhs.model.Experience item) {
        Experience experience = ExperienceRepository.getInstance().getExperienceById(String.valueOf(item.getId()));
        if (experience != null) {
            activity.startActivity(DetailIntentFactory.createIntent(experience, false, activity, null, null));
        }
    }
}
