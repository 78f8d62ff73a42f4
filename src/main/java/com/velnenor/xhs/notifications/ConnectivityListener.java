package com.velnenor.xhs.notifications;

import com.velnenor.xhs.prefs.SeenInfoListener;

/**
 * Told by ConnectivityMonitor when the unread counts may have changed.
 */
public interface ConnectivityListener extends SeenInfoListener {
}
