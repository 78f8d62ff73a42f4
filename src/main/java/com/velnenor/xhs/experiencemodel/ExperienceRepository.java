/*
 * Keeps the process-wide list of loaded experiences and the subset shown to the user.
 * setExperiences replaces the full list, recomputes the group parents, reapplies the fixed filter
 * chain to build the visible list and notifies change listeners. Query methods read either the
 * full list (messages, group parents, id lookup) or only the visible list (getFiltered, categories
 * other than MESSAGES). Experiences passed to markSeen stay findable by id even after a new list
 * drops them.
 */
package com.velnenor.xhs.experiencemodel;

import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.experiencemodel.model.Category;
import com.velnenor.xhs.util.date.AppIntentLauncher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ExperienceRepository {
    private static ExperienceRepository instance;
    /**
     * Compared against module titles by Experience.isBlacklisted; the entries are set when the
     * class loads.
     */
    public static List<String> knownHashes;
    private final List<ExperiencesChangeListener> changeListeners;
    private final List<ExperienceFilter> filters;
    public final List<Experience> experiences;
    /**
     * Rebuilt by filterVisible from experiences; it holds only those that pass every filter, in
     * the same order.
     */
    public final List<Experience> visibleExperiences;
    /**
     * getExperienceById falls back to this set. Because equality is by id, a later experience with
     * an id already present is not added.
     */
    private final Set<Experience> seenExperiences;
    /**
     * Experiences with a non-empty children list, recomputed from the full list on each
     * setExperiences.
     */
    List<Experience> groupParents;
    HashMap<ExperienceListType, List<String>> idsByListType;

    static {
        ExperienceRepository.knownHashes = Arrays.asList("8e89807defab7e8601a42c698e528f6fdc3087a4", "bbdf8bea9407409b6dde5c86625c9316ab8417c9", "fd6427024126f7b44d0c01ad3589258ecb6ae051", "b1e9ac14681c163245249e8deff40a15114e2ffe", "eafaeca0a265c77a9c7491db7478a02ce5debb8f");
    }

    private ExperienceRepository() {
        this.experiences = new ArrayList<>();
        this.visibleExperiences = new ArrayList<>();
        this.seenExperiences = new HashSet<>();
        this.changeListeners = new ArrayList<>();
        this.groupParents = new ArrayList<>();
        this.filters = new ArrayList<>();
        this.idsByListType = new HashMap<>();
        // For each experience, filters run in the order they are added here, and the first
        // rejection ends the check. Each addFilter call also rebuilds the visible list, which
        // stays empty here because no experiences are loaded yet.
        this.addFilter(new GroupExperienceFilter(this));
        this.addFilter(new NonMessageFilter(this));
        this.addFilter(new BlacklistFilter(this));
        this.addFilter(new ActivationFilter());
        // A null data source from the launcher is skipped by addFilter.
        this.addFilter(AppIntentLauncher.createDataSource(SonyXperiaCefApplication.getAppContext()));
    }

    /**
     * Created lazily on first use, with no locking.
     */
    public static ExperienceRepository getInstance() {
        if (ExperienceRepository.instance == null) {
            ExperienceRepository.instance = new ExperienceRepository();
        }
        return ExperienceRepository.instance;
    }

    /**
     * Null and already-registered listeners are ignored, so a listener is called at most once per
     * change.
     */
    public final void addChangeListener(final ExperiencesChangeListener experiencesChangeListener) {
        if (experiencesChangeListener != null && !this.changeListeners.contains(experiencesChangeListener)) {
            this.changeListeners.add(experiencesChangeListener);
        }
    }

    public final void removeChangeListener(final ExperiencesChangeListener experiencesChangeListener) {
        if (experiencesChangeListener != null) {
            this.changeListeners.remove(experiencesChangeListener);
        }
    }

    private void addFilter(final ExperienceFilter experienceFilter) {
        if (experienceFilter != null) {
            this.filters.add(experienceFilter);
            this.rebuildVisible();
        }
    }

    /**
     * The full list is filled before filterVisible because the group filter resolves child ids
     * against it. Listeners are notified even when the visible list comes out the same, unlike in
     * rebuildVisible.
     */
    public final void setExperiences(final List<Experience> list) {
        this.experiences.clear();
        this.groupParents.clear();
        this.experiences.addAll(list);
        this.groupParents = this.filterExperiences(new HasChildrenFilter(this), true);
        this.filterVisible();
        this.notifyChanged();
    }

    /**
     * Returns null for a list type that has no stored ids.
     */
    public final List<String> getIdsForListType(final ExperienceListType experienceListType) {
        return this.idsByListType.get(experienceListType);
    }

    public final void markSeen(final Experience experience) {
        this.seenExperiences.add(experience);
    }

    public final List<Experience> getFiltered(final ExperienceFilter experienceFilter) {
        return this.filterExperiences(experienceFilter, false);
    }

    /**
     * fromAll selects the full list; otherwise only already visible experiences are tested. A new
     * list is returned each time.
     */
    public final List<Experience> filterExperiences(final ExperienceFilter experienceFilter, final boolean fromAll) {
        final ArrayList<Experience> list = new ArrayList<Experience>();
        for (final Experience experience : fromAll ? this.experiences : this.visibleExperiences) {
            if (experienceFilter.include(experience)) {
                list.add(experience);
            }
        }
        return list;
    }

    /**
     * Searches the current full list first, then the seen set, and returns null when neither has
     * the id. When both hold the id, the full-list object is returned.
     */
    public final Experience getExperienceById(final String id) {
        for (final Experience experience : this.experiences) {
            if (experience.id.equals(id)) {
                return experience;
            }
        }
        for (final Experience seen : this.seenExperiences) {
            if (seen.id.equals(id)) {
                return seen;
            }
        }
        return null;
    }

    public final List<Experience> getMessages() {
        // Read from the full list, since NonMessageFilter keeps messages out of the visible list.
        return this.filterExperiences(new MessagesFilter(this), true);
    }

    public final List<Experience> getByCategory(final Category category) {
        // MESSAGES is routed to getMessages because messages never reach the visible list that the
        // other categories are filtered from.
        if (category == Category.MESSAGES) {
            return this.getMessages();
        }
        return this.filterExperiences(new CategoryFilter(this, category), false);
    }

    public final boolean isEmpty() {
        return this.experiences.isEmpty();
    }

    /**
     * Snapshots the visible list, refilters, and notifies only when the result differs in content
     * or order. For example, a filter that now hides one experience fires a change, while an
     * unchanged outcome stays silent.
     */
    public final void rebuildVisible() {
        final ArrayList<Experience> list = new ArrayList<Experience>(this.visibleExperiences);
        this.filterVisible();
        if (!this.visibleExperiences.equals(list)) {
            this.notifyChanged();
        }
    }

    /**
     * An experience is added only when every filter includes it; the labelled continue moves to
     * the next experience on the first rejection.
     */
    private void filterVisible() {
        this.visibleExperiences.clear();
        final Iterator<Experience> iterator = this.experiences.iterator();
    nextExperience:
        while (iterator.hasNext()) {
            final Experience experience = iterator.next();
            final Iterator<ExperienceFilter> filterIterator = this.filters.iterator();
            boolean included;
            do {
                included = true;
                while (filterIterator.hasNext()) {
                    included = filterIterator.next().include(experience);
                    if (!included) {
                        continue nextExperience;
                    }
                }
            } while (!included);
            this.visibleExperiences.add(experience);
        }
    }

    private void notifyChanged() {
        // Iterates over a copy, so a listener may add or remove listeners during its callback
        // without disturbing the loop.
        final Iterator<ExperiencesChangeListener> iterator = new ArrayList<ExperiencesChangeListener>(this.changeListeners).iterator();
        while (iterator.hasNext()) {
            iterator.next().onExperiencesChanged();
        }
    }
}
