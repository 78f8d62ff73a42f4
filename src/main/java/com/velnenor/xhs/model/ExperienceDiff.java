package com.velnenor.xhs.model;

import com.velnenor.xhs.geofence.GeofenceNotificationStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Compares the last downloaded experiences with the current ones, by id. New experiences are the
 * ones the last list lacked; highlighted ones are the others whose geofence the user has entered.
 */
public class ExperienceDiff {

    private final List<Experience> newExperiences = new ArrayList<Experience>();
    private final List<Experience> highlightedExperiences = new ArrayList<Experience>();

    public ExperienceDiff(List<Experience> lastExperiences, List<Experience> currentExperiences,
            GeofenceNotificationStore enteredGeofences) {
        Set<Integer> lastIds = new HashSet<Integer>();
        for (Experience experience : lastExperiences) {
            lastIds.add(experience.getId());
        }
        for (Experience experience : currentExperiences) {
            if (!lastIds.contains(experience.getId())) {
                newExperiences.add(experience);
            } else if (enteredGeofences.containsGeofence(String.valueOf(experience.getId()))) {
                highlightedExperiences.add(experience);
            }
        }
    }

    public List<Experience> getNewExperiences() {
        return newExperiences;
    }

    public List<Experience> getHighlightedExperiences() {
        return highlightedExperiences;
    }
}
