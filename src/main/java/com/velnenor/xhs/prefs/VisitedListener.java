/*
 * Called by markVisited, under its lock, after newly added ids are saved.
 */
package com.velnenor.xhs.prefs;

public interface VisitedListener {
    void onVisitedChanged();
}
