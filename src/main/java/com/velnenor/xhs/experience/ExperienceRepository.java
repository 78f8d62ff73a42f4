package com.velnenor.xhs.experience;

import com.velnenor.xhs.config.ServerConfig;
import com.velnenor.xhs.experience.model.Category;
import com.velnenor.xhs.experience.model.Experience;
import com.velnenor.xhs.experience.model.ExperienceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The experiences last loaded, for all screens of the app.
 */
public final class ExperienceRepository {

    private static ExperienceRepository instance;

    public List<Experience> experiences = new ArrayList<Experience>();
    private final List<ExperienceListener> listeners = new ArrayList<ExperienceListener>();
    private boolean loaded;
    private long loadedAt;

    private ExperienceRepository() {
    }

    public static synchronized ExperienceRepository getInstance() {
        if (instance == null) {
            instance = new ExperienceRepository();
        }
        return instance;
    }

    /**
     * True once experiences were set, even an empty list.
     */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * True before the first load and once the update interval has passed since the last one.
     */
    public boolean needsUpdate() {
        return !loaded || System.currentTimeMillis() - loadedAt
                > ServerConfig.getInstance().getUpdateIntervalSeconds() * 1000L;
    }

    /**
     * Replaces the experiences and tells every listener.
     */
    public void setExperiences(List<Experience> experiences) {
        this.experiences = experiences;
        loaded = true;
        loadedAt = System.currentTimeMillis();
        for (ExperienceListener listener : new ArrayList<ExperienceListener>(listeners)) {
            listener.onExperiencesChanged(experiences);
        }
    }

    public List<Experience> getExperiences() {
        return experiences;
    }

    /**
     * The experiences the filter includes, in repository order.
     */
    public List<Experience> getExperiences(ExperienceFilter filter) {
        List<Experience> included = new ArrayList<Experience>();
        for (Experience experience : experiences) {
            if (filter.include(experience)) {
                included.add(experience);
            }
        }
        return included;
    }

    /**
     * As getExperiences(filter); without includeInvalid, a group none of whose children is in the
     * repository is left out (ExperienceHelper.isValidExperience).
     */
    public List<Experience> getExperiences(ExperienceFilter filter, boolean includeInvalid) {
        List<Experience> included = new ArrayList<Experience>();
        for (Experience experience : getExperiences(filter)) {
            if (includeInvalid || ExperienceHelper.isValidExperience(experience, this)) {
                included.add(experience);
            }
        }
        return included;
    }

    /**
     * The experiences of the category, as CategoryExperienceFilter keeps them.
     */
    public List<Experience> getExperiences(Category category) {
        return getExperiences(new CategoryExperienceFilter(this, category));
    }

    /**
     * Null when no experience has the id.
     */
    public Experience getExperience(String id) {
        for (Experience experience : experiences) {
            if (experience.getId() != null && experience.getId().equals(id)) {
                return experience;
            }
        }
        return null;
    }

    public void addListener(ExperienceListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ExperienceListener listener) {
        listeners.remove(listener);
    }
}
