package com.velnenor.xhs.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.model.Category;
import com.velnenor.xhs.experiencemodel.model.GCMSeenInfo;
import com.velnenor.xhs.experiencemodel.model.SeenInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Keeps track of what experiences the user has viewed.
 * The info will be persisted to the SharedPreferences.
 * Listeners can be attached.
 */
public final class SeenInfoTracker {

    private static SeenInfoTracker instance;

    private static final String seenInfoClassName = SeenInfo.class.getName();

    private final SharedPreferences preferences;

    /**
     * Every method shown here reads or writes this list while holding the tracker's monitor.
     */
    public final List<SeenInfo> seenInfos = new ArrayList<>();

    /**
     * Changed without the monitor. ListenerNotifier iterates this list on the main thread, so
     * changes from other threads can collide with that loop.
     */
    final List<SeenInfoListener> listeners = new ArrayList<>();

    protected SeenInfoTracker() {
        preferences = SonyXperiaCefApplication.getAppContext().
                getSharedPreferences(
                        "XperiaCEF_SettingsPrefs",
                        Context.MODE_PRIVATE);
        // Loads inside the constructor, which getInstance calls under its lock. Callers therefore
        // never see the list before the stored entries are in it.
        load();
    }

    public static synchronized SeenInfoTracker getInstance() {
        if (instance == null) {
            instance = new SeenInfoTracker();
        }
        return instance;
    }

    /** @return count of all unviewed seen-infos. */
    public final int countUnviewed() {
        int unviewedCount = 0;
        synchronized (this) {
            for (SeenInfo info : seenInfos) {
                if (!info.isViewed()) {
                    ++unviewedCount;
                }
            }
        }
        return unviewedCount;
    }

    /** @return count of unviewed experiences in category. */
    public final int countUnviewedIn(Category category) {
        // Counts unviewed infos for the category's experiences. For MESSAGES it also counts GCM
        // infos whose experience is not yet in the repository.
        synchronized (this) {
            final List<Experience> experiences = ExperienceRepository.getInstance().getByCategory(category);
            int unviewedCount = 0;
            for (Experience experience : experiences) {
                final SeenInfo info = findSeenInfo(experience.id);
                if (info != null && !info.isViewed()) {
                    if (category == Category.MESSAGES) {
                        new StringBuilder("counting ").append(info.getId());
                    }
                    ++unviewedCount;
                }
            }

            if (category == Category.MESSAGES) {
                for (SeenInfo info : seenInfos) {
                    if (info instanceof GCMSeenInfo) {
                        if (!info.isViewed() && ExperienceRepository.getInstance().getExperienceById(info.getId()) == null) {
                            new StringBuilder("counting ").append(info.getId());
                            ++unviewedCount;
                        }
                    }
                }
            }
            return unviewedCount;
        }
    }

    /** Marks a list of experiences as seen. */
    public final void markSeen(List<Experience> experiences) {
        // The whole list ends in a single save and a single notification.
        synchronized (this) {
            List<String> ids = new ArrayList<>();
            for (Experience experience : experiences) {
                String experienceId = experience.id;
                ids.add(experienceId);
            }
            markSeenIds(ids);
        }
    }

    /** Marks single experience as seen. */
    public final synchronized void markSeen(String experienceId) {
        List<String> ids = new ArrayList<>();
        ids.add(experienceId);
        markSeenIds(ids);
    }

    /** Marks list of experience-ids as seen, together with the messages that refer to them. */
    public final void markSeenIds(List<String> ids) {
       synchronized (this) {
            // Messages are fetched once for all ids. An id without an info gets a new one that is
            // already seen.
            List<Experience> messages = ExperienceRepository.getInstance().getMessages();
            for (String id : ids) {
                SeenInfo seenInfo = findSeenInfo(id);

                if (seenInfo != null) {
                    seenInfo.setSeen();
                } else {
                    addSeenInfo(id, true);
                }

                // A message whose ref id equals this id is marked as well, and gets an info if it
                // has none. Ids must not be null, because equals is called on each one.
                for (Experience experience : messages) {
                    if (id.equals(experience.getExperienceRefId())) {
                        seenInfo = findSeenInfo(experience.id);
                        if (seenInfo != null) {
                            seenInfo.setSeen();
                        } else {
                            addSeenInfo(experience.id, true);
                        }
                    }
                }
            }
            // Saved and notified once after all ids, even if every info was already seen.
            save();
            notifyListeners();
        }
    }

    /**
     * Linear search by id, first match wins. Callers hold the monitor.
     */
    private SeenInfo findSeenInfo(String id) {
        for (SeenInfo info : seenInfos) {
            if (info.getId().equals(id)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Used for GCM handling.
     * Adds a gcm seen-info to the seen-list.
     * @param id The experience-id.
     */
    public final synchronized void addGcmSeenInfo(String id) {
        // An existing info of any kind is left as it is and nothing is saved. Listeners are
        // notified either way.
        if (findSeenInfo(id) == null) {
            SeenInfo info = new GCMSeenInfo(id, System.currentTimeMillis());
            seenInfos.add(info);
            save();
        }
        notifyListeners();
    }

    /**
     * Adds a list of new experiences to the seen-list.
     * @param experiences The new experiences.
     */
    public final void registerExperiences(List<Experience> experiences) {
        synchronized (this) {
            if (!experiences.isEmpty()) {
                // Taken before any add. On a fresh install (empty list), non-message experiences
                // start as seen, so only messages appear new. Later, every new experience starts
                // unseen.
                boolean isFreshInstall = seenInfos.isEmpty();
                for (Experience experience : experiences) {
                    addSeenInfo(experience.id, isFreshInstall && !experience.isMessage());
                    // Runs after each add. An existing GCM info blocks the add for its id and is
                    // then converted here if its experience exists, or dropped if not.
                    pruneAndConvert();
                }

                save();
                notifyListeners();
            }
        }
    }

    /**
     * Adds a seen-info to the seen-list.
     * @param id The id of the seen-object.
     * @param isSeen True if it has been viewed.
     */
    private synchronized void addSeenInfo(String id, boolean isSeen) {
        // Existing ids are left unchanged, so re-registering never resets the seen flag or the
        // arrival time.
        if (findSeenInfo(id) == null) {
            SeenInfo newInfo = new SeenInfo(id, isSeen, System.currentTimeMillis());
            seenInfos.add(newInfo);
        }
    }

    private void pruneAndConvert() {
        synchronized (this) {
            ListIterator<SeenInfo> it = seenInfos.listIterator();
            while (it.hasNext()) {
                SeenInfo info = it.next();
                // Only GCM infos are touched. The iterator's remove and set allow edits in place
                // during the loop.
                if (info instanceof GCMSeenInfo) {
                    if (ExperienceRepository.getInstance().getExperienceById(info.getId()) == null) {
                        it.remove();
                    } else {
                        final SeenInfo converted = ((GCMSeenInfo) info).convert();
                        it.set(converted);
                    }
                }
            }
        }
    }

    /**
     * Removes a list of experiences from the seen-list.
     * @param experiences The experiences to remove.
     */
    public final void removeExperiences(List<Experience> experiences) {
        synchronized (this) {
            // An empty list skips both save and notify.
            if (!experiences.isEmpty()) {
                for (Experience experience : experiences) {
                    removeSeenInfo(experience);
                }

                save();
                notifyListeners();
            }
        }
    }

    /**
     * Removes a seen-info from the seen-list.
     * @param experience The experience to remove.
     */
    private void removeSeenInfo(Experience experience) {
        // Removes every info carrying the experience's id, not only the first.
        synchronized (this) {
            Iterator<SeenInfo> iter = seenInfos.iterator();
            while (iter.hasNext()) {
                SeenInfo info = iter.next();
                if (info.getId().equals(experience.id)) {
                    iter.remove();
                }
            }
        }
    }

    /**
     * Registers a listener that will be notified at any changes in the seen-list.
     * @param listener The listener to add.
     */
    public final void addListener(SeenInfoListener listener) {
        listeners.add(listener);
    }

    /**
     * Unregisters a listener from the seen-list.
     * @param listener The listener to remove.
     */
    public final void removeListener(SeenInfoListener listener) {
        listeners.remove(listener);
    }

    /** @return arrived-time for experience if it exists, or -1 */
    public final synchronized long getArrivedTime(Experience experience) {
        SeenInfo seenInfo = findSeenInfo(experience.id);
        if (seenInfo != null) {
            return seenInfo.getArrivedTime();
        }
        return -1;
    }

    /**
     * Notifies all registered listeners that the seen-list has changed.
     */
    private void notifyListeners() {
        // Listeners always run later on the main thread, so they may already see changes made
        // after this call.
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new ListenerNotifier(this));
    }

    /**
     * Saves the seen-list to preferences.
     */
    private void save() {
        // Stored under "NewExperiences" in the shared settings file. apply() writes to disk
        // asynchronously.
        String json = new Gson().toJson(seenInfos);
        preferences.edit().putString("NewExperiences", json).apply();
    }

    /**
     * Loads the seen-list from preferences.
     */
    private synchronized void load() {
        // With no stored value, the list stays empty.
        String json = preferences.getString("NewExperiences", null);
        if (json != null) {
            try {
                Gson gson = new Gson();
                // The type token is needed because List<SeenInfo> is erased at runtime.
                List<SeenInfo> seen = gson.fromJson(json, new SeenInfoListType(this).getType());
                seenInfos.addAll(seen);
            } catch (Exception e) {
                new StringBuilder("Could not parse seen messages: ").append(e);
            }
        }
    }
}
