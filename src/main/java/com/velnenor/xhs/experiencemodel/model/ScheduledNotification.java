/*
 * Models one scheduled notification for an experience and the copy that cancels it, and works out
 * when such a notification should fire. The constructors fill the fields directly, from a
 * ServerJsonRepresentation, or from a bare hashed ID. Each one that takes a notification ID
 * derives mHashedNotificationId from it with the low two bits cleared, so getDismissNotification
 * can mark its copy by setting the lowest bit. equals and hashCode key on the experience ID
 * together with that hashed ID, so a notification and its cancel copy are distinct. The static
 * getNextScheduledDateToNotify methods turn a daily time window into a fire date with a random
 * spread.
 */
package com.velnenor.xhs.experiencemodel.model;

import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.service.clientconfig.ClientConfig;
import com.velnenor.xhs.util.date.DateUtils;

import java.util.Date;

/**
 * This class represents a ScheduledNotification.
 */
public class ScheduledNotification {
    private static final String TAG = ScheduledNotification.class.getSimpleName();

    /**
     * This is 86,400,000 ms; the int product fits below Integer.MAX_VALUE before it is widened to
     * long.
     */
    private static final long ONE_DAY_IN_MILLIS = 24 * 60 * 60 * 1000;

    /**
     * OR-ed into the base hash by getHashCodeForCancel; getHashCode leaves bits 0 and 1 free for
     * these flags.
     */
    private static final int mCancelHash = 1; // makes the last bit 1
    /**
     * OR-ed in by getHashCodeForDismiss, so a dismiss ID differs from both the base ID and the
     * cancel ID of the same notification ID.
     */
    private static final int mDismissHash = 2; // makes the second last bit 1

    private String mExperienceId;
    private NotificationSettings.Priority mNotificationPriority;
    private String mNotificationId;
    /**
     * Integer form of the notification ID; equals and hashCode compare this value rather than
     * mNotificationId.
     */
    private int mHashedNotificationId;
    private String mTitle;
    private String mDescription;
    private String mLinkedExperience;
    private Date mNotifyDate;
    private Date mDismissDate;
    private String mImageUrl;

    /**
     * Set to true only on copies made by getDismissNotification; isDismissNotification reports it,
     * and getHashedNotificationId uses it to choose the cancel bit.
     */
    private boolean mCancel;

    /**
     * The notification ID equals the experience ID, both dates are the construction time, and
     * strings are empty rather than null, so isValid holds whenever experienceId is non-null. A
     * null experienceId throws, because getHashCode calls hashCode on it.
     */
    public ScheduledNotification(final String experienceId) {
        mExperienceId = experienceId;
        mNotificationPriority = NotificationSettings.Priority.DEFAULT;
        mNotificationId = experienceId;
        mHashedNotificationId = getHashCode(mNotificationId);
        mTitle = "";
        mNotifyDate = new Date();
        mDismissDate = new Date();
        mDescription = "";
        mCancel = false;
        mLinkedExperience = "";
        mImageUrl = "";
    }

    /**
     * Wraps an existing hashed ID with empty string fields, so this instance equals another only
     * if that one also has an empty experience ID and the same hashed ID.
     */
    public ScheduledNotification(int hashedNotificationId) {
        mExperienceId = "";
        mNotificationPriority = NotificationSettings.Priority.DEFAULT;
        mNotificationId = "";
        mHashedNotificationId = hashedNotificationId;
        mTitle = "";
        mNotifyDate = new Date();
        mDismissDate = new Date();
        mDescription = "";
        mCancel = false;
        mLinkedExperience = "";
        mImageUrl = "";
    }

    /**
     * Creates a new notification with notification ID equal to experience ID.
     *
     * @param serverRepresentation A serverRepresentation
     * @param notifyDate           The notifyDate
     */
    public ScheduledNotification(ServerJsonRepresentation serverRepresentation, Date notifyDate) {
        // Priority and every field except the notify date come from the representation; its
        // experienceId must be non-null because it is hashed as the notification ID.
        this(serverRepresentation.experienceId, serverRepresentation.priority, serverRepresentation.experienceId, notifyDate, serverRepresentation.dismissDate, serverRepresentation.title, serverRepresentation.description, serverRepresentation.linkedExperience, serverRepresentation.imageUrl);
    }

    /**
     * Same as the constructor above, but the caller's priority replaces the representation's.
     */
    public ScheduledNotification(ServerJsonRepresentation serverRepresentation, final NotificationSettings.Priority priority, final Date notifyDate) {
        this(serverRepresentation.experienceId, priority, serverRepresentation.experienceId, notifyDate, serverRepresentation.dismissDate, serverRepresentation.title, serverRepresentation.description, serverRepresentation.linkedExperience, serverRepresentation.imageUrl);
    }

    /**
     * Lets several notifications share one experience: a different notificationId normally gives a
     * different hashed ID, and so a different equals identity.
     */
    public ScheduledNotification(ServerJsonRepresentation serverRepresentation, String notificationId, final NotificationSettings.Priority priority, final Date notifyDate) {
        this(serverRepresentation.experienceId, priority, notificationId, notifyDate, serverRepresentation.dismissDate, serverRepresentation.title, serverRepresentation.description, serverRepresentation.linkedExperience, serverRepresentation.imageUrl);
    }

    /**
     * Main constructor that the others delegate to. notificationId must be non-null because
     * getHashCode dereferences it; the other arguments are stored as given and are checked only by
     * isValid.
     */
    public ScheduledNotification(String experienceId, final NotificationSettings.Priority priority, String notificationId, final Date notifyDate, final Date dismissDate, final String title, final String description, String linkedExperiences, String imageUrl) {
        mExperienceId = experienceId;
        mNotificationPriority = priority;
        mNotificationId = notificationId;
        mHashedNotificationId = getHashCode(mNotificationId);
        mTitle = title;
        mNotifyDate = notifyDate;
        mDismissDate = dismissDate;
        mDescription = description;
        mCancel = false;
        mLinkedExperience = linkedExperiences;
        mImageUrl = imageUrl;
    }

    /**
     * Returns a dismiss notification.
     *
     * @return the dismiss {@link com.velnenor.xhs.experiencemodel.model.ScheduledNotification}.
     */
    public ScheduledNotification getDismissNotification() {
        // The copy keeps every field, including the same Date instances, so changing a date
        // through one object changes it in both.
        final ScheduledNotification scheduledNotification = new ScheduledNotification(this.mExperienceId, this.mNotificationPriority, this.mNotificationId, this.mNotifyDate, this.mDismissDate, this.mTitle, this.mDescription, this.mLinkedExperience, this.mImageUrl);
        scheduledNotification.mCancel = true;
        // Hashing the same notification ID with the cancel bit ties the copy to the original: an
        // ID whose hashCode is 5 gives 20 for the original and 21 for the copy.
        scheduledNotification.mHashedNotificationId = getHashCodeForCancel(scheduledNotification.mNotificationId);
        return scheduledNotification;
    }

    public int getHashCode(Object o) {
        // Multiplying by 4 shifts the value left two bits, so bits 0 and 1 are always zero, even
        // when the product overflows int and wraps.
        return o.hashCode() * 4;
    }

    public int getHashCodeForCancel(Object o) {
        // Example: hashCode 5 gives 20, and 20 | 1 = 21.
        return getHashCode(o) | mCancelHash;
    }

    public int getHashCodeForDismiss(Object o) {
        // Example: hashCode 5 gives 20, and 20 | 2 = 22.
        return getHashCode(o) | mDismissHash;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        final ScheduledNotification that = (ScheduledNotification) other;

        // With a non-null experience ID, both it and the hashed ID must match. With a null one,
        // any other instance with a null experience ID is equal, whatever its hashed ID.
        if (mExperienceId != null) {
            return mExperienceId.equals(that.mExperienceId) && mHashedNotificationId == that.mHashedNotificationId;
        } else {
            return that.mExperienceId == null;
        }
    }

    @Override
    public int hashCode() {
        // Consistent with equals: every instance with a null experience ID hashes to 0, and
        // otherwise both compared fields feed the result.
        return mExperienceId != null ? 31 * mExperienceId.hashCode() + mHashedNotificationId : 0;
    }

    public int getHashedNotificationId() {
        int hashCode = mHashedNotificationId;
        // A stored 0 is recomputed from mNotificationId, adding the cancel bit when mCancel is
        // set. For the empty ID left by the int constructor, whose hashCode is 0, a non-cancel
        // result stays 0.
        if (hashCode == 0) {
            if (isDismissNotification()) {
                hashCode = getHashCodeForCancel(mNotificationId);
            } else {
                hashCode = getHashCode(mNotificationId);
            }
        }
        return hashCode;
    }

    /**
     * Gets the experience ID for the ScheduledNotification.
     *
     * @return The ID of the experience that this notification was intended to notify the user of.
     */
    public String getExperienceId() {
        return mExperienceId;
    }

    /**
     * Gets the notification ID for the ScheduledNotification.
     *
     * @return The notification ID of the ScheduledNotification.
     */
    public String getNotificationId() {
        return mNotificationId;
    }

    /**
     * Checks if this is a cancel ScheduledNotification, as created by {@link #getDismissNotification()}.
     * The cancel notification has the same notification ID as the notification it cancels.
     *
     * @return true if the id notification is a cancel ScheduledNotification.
     */
    public boolean isDismissNotification() {
        return mCancel;
    }

    /**
     * Gets the dismiss date for the ScheduledNotification.
     *
     * @return The date the notification should be canceled.
     */
    public Date getDismissDate() {
        return mDismissDate;
    }

    /**
     * Describes if the notification is a probe.
     *
     * @return the probe status
     */
    public boolean isProbe() {
        return ExperienceRepository.knownHashes.contains(getTitle());
    }

    /**
     * @return The image url for the notification
     */
    public String getImage() {
        return mImageUrl;
    }

    /**
     * Gets the {@link NotificationSettings.Priority} for the ScheduledNotification.
     *
     * @return The {@link com.velnenor.xhs.experiencemodel.model.NotificationSettings.Priority} of the ScheduledNotification
     */
    public NotificationSettings.Priority getNotificationPriority() {
        return mNotificationPriority;
    }

    /**
     * Gets the title for the ScheduledNotification.
     *
     * @return The title of the ScheduledNotification.
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * Gets the description for the ScheduledNotification.
     *
     * @return The description of the ScheduledNotification.
     */
    public String getDescription() {
        return mDescription;
    }

    public Date getNotifyDate() {
        return mNotifyDate;
    }

    public String getLinkedExperience() {
        return mLinkedExperience;
    }

    private static Date addRandomTimeToNotifyDate(final Date theDate) {
        return addRandomTimeToNotifyDate(theDate.getTime());
    }

    private static Date addRandomTimeToNotifyDate(final long theDateInMilliSec) {
        // Math.random returns a value in [0, 1), so the offset runs from 0 up to, but not
        // including, the configured maximum. For example, 0.25 of 3,600,000 ms adds 900,000 ms,
        // truncated to whole milliseconds.
        final double randomFraction = Math.random();
        final double maxTimeSpreadInMS = ClientConfig.getInstance().getMaximumRandomRescheduleMillis();
        return new Date(theDateInMilliSec + (long) (randomFraction * maxTimeSpreadInMS));
    }

    public static Date getNextScheduledDateToNotify(final Date startTime, final Date endTime) {
        // If either bound is null, the window is ignored and the current time is returned
        // unchanged.
        Date theDate = DateUtils.now();
        if (startTime != null && endTime != null) {
            Date now = theDate;
            new StringBuilder("Now is ").append(now).append(" time window start: ").append(startTime).append("  time window end: ").append(endTime);
            // For a 09:00–17:00 window: at 07:00 the result is 09:00 today plus a random offset;
            // at 12:00 it is now, with no offset; at 20:00 it is 09:00 the next day plus a random
            // offset.
            if (startTime.after(now)) {
                theDate = addRandomTimeToNotifyDate(startTime);
                new StringBuilder("Scheduling when time window starts (plus random time): ").append(theDate);
            } else if (startTime.before(now) && endTime.after(now)) {
                new StringBuilder("Scheduling now: ").append(theDate);
            } else {
                // Reached when the window has ended, or when now equals either bound, because
                // before and after are both strict comparisons.
                theDate = addRandomTimeToNotifyDate(startTime.getTime() + ONE_DAY_IN_MILLIS);
                new StringBuilder("Scheduling when time window starts tomorrow (plus random time): ").append(theDate);
            }
        }
        return theDate;
    }

    public static Date getNextScheduledDateToNotify(NotificationSettings notificationSettings) {

        // Both local times go through DateUtils.combineWithToday before the window logic above
        // runs.
        return getNextScheduledDateToNotify(DateUtils.combineWithToday(notificationSettings.getLocalStartTime()), DateUtils.combineWithToday(notificationSettings.getLocalEndTime()));

    }

    /**
     * Checks if the ScheduledNotification is valid.
     *
     * @return true if the all variables are valid.
     */
    public boolean isValid() {
        // mLinkedExperience is the only reference field not checked, so a null linked experience
        // still counts as valid.
        return mDismissDate != null && mNotifyDate != null && mTitle != null && mDescription != null && mExperienceId != null && mNotificationPriority != null && mNotificationId != null && mImageUrl != null;
    }

    /**
     * A pair of local start and end times; isValid requires both to be set.
     */
    public static class StartAndEndDateJsonRepresentation {
        private Date localStartTime;
        private Date localEndTime;
        final ScheduledNotification owner;

        public StartAndEndDateJsonRepresentation(final ScheduledNotification scheduledNotification) {
            owner = scheduledNotification;
        }

        public Date getLocalStartTime() {
            return localStartTime;
        }

        public Date getLocalEndTime() {
            return localEndTime;
        }

        public boolean isValid() {
            return localStartTime != null && localEndTime != null;
        }

        @Override
        public String toString() {
            return "localStartTime:" + this.localStartTime + " localEndTime:" + this.localEndTime;
        }
    }

    /**
     * Supplies the values for the constructors above, which read these package-private fields
     * directly; experienceId also serves as the default notification ID.
     */
    public static class ServerJsonRepresentation {
        String experienceId;
        NotificationSettings.Priority priority;
        Date dismissDate;
        String title;
        String description;
        String linkedExperience;
        String imageUrl;

        final ScheduledNotification owner;

        public ServerJsonRepresentation(final ScheduledNotification scheduledNotification) {
            owner = scheduledNotification;
        }

        public String getExperienceId() {
            return experienceId;
        }

        public Date getDismissDate() {
            return dismissDate;
        }

        /**
         * Checks if all the fields are parsed from the json without any errors
         *
         * @return True if everything was parsed successfully else false
         */
        public boolean isValid() {
            // Requires all seven fields, including linkedExperience, which
            // ScheduledNotification.isValid does not check.
            return experienceId != null && priority != null && dismissDate != null && title != null && description != null && linkedExperience != null && imageUrl != null;
        }

        @Override
        public String toString() {
            return "experienceId:" + this.experienceId + " priority:" + this.priority + " dismissDate:" + this.dismissDate + " title:" + this.title + " description:" + this.description + " linkedExperience:" + this.linkedExperience + " imageUrl:" + this.imageUrl;
        }
    }
}
