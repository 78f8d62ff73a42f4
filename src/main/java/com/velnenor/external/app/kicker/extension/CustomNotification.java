package com.velnenor.external.app.kicker.extension;

import java.text.SimpleDateFormat;

/**
 * Class representing one custom notification.
 */
public class CustomNotification {
    /**
     * The title of the notification.
     */
    private String mTitle;
    /**
     * The message for the notification.
     */
    private String mMessage;
    /**
     * When the notification was created.
     */
    private long mTimeStamp;
    /**
     * The profile image involved.
     */
    private String mProfileImage;
    /**
     * Sender id.
     */
    private String mId;
    /**
     * Has it been read or not.
     */
    private String mReadStatus;

    /**
     * Getter for notification title.
     * @return the title of the notification.
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * Setter for notification title.
     * @param title the title of the notification.
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Getter for notification message.
     * @return the message of the notification.
     */
    public String getMessage() {
        return mMessage;
    }

    /**
     * Setter for notification message.
     * @param message the message for the notification.
     */
    public void setMessage(String message) {
        mMessage = message;
    }

    /**
     * Getter for time stamp.
     * @return the time for the notification.
     */
    public String getTimeStamp() {
        // Only hour and minute in 24-hour form, in the default time zone. The date is dropped, so
        // 13:05 yesterday and 13:05 today look the same. A new formatter is built per call, so no
        // SimpleDateFormat instance is shared.
        return new SimpleDateFormat("HH:mm").format(mTimeStamp);
    }

    /**
     * Setter for notification time stamp.
     * @param timeStamp the time and date the notification was created.
     */
    public void setTimeStamp(long timeStamp) {
        // Milliseconds since the epoch, as SimpleDateFormat reads a Long in getTimeStamp.
        mTimeStamp = timeStamp;
    }

    /**
     * Getter for profile image.
     * @return the profile image for the notification.
     */
    public String getProfileImage() {
        return mProfileImage;
    }

    /**
     * Setter for notification profile image.
     * @param profileImage the profile image for the notification.
     */
    public void setProfileImage(String profileImage) {
        mProfileImage = profileImage;
    }

    /**
     * Getter for notification ID.
     * @return the unique ID for the sender.
     */
    public String getId() {
        return mId;
    }

    /**
     * Setter for notification ID.
     * @param id a unique ID for the sender.
     */
    public void setId(String id) {
        // Filled from the friend_key column and passed to markAsRead, so it must match that
        // column.
        mId = id;
    }

    /**
     * Is the notification read or not.
     * @return if it has been read or not.
     */
    public String getReadStatus() {
        return mReadStatus;
    }

    /**
     * Setter for read status of notification.
     * @param readStatus the status of the notification
     */
    public void setReadStatus(String readStatus) {
        // Kept as a string: "0" counts as unread when loading, and "1" is set once a notification
        // is shown by swiping.
        mReadStatus = readStatus;
    }
}
