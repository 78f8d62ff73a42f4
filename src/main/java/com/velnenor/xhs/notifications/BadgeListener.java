package com.velnenor.xhs.notifications;

/**
 * Told when the unread badges may have changed.
 */
public interface BadgeListener {
    void onBadgeChanged();
}
