/*
 * Models a notification scheduled for an experience, with an integer id taken from the
 * notification id string. getHashCode multiplies the string's hashCode by 4, and
 * getDismissNotification copies the notification with the cancel bit 1 set, so the copy gets its
 * own id. Building a HIGH-priority notification prefetches its image into the Fresco bitmap cache.
 * The static getNextScheduledDateToNotify overloads work out when to fire from a daily start and
 * end time: at the window start, immediately, or one day later. isValid reports whether every
 * field is non-null.
 */
package com.velnenor.xhs.experiencenewmodel.model;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.experiencenewmodel.ExperienceRepository;
import com.velnenor.xhs.util.date.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Holds all data extracted from a notification json.
 */
public class ScheduledNotification {
    private static final String TAG = ScheduledNotification.class.getSimpleName();

    /**
     * Integer id returned by getId and compared in equals, normally built by getHashCode; zero
     * makes getId recompute it.
     */
    private int mNotificationIdHash;
    private String mNotificationId;
    private Notification.Priority mNotificationPriority;
    private String mExperienceId;
    private boolean mCancel;
    private Date mNotifyDate;
    private Date mDismissDate;
    private String mTitle;
    private String mDescription;
    private String mLinkedExperience;
    private String mImageUrl;

    /**
     * Distinct flag bits, 1 and 2, OR'd into the id by getHashCodeForCancel and
     * getHashCodeForDismiss.
     */
    private static int mCancelHash = 1;
    private static int mDismissHash = 2;

    /**
     * The id is stored as given, not multiplied, and the string id stays empty. mImageUrl stays
     * null, so isValid is false for objects built here or by the String constructor.
     */
    public ScheduledNotification(int id) {
        this.mExperienceId = "";
        mNotificationPriority = Notification.Priority.DEFAULT;
        this.mNotificationId = "";
        this.mNotificationIdHash = id;
        this.mTitle = "";
        this.mNotifyDate = new Date();
        this.mDismissDate = new Date();
        this.mDescription = "";
        this.mCancel = false;
        this.mLinkedExperience = "";
    }

    public ScheduledNotification(String id) {
        this.mExperienceId = "";
        mNotificationPriority = Notification.Priority.DEFAULT;
        this.mNotificationId = id;
        this.mNotificationIdHash = getHashCode(mNotificationId);
        this.mTitle = "";
        this.mNotifyDate = new Date();
        this.mDismissDate = new Date();
        this.mDescription = "";
        this.mCancel = false;
        this.mLinkedExperience = "";
    }

    /**
     * The nine-argument constructor, which the JSON constructor and getDismissNotification both go
     * through. Only HIGH priority triggers the image prefetch; other priorities just store the
     * URL.
     */
    public ScheduledNotification(String experienceId, Notification.Priority notificationPriority, String notificationId, Date notifyDate, Date dismissDate, String title, String description, String linkedExperience, String image) {
        this.mExperienceId = experienceId;
        this.mNotificationPriority = notificationPriority;
        this.mNotificationId = notificationId;
        this.mNotificationIdHash = getHashCode(mNotificationId);
        this.mTitle = title;
        this.mNotifyDate = notifyDate;
        this.mDismissDate = dismissDate;
        this.mDescription = description;
        this.mCancel = false;
        this.mLinkedExperience = linkedExperience;
        mImageUrl = image;
        if (notificationPriority == Notification.Priority.HIGH) {
            addImageInCache(image);
        }
    }

    /**
     * Below constructor is used to create a notification from a notify json.
     */
    public ScheduledNotification(String notificationId, Notification.Priority notificationPriority, Date notifyDate, ServerJsonRepresentation serverJsonRepresentation){
        // Fields missing from the server representation pass through as null, which isValid then
        // reports.
        this(serverJsonRepresentation.experienceId, notificationPriority, notificationId, notifyDate, serverJsonRepresentation.dismissDate, serverJsonRepresentation.title, serverJsonRepresentation.description, serverJsonRepresentation.linkedExperience, serverJsonRepresentation.imageUrl);
    }

    public ScheduledNotification getDismissNotification() {
        // The copy goes through the full constructor, so a HIGH-priority copy requests the image
        // prefetch again.
        ScheduledNotification hash = new ScheduledNotification(mExperienceId, mNotificationPriority, mNotificationId, mNotifyDate, mDismissDate, mTitle, mDescription, mLinkedExperience, mImageUrl);
        hash.mCancel = true;
        // Overwrites the id the constructor just set, for example 20 becoming 21 for a hashCode of
        // 5.
        hash.mNotificationIdHash = getHashCodeForCancel(hash.mNotificationId);
        return hash;
    }
    /**
     * Example: a string whose hashCode is 5 gives 20, binary 10100. Multiplying by 4 wraps on
     * overflow and drops the two top bits, so two strings whose hashCodes differ only in those
     * bits get the same id. A null argument throws NullPointerException.
     */
    public int getHashCode(Object obj) {
        // Leaves the two low bits free for the cancel and dismiss flags.
        return obj.hashCode() * 4;
    }

    public int getHashCodeForCancel(Object obj) {
        return getHashCode(obj) | mCancelHash;
    }

    /**
     * Example: a hashCode of 5 gives 20 | 2 = 22, next to 20 for the plain id and 21 for the
     * cancel id.
     */
    public int getHashCodeForDismiss(Object obj) {
        return getHashCode(obj) | mDismissHash;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        final ScheduledNotification other = (ScheduledNotification) obj;
        // With a non-null experience id, equality needs both the same experience id and the same
        // integer id. The string id and dates are not compared.
        if (mExperienceId != null) {
            return mExperienceId.equals(other.mExperienceId) && this.mNotificationIdHash == other.mNotificationIdHash;
        }
        // When this experience id is null, any other notification whose experience id is also null
        // counts as equal, whatever its id.
        return other.mExperienceId == null;

    }

    public int getId() {
        // A stored id of zero (the int constructor given 0, or a string whose hashCode is 0, such
        // as "") is recomputed here. Example: a dismiss notification with an empty id returns 0 |
        // 1 = 1.
        if (mNotificationIdHash == 0) {
            return isDismissNotification() ? getHashCodeForCancel(mNotificationId) : getHashCode(mNotificationId);
        } else {
            return mNotificationIdHash;
        }
    }

    public String getExperienceId() {
        return mExperienceId;
    }

    public boolean isDismissNotification() {
        return mCancel;
    }

    public Date getDismissDate() {
        return mDismissDate;
    }

    /**
     * A notification counts as a probe when its title is one of the titles in
     * ExperienceRepository.probeTitles.
     */
    public boolean isProbe() {
        return ExperienceRepository.probeTitles.contains(getTitle());
    }

    public String getImage() {
        return mImageUrl;
    }
    public Notification.Priority getNotificationPriority(){
        return mNotificationPriority;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public Date getNotifyDate() {
        return mNotifyDate;
    }

    public String getLinkedExperience() {
        return mLinkedExperience;
    }


    /**
     * Returns the current time when either date is null.
     */
    public static Date getNextScheduledDateToNotify(Date actualDate, Date dismissDate) {
        Date scheduleDate = new Date();
        if (actualDate != null && dismissDate != null) {
            Date currentDate = new Date();

            // getRawOffset is the zone's standard offset and leaves out daylight saving, so during
            // DST the window is one hour off the local wall clock.
            final int offset = TimeZone.getDefault().getRawOffset();

            Date startNotificationDate = new Date(actualDate.getTime() + offset);
            // The window keeps the original length, dismissDate minus actualDate, so only the
            // start is shifted by the offset.
            Date endNotificationDate = new Date(startNotificationDate.getTime() + dismissDate.getTime() - actualDate.getTime());

            new StringBuilder().append("Now is                  ").append(currentDate).append(" window start time: ").append(startNotificationDate).append("  windows start end: ").append(endNotificationDate);

            // Example: start 08:00 and end 10:00 with a +1 h offset give the window 09:00 to
            // 11:00. At 07:00 the result is 09:00 today, at 10:00 it is now, and at 12:00 it is
            // 09:00 tomorrow.
            if (currentDate.getTime() <= startNotificationDate.getTime()) {
                scheduleDate = startNotificationDate;
                new StringBuilder().append("Rescheduled postponed   ").append(scheduleDate).append(" window start time: ").append(startNotificationDate).append("  windows start end: ").append(endNotificationDate);
            } else if (currentDate.getTime() >= startNotificationDate.getTime() && currentDate.getTime() <= endNotificationDate.getTime()) {
                scheduleDate = currentDate;
            } else {
                // The window has already closed, so the start is moved one calendar day later in
                // the default zone.
                Calendar cal = Calendar.getInstance();
                cal.setTime(startNotificationDate);
                cal.add(Calendar.DATE, 1);
                scheduleDate = cal.getTime();
                new StringBuilder().append("Rescheduled one day     ").append(scheduleDate).append(" window start time: ").append(startNotificationDate).append("  windows start end: ").append(endNotificationDate);
            }
        }
        return scheduleDate;
    }

    /**
     * The local start and end times are moved onto today with DateUtils.combineWithToday before the zone
     * offset is applied in the overload above.
     */
    public static Date getNextScheduledDateToNotify(Notification notification) {
        // The local start and end times are passed on unchanged, so the offset step in the
        // overload above is applied to them.
        Date actualUtcDate = notification.getLocalStartTime();
        Date dismissUtcDate = notification.getLocalEndTime();
        return getNextScheduledDateToNotify(DateUtils.combineWithToday(actualUtcDate), DateUtils.combineWithToday(dismissUtcDate));
    }

    /**
     * Prefetch only, for non-empty URLs and only after terms are accepted. The loaded bitmap
     * is not used here.
     */
    private void addImageInCache(String imageUrl) {
        if (imageUrl != null && !imageUrl.isEmpty() && SettingsManager.getInstance().hasAcceptedTerms()) {
            Fresco.getImagePipeline().prefetchToBitmapCache(ImageRequest.fromUri(imageUrl), null);
        }
    }

    /**
     * The image URL is part of the check, so notifications built by the int or String constructors
     * never pass.
     */
    public boolean isValid() {
        return mDismissDate != null && mNotifyDate != null && mTitle != null && mDescription != null && mExperienceId != null && mNotificationPriority != null && mNotificationId != null && mImageUrl != null;
    }

    /**
     * Non-static inner class, so an instance needs an enclosing ScheduledNotification. The JSON
     * constructor reads the package-private fields directly, while priority is reached only
     * through getPriority.
     */
    public class ServerJsonRepresentation {
        String experienceId;
        Date dismissDate;
        String title;
        String description;
        String linkedExperience;
        String imageUrl;
        private Notification.Priority priority;

        public String getExperienceId() {
            return experienceId;
        }

        public Date getDismissDate() {
            return dismissDate;
        }

        public Notification.Priority getPriority() {
            return priority;
        }
    }
}
