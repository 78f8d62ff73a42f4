/*
 * UI-thread task whose run body is empty, so posting it leaves the fragment unchanged.
 */
package com.velnenor.xhs.activities;

final class ExperienceFragmentNoOpRunnable implements Runnable {

    final ExperienceFragmentListener listener;

    ExperienceFragmentNoOpRunnable(ExperienceFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
    }
}
