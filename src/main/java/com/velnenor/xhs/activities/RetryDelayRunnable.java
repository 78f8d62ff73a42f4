/*
 * Delayed retry of the version check that first uses up one of StartMenu's remaining retries.
 */
package com.velnenor.xhs.activities;

final class RetryDelayRunnable implements Runnable {
    final StartMenu menu;

    RetryDelayRunnable(StartMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void run() {
        menu.retryCount--;
        menu.checkForUpdate();
    }
}
