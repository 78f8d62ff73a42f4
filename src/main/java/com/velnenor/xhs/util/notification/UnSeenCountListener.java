package com.velnenor.xhs.util.notification;

import com.velnenor.xhs.experiencemodel.model.Category;
import com.velnenor.xhs.experiencemodel.model.NotificationStatus;
import com.velnenor.xhs.prefs.SeenInfoListener;
import com.velnenor.xhs.prefs.SeenInfoTracker;
import com.velnenor.xhs.util.date.BadgeUpdater;

/**
 * Any change in seen state makes NotificationPoster post again with a null argument, leaving the
 * content to the poster, and updates the launcher badge.
 */
public final class UnSeenCountListener implements SeenInfoListener {
    final PeriodicalContentChecker checker;

    public UnSeenCountListener(PeriodicalContentChecker periodicalContentChecker) {
        checker = periodicalContentChecker;
    }

    @Override
    public final void onSeenChanged() {
        String TAG = PeriodicalContentChecker.TAG;
        StringBuilder append =
                new StringBuilder().append("onNumberOfUnSeenExperienceChanged ").append(
                        NotificationStatus.getInstance().getDefaultPriorityNotificationsSize()).append(
                        " ").append(
                        SeenInfoTracker.getInstance().countUnviewedIn(Category.MESSAGES));
        NotificationPoster.getInstance().postNotification(null);
        // The launcher badge shows the same count of unviewed messages.
        BadgeUpdater.updateBadge();
    }
}
