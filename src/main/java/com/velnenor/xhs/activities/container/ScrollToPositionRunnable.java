package com.velnenor.xhs.activities.container;

/**
 * Scrolls the group list to the child the group was opened for.
 */
final class ScrollToPositionRunnable implements Runnable {

    private final GroupPortraitFragment fragment;
    private final int position;

    ScrollToPositionRunnable(GroupPortraitFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.listView.smoothScrollToPosition(position);
    }
}
