package com.velnenor.xhs.notifications;

import android.content.Context;

import com.velnenor.xhs.prefs.SeenInfoListener;
import com.velnenor.xhs.prefs.SeenInfoTracker;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The experiences the user already knows (kept by SeenInfoTracker) and the badge listeners told
 * when that changes.
 */
public final class ListenerRegistry implements SeenInfoListener {
    private static ListenerRegistry instance;

    public final List<BadgeListener> listeners = new CopyOnWriteArrayList<BadgeListener>();

    private ListenerRegistry() {
        SeenInfoTracker.getInstance().addListener(this);
    }

    public static synchronized ListenerRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new ListenerRegistry();
        }
        return instance;
    }

    public boolean hasKnownExperiences() {
        return !SeenInfoTracker.getInstance().seenInfos.isEmpty();
    }

    /**
     * The experiences count as seen, so they get no unread badge.
     */
    public void setKnownExperiences(List<String> ids) {
        SeenInfoTracker.getInstance().markSeenIds(ids);
    }

    @Override
    public void onSeenChanged() {
        for (BadgeListener listener : listeners) {
            listener.onBadgeChanged();
        }
    }
}
