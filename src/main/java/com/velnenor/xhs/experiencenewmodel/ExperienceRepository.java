package com.velnenor.xhs.experiencenewmodel;

import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.experiencenewmodel.model.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder of the experiences of the new model. Listeners hear of every change.
 */
public final class ExperienceRepository {
    private static ExperienceRepository instance;

    /**
     * Titles that mark probe experiences and notifications; the same list the current repository
     * keeps.
     */
    public static final List<String> probeTitles = com.velnenor.xhs.experiencemodel.ExperienceRepository.knownHashes;

    private final List<Experience> experiences = new ArrayList<Experience>();
    private final List<ExperienceListener> listeners = new ArrayList<ExperienceListener>();

    private ExperienceRepository() {
    }

    public static synchronized ExperienceRepository getInstance() {
        if (instance == null) {
            instance = new ExperienceRepository();
        }
        return instance;
    }

    public final void addListener(final ExperienceListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void removeListener(final ExperienceListener listener) {
        listeners.remove(listener);
    }

    public final void setExperiences(final List<Experience> list) {
        experiences.clear();
        experiences.addAll(list);
        notifyChanged();
    }

    /**
     * Adds the experience, or replaces the one with the same id.
     */
    public final void put(final Experience experience) {
        final int index = experiences.indexOf(experience);
        if (index >= 0) {
            experiences.set(index, experience);
        } else {
            experiences.add(experience);
        }
        notifyChanged();
    }

    public final boolean hasExperiences() {
        return !experiences.isEmpty();
    }

    /**
     * Nothing loaded yet means the list must be fetched.
     */
    public final boolean isRefreshNeeded() {
        return experiences.isEmpty();
    }

    /**
     * Returns null when no experience has the id.
     */
    public final Experience getExperience(final String id) {
        for (final Experience experience : experiences) {
            if (experience.id.equals(id)) {
                return experience;
            }
        }
        return null;
    }

    public final List<Experience> getExperiences() {
        return new ArrayList<Experience>(experiences);
    }

    public final List<Experience> getExperiences(final ExperienceFilter filter) {
        final List<Experience> list = new ArrayList<Experience>();
        for (final Experience experience : experiences) {
            if (filter.include(experience)) {
                list.add(experience);
            }
        }
        return list;
    }

    public final List<Experience> getExperiences(final Category category) {
        return getExperiences(new ExperienceCategoryFilter(this, category));
    }

    /**
     * True when the experience is listed under the challenges (UCL) category.
     */
    public final boolean isUclExperience(final String id) {
        final Experience experience = getExperience(id);
        return experience != null && experience.settings.getCategories().contains(Category.CHALLENGES);
    }

    /**
     * Loads the full list again; the listener gets the outcome.
     */
    public final void reload(final ExperienceLoadListener listener) {
        new ExperienceLoader(SonyXperiaCefApplication.getAppContext()).load(listener, SyncMode.ACTIVE);
    }

    private void notifyChanged() {
        for (final ExperienceListener listener : new ArrayList<ExperienceListener>(listeners)) {
            listener.onExperienceChanged();
        }
    }
}
