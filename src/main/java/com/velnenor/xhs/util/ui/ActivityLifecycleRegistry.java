package com.velnenor.xhs.util.ui;

import android.app.Activity;

/**
 * Counts the new-model screens that are resumed, so the app knows whether one of them is in
 * front.
 */
public final class ActivityLifecycleRegistry {
    private static ActivityLifecycleRegistry instance;
    private int resumedCount;

    private ActivityLifecycleRegistry() {
    }

    public static synchronized ActivityLifecycleRegistry getInstance() {
        if (instance == null) {
            instance = new ActivityLifecycleRegistry();
        }
        return instance;
    }

    public void onActivityResumed(Activity activity) {
        resumedCount++;
    }

    /**
     * Never below zero, so a pause without a resume does not hide a later one.
     */
    public void onActivityPaused(Activity activity) {
        if (resumedCount > 0) {
            resumedCount--;
        }
    }
}
