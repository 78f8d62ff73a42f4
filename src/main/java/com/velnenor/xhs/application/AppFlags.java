package com.velnenor.xhs.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Process-wide flags kept by following the lifecycle of the app's activities. The application
 * registers the single instance before any activity starts.
 */
public final class AppFlags implements Application.ActivityLifecycleCallbacks {

    private static final AppFlags instance = new AppFlags();

    /**
     * Activities created and not yet destroyed, and activities started and not yet stopped.
     */
    private int createdActivities;
    private int startedActivities;

    private AppFlags() {
    }

    static AppFlags getInstance() {
        return instance;
    }

    /**
     * True when the app was already running when the current activity was created, i.e. the
     * launch of this process has been passed and another of its activities is still alive. The
     * start screen then skips its start-up checks.
     */
    public static boolean isFirstLaunch() {
        return instance.createdActivities > 1;
    }

    /**
     * True while at least one activity of the app is started. Switching between two activities
     * keeps it true, because the next one starts before the previous one stops.
     */
    public static boolean isInForeground() {
        return instance.startedActivities > 0;
    }

    /**
     * Same as isInForeground: whether the user is in the app right now.
     */
    public static boolean isUserInApp() {
        return isInForeground();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        createdActivities++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        createdActivities--;
    }
}
