/*
 * Runs on the UI thread and asks the fragment's subclass to rebuild its shown content through
 * refreshContent.
 */
package com.velnenor.xhs.activities;

final class ExperienceListChangeRunnable implements Runnable {

    final ExperienceListChangeListener listener;

    ExperienceListChangeRunnable(ExperienceListChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.fragment.refreshContent();
    }
}
