package com.velnenor.external.app.kicker.view;

import com.velnenor.external.app.kicker.model.GroupNotificationData;

import java.util.List;

/**
 * Shows the user's unread group notifications.
 */
public interface NotificationListener {

    void showNotifications(List<GroupNotificationData> notifications);
}
