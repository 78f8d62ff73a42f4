/*
 * UI-thread task with an empty run body, so posting it changes nothing in the fragment.
 */
package com.velnenor.xhs.activities;

final class FragmentConfigNoOpRunnable implements Runnable {
    final FragmentConfigListener listener;

    FragmentConfigNoOpRunnable(FragmentConfigListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
    }
}
