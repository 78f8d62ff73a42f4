/*
 * Keeps the ids of visited experiences in memory and mirrors them to preferences as one
 * comma-separated string; marking an experience visited also marks the messages that refer to it,
 * then notifies listeners.
 */
package com.velnenor.xhs.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VisitedExperiences {

    private static VisitedExperiences instance;
    private final List<String> visited = new ArrayList<>();
    /**
     * Copy-on-write, so a listener may add or remove listeners during onVisitedChanged without
     * breaking the loop.
     */
    private final List<VisitedListener> listeners = new CopyOnWriteArrayList<>();
    private final SharedPreferences preferences;

    private VisitedExperiences(Context context) {
        preferences = context.getSharedPreferences(
                "XperiaCEF_SettingsPrefs",
                Context.MODE_PRIVATE);
        load();
    }

    public static synchronized VisitedExperiences getInstance(Context context) {
        if (instance == null) {
            instance = new VisitedExperiences(context);
        }
        return instance;
    }

    public final synchronized boolean contains(String id) {
        return visited.contains(id);
    }

    public final boolean hasVisited() {
        synchronized (this) {
            return visited.size() > 0;
        }
    }

    /**
     * Replaces the whole set and saves, but notifies no listeners.
     */
    public final synchronized void setVisited(List<String> ids) {
        visited.clear();
        visited.addAll(ids);
        save();
    }

    public final void markVisited(String id) {
        synchronized (this) {
            // Messages whose experienceRefId equals id are marked too; for example, visiting "e1"
            // also adds a message that references "e1".
            List<Experience> messages = ExperienceRepository.getInstance().getMessages();

            boolean isChanged = false;
            if (!visited.contains(id)) {
                visited.add(id);
                isChanged = true;
            }
            for (Experience experience : messages) {
                if (id.equals(experience.getExperienceRefId()) && !visited.contains(experience.id)) {
                    visited.add(experience.id);
                    isChanged = true;
                }
            }
            // Saving and notification happen only when at least one id was new, so repeat visits
            // cost nothing.
            if (isChanged) {
                save();
                for (VisitedListener listener : listeners) {
                    // Listeners run on the caller's thread while this object's lock is held.
                    listener.onVisitedChanged();
                }
            }
        }
    }

    public final void addListener(VisitedListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(VisitedListener listener) {
        listeners.remove(listener);
    }

    private void save() {
        String content = join(visited);
        preferences.edit().putString("VisitedExperiences", content).apply();
    }

    private synchronized void load() {
        String content = preferences.getString("VisitedExperiences", null);
        visited.clear();
        // Whatever parse returns is copied into the growable list, so the fixed-size list from
        // Arrays.asList is never modified directly.
        visited.addAll(parse(content));
    }

    private List<String> parse(String serialized) {
        synchronized (this) {
            if (serialized == null || serialized.isEmpty()) {
                return new ArrayList<>();
            }
            // Each id must be free of commas to round-trip; for example, "a,b" yields ["a","b"],
            // and split drops trailing empty pieces.
            String[] ids = serialized.split(",");
            return Arrays.asList(ids);
        }
    }

    private String join(List<String> ids) {
        synchronized (this) {
            // For example, ["a","b","c"] gives "a,b,c"; an empty list gives "", which parse reads
            // back as no ids.
            if (ids.size() > 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(ids.get(0));
                for (int i = 1; i < ids.size(); ++i) {
                    sb.append(",");
                    sb.append(ids.get(i));
                }
                return sb.toString();
            }
        }
        return "";
    }
}
