package com.velnenor.xhs.prefs;

/**
 * Interface for listening to changes in the seen-tracker.
 */
public interface SeenInfoListener {
    /**
     * Is called when the seen-tracker is changed.
     */
    void onSeenChanged();
}
