package com.velnenor.xhs.network.requests;

/**
 * Told when the screen in front changes; null when none is.
 */
public interface RegistryListener {
    void onActivityChanged(ActivityListener activity);
}
