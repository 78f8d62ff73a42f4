package com.velnenor.xhs.activities.newmodel;

import com.velnenor.xhs.notifications.BadgeListener;

/**
 * Tells the list fragment that the unread badges changed.
 */
final class FragmentBadgeListener implements BadgeListener {
    private final BaseListFragmentNewModel fragment;

    FragmentBadgeListener(BaseListFragmentNewModel fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBadgeChanged() {
        fragment.onBadgeChanged();
    }
}
