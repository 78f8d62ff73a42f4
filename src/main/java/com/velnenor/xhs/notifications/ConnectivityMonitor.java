package com.velnenor.xhs.notifications;

import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencemodel.model.SeenInfo;
import com.velnenor.xhs.experiencenewmodel.model.Category;
import com.velnenor.xhs.prefs.SeenInfoTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Unread counts for the new-model screens, as the app's SeenInfoTracker keeps them.
 */
public final class ConnectivityMonitor {
    private static ConnectivityMonitor instance;

    private ConnectivityMonitor() {
    }

    public static synchronized ConnectivityMonitor getInstance() {
        if (instance == null) {
            instance = new ConnectivityMonitor();
        }
        return instance;
    }

    public void addListener(ConnectivityListener listener) {
        SeenInfoTracker.getInstance().addListener(listener);
    }

    public void removeListener(ConnectivityListener listener) {
        SeenInfoTracker.getInstance().removeListener(listener);
    }

    /**
     * The experiences the user has now seen in a list no longer count as unread. Only a change is
     * stored, since every store tells the badge listeners, which call this again.
     */
    public void update(List<Experience> experiences) {
        SeenInfoTracker tracker = SeenInfoTracker.getInstance();
        List<String> ids = new ArrayList<String>();
        for (Experience experience : experiences) {
            ids.add(experience.id);
        }
        synchronized (tracker) {
            for (SeenInfo info : tracker.seenInfos) {
                if (info.isViewed()) {
                    ids.remove(info.getId());
                }
            }
        }
        if (!ids.isEmpty()) {
            tracker.markSeenIds(ids);
        }
    }

    /**
     * Unread experiences of the category of the same name in the app's model (the screens ask for
     * MESSAGES).
     */
    public int getUnreadCount(Category category) {
        return SeenInfoTracker.getInstance().countUnviewedIn(
                com.velnenor.xhs.experiencemodel.model.Category.valueOf(category.name()));
    }
}
