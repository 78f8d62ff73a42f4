/*
 * Compares two experience lists and turns the difference into analytics, seen-state updates, and
 * scheduled or cancelled notifications. processExperienceChanges diffs the lists through
 * NotificationDiff and reports added experiences. It then hides geofenced experiences whose
 * geofence has not been notified, registers and removes seen state, schedules and cancels
 * notifications, and cleans up stored settings. The singleton also writes the check state that
 * ExperiencesChangedListener reads on the next change, and it provides the separator for that
 * listener's timestamp history.
 */
package com.velnenor.xhs.util.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.model.NotificationSettings;
import com.velnenor.xhs.experiencemodel.model.ScheduledNotification;
import com.velnenor.xhs.experiencemodel.model.TermsAndConditionsAcceptedStorage;
import com.velnenor.xhs.geofence.GeofenceNotificationStore;
import com.velnenor.xhs.prefs.SeenInfoTracker;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;
import com.velnenor.xhs.util.analytics.internal.serializable.ExperienceInfo;
import com.velnenor.xhs.util.analytics.internal.serializable.ExperienceInfoList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PeriodicalContentChecker {
    static final String TAG = "n";
    /**
     * Joins and splits the stored history of check times. The formatted timestamps contain no
     * comma.
     */
    static final CharSequence separator = ",";
    private static PeriodicalContentChecker instance;

    private PeriodicalContentChecker() {}

    /**
     * Lazily creates the shared instance. The constructor is private, so this is the only way to
     * get one.
     */
    public static PeriodicalContentChecker getInstance() {
        if (instance == null) {
            instance = new PeriodicalContentChecker();
        }
        return instance;
    }

    /**
     * Stores the state of the last periodical content check.
     */
    final synchronized void savePeriodicalCheckState(
            final Context context,
            final String modelValue, final String lastServerUrl, final String lastCountry, final String lastLanguage) {
        // All four keys are written by one editor and applied together, so a later read sees them
        // as one set. synchronized serializes callers on this instance.
        SharedPreferences.Editor edit =
                context.getSharedPreferences("XperiaCEF_SettingsPrefs",
                                             Context.MODE_PRIVATE).edit();
        // The model value slot receives the repository's previous reply from
        // ExperiencesChangedListener, which hands it to ExperienceListParser on the next change.
        edit.putString("PeriodicalContentCheckModelValue", modelValue);
        edit.putString("PeriodicalContentCheckLastServerUrl", lastServerUrl);
        edit.putString("PeriodicalContentCheckLastCountry", lastCountry);
        edit.putString("PeriodicalContentCheckLastLanguage", lastLanguage);
        edit.apply();
    }

    /**
     * Takes the lists in the order newExperiences, oldExperiences and hands them to
     * NotificationDiff, whose added, removed and addedWithSettings lists drive every step below.
     */
    static void processExperienceChanges(List<Experience> newExperiences, List<Experience> oldExperiences) {
        NotificationDiff diff = new NotificationDiff(newExperiences, oldExperiences);
        new StringBuilder(" New experiences :").append(diff.added.size())
                .append(" Removed experiences :").append(diff.removed.size())
                .append(" Notification experiences :").append(diff.addedWithSettings.size());
        ArrayList<String> deliveredExperienceIds = new ArrayList<>();
        for (Experience experience : diff.added) {
            deliveredExperienceIds.add(experience.id);
        }
        // Delivery is logged only when something was added. The ids are joined by commas, for
        // example "a,b", with one id-version pair per experience in the set.
        if (deliveredExperienceIds.size() > 0) {
            ExperienceInfoList experienceInfoList = new ExperienceInfoList();
            for (Experience experience : diff.added) {
                experienceInfoList.addExperienceInfo(new ExperienceInfo(experience.id, experience.version));
            }
            InternalLogger.send("xl::experiences::delivered",
                    new LogData.Builder()
                            .with("experienceSet",
                                    experienceInfoList)
                            .with("experienceIds",
                                    TextUtils.join(",", deliveredExperienceIds))
                            .build());
        }

        // Geofenced experiences whose geofence has not been notified are left out of seen tracking
        // and notifications, so the user is not shown them yet.
        ArrayList<Experience> unhiddenOrCompletelyRemoved =
                filterGeofencedExperiences(diff.added);
        ArrayList<Experience> removedExperiences =
                filterGeofencedExperiences(diff.removed);

        SeenInfoTracker.getInstance().registerExperiences(unhiddenOrCompletelyRemoved);
        SeenInfoTracker.getInstance().removeExperiences(removedExperiences);

        List<Experience> addedWithSettings = filterGeofencedExperiences(diff.addedWithSettings);
        postNotifications(addedWithSettings, removedExperiences);

        // These clean-ups use the unfiltered removed list, so geofenced removals are also cleared
        // from settings and terms storage, unlike in the seen tracking above.
        SettingsManager.getInstance().removeResolvedExperiences(diff.removed);
        TermsAndConditionsAcceptedStorage.getInstance().removeObsoleteEntries(diff.removed);
    }

    private static void postNotifications(List<Experience> addedWithSettings,
                                          List<Experience> removedExperiences) {
        // Builds one notification per experience from its notification settings, module texts and
        // publish end date, using the experience id as the notification id.
        NotificationScheduler scheduler = NotificationScheduler.getInstance();
        List<ScheduledNotification> scheduledNotifications = new ArrayList<>();
        List<ScheduledNotification> notificationsToCancel = new ArrayList<>();
        for (Experience experience : addedWithSettings) {
            NotificationSettings notificationSettings = experience.settings.getNotificationSettings();
            ScheduledNotification notification = new ScheduledNotification(experience.id,
                    notificationSettings.getPriority(),
                    experience.id,
                    ScheduledNotification.getNextScheduledDateToNotify(notificationSettings),
                    experience.settings.getPublishEndDate(),
                    experience.module.getTitle(),
                    experience.module.getShortDescription(),
                    experience.getExperienceRefId(),
                    experience.module.getImageUrl());
            // Experiences whose notification hash is in the seen list are skipped, so a
            // notification once shown is not scheduled again after a later change.
            boolean notificationHasBeenSeen =
                    NotificationScheduler.getInstance().isNotificationSeen(notification.getHashedNotificationId());
            if (!notificationHasBeenSeen) {
                new StringBuilder("Adding: ").append(experience.module.getTitle());
                scheduledNotifications.add(notification);
            }
        }
        // Removed experiences become id-only stubs, which cancelPendingNotifications matches to
        // stored entries by hash.
        for (Experience experience : removedExperiences) {
            new StringBuilder("Removing ").append(experience.module.getTitle());
            notificationsToCancel.add(new ScheduledNotification(experience.id));
        }
        // Scheduling runs before cancelling, so a hash present in both lists ends up cancelled.
        scheduler.scheduleNotifications(scheduledNotifications);
        scheduler.cancelPendingNotifications(notificationsToCancel);
        new StringBuilder("Posted ").append(addedWithSettings.size()).append(" notification experiences");
    }


    /**
     * Works on a copy, so the diff's own lists stay unchanged. An experience counts as geofenced
     * only when it has a non-null geofence set with at least one geofence; non-geofenced ones
     * always stay.
     */
    private static ArrayList<Experience> filterGeofencedExperiences(ArrayList<Experience> experiences) {
        ArrayList<Experience> unhiddenExperiences = new ArrayList<>(experiences);
        Iterator<Experience> ite = unhiddenExperiences.iterator();
        while (ite.hasNext()) {
            Experience experience = ite.next();
            boolean isGeofenced = experience.settings.getGeoFences() != null &&
                    !experience.settings.getGeoFences().getGeoFences().isEmpty();
            if (isGeofenced && !GeofenceNotificationStore.getInstance().containsGeofence(experience.id)) {
                new StringBuilder("Experience is geofenced and has not been notified, don't disturb user. Id is: ")
                        .append(experience.id).append(" title is: ").append(experience.module.getTitle());
                ite.remove();
            }
        }
        return unhiddenExperiences;
    }
}
