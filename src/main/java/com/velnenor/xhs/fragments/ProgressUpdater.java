package com.velnenor.xhs.fragments;

final class ProgressUpdater implements Runnable {
    final ProgressTimerTask task;

    ProgressUpdater(ProgressTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!task.fragment.paused) {
            // Wraps the index into the page range: with 3 pages it cycles 0, 1, 2, 0. mPageCount
            // must be above zero or the modulo throws.
            task.fragment.stateIndex = task.fragment.stateIndex % task.indicator.mPageCount;
            task.indicator.setState(task.fragment.stateIndex);
            task.fragment.stateIndex++;
        }
    }
}
