package com.velnenor.xhs.network.requests;

/**
 * Knows the new-model screen that is in front (registered on resume, unregistered on pause).
 */
public final class ActivityRegistry {
    private static ActivityRegistry instance;
    private ActivityListener current;
    private RegistryListener listener;

    private ActivityRegistry() {
    }

    public static synchronized ActivityRegistry getInstance() {
        if (instance == null) {
            instance = new ActivityRegistry();
        }
        return instance;
    }

    public void register(ActivityListener activity) {
        current = activity;
        notifyListener();
    }

    /**
     * Only the registered screen can unregister itself.
     */
    public void unregister(ActivityListener activity) {
        if (current == activity) {
            current = null;
            notifyListener();
        }
    }

    public void setListener(RegistryListener listener) {
        this.listener = listener;
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onActivityChanged(current);
        }
    }
}
