/*
 * Runs on the Timer's background thread at each tick and hands the indicator update to the UI
 * thread through ProgressUpdater, since views may only be changed there.
 */
package com.velnenor.xhs.fragments;

import android.app.Activity;

import com.velnenor.xhs.widget.ViewIndicator;

import java.util.Timer;
import java.util.TimerTask;

final class ProgressTimerTask extends TimerTask {
    final WelcomeBackFragment fragment;
    final ViewIndicator indicator;
    final Timer timer;

    ProgressTimerTask(WelcomeBackFragment fragment, ViewIndicator indicator, Timer timer) {
        this.fragment = fragment;
        this.indicator = indicator;
        this.timer = timer;
    }

    @Override
    public void run() {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ProgressUpdater(this));
        } else {
            // A fragment with no activity is detached, so the timer is stopped instead of ticking
            // on.
            timer.cancel();
        }
    }
}
