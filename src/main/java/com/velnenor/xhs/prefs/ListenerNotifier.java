/*
 * Posted to the main looper by SeenInfoTracker after each change, it calls onSeenChanged on every
 * listener registered with that tracker.
 */
package com.velnenor.xhs.prefs;

/**
 * Runnable that notifies the listeners of a SeenInfoTracker.
 */
final class ListenerNotifier implements Runnable {
    final SeenInfoTracker tracker;

    ListenerNotifier(SeenInfoTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        for (SeenInfoListener listener : tracker.listeners) {
            tracker.countUnviewed();
            listener.onSeenChanged();
        }
    }
}
