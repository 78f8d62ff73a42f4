/*
 * Keeps a lazily created, shared list of content listeners and tells each of them when content
 * changes; adding and removing lock on the registry.
 */
package com.velnenor.xhs.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens listening for new content.
 */
public final class ContentRegistry {

    private static ContentRegistry instance;

    private final List<ContentListener> listeners = new ArrayList<ContentListener>();

    private ContentRegistry() {
    }

    public static synchronized ContentRegistry getInstance() {
        if (instance == null) {
            instance = new ContentRegistry();
        }
        return instance;
    }

    public synchronized void register(ContentListener listener) {
        // A listener already present by equals is not added again, so it is told once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(ContentListener listener) {
        listeners.remove(listener);
    }

    /**
     * Tells every registered listener, on the caller's thread.
     */
    public void notifyContentChanged() {
        List<ContentListener> current;
        synchronized (this) {
            // The copy is taken under the lock and the listeners are called outside it, so a
            // listener may unregister during its callback.
            current = new ArrayList<ContentListener>(listeners);
        }
        for (ContentListener listener : current) {
            listener.onContentChanged();
        }
    }
}
