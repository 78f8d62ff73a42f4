/*
 * Shows one notification at a time from the manager's shared circular list, as a one-row list view
 * plus an "n/total" position label. Swipes move the list's current index forward or back, resend
 * the row, update the label and mark the shown notification read in storage and in memory. Because
 * the list and its index belong to the manager, a newly created details control starts at the
 * notification last shown.
 */
package com.velnenor.external.app.kicker.extension;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sonyericsson.extras.liveware.extension.util.control.ControlListItem;
import com.sonyericsson.xhs.R;

/**
 * Representing one custom notification details.
 *
 */
public class CustomNotificationDetails extends ManagedControlExtension {

    /**
     * The list with all the notifications.
     */
    private CircularArrayList mList = new CircularArrayList();

    /**
     * Create CustomNotificationDetails object.
     *
     * @param context          The context.
     * @param hostAppPackageName Package name of host application.
     * @param controlManager   Manager of this control.
     * @param intent           The intent.
     */
    public CustomNotificationDetails(final Context context, final String hostAppPackageName,
            final ControlManagerSmartWatch2 controlManager, final Intent intent) {
        super(context, hostAppPackageName, controlManager, intent);
        // The field's own empty list is replaced by the manager's list, so index changes made here
        // are seen by every other user of it.
        mList = mControlManager.getNotificationList();
    }

    @Override
    public void handleBroadcast(final Intent intent) {
    }

    @Override
    public void onResume() {
        int display_amount = R.id.costanza_custom_notification_amount;
        int display_messages = R.id.costanza_custom_notification_head;
        super.onResume();
        // The label comes from the shared index, for example index 0 of 12 notifications shows
        // "1/12".
        showLayout(R.layout.kicker_costanza_custom_notification_details_listview, new Bundle[]{
                SonyKickerExtensionUtils.getBundleText(display_amount, getNotificationPosition()),
                SonyKickerExtensionUtils.getBundleText(display_messages, mContext.getString(R.string.kicker_control_landing_notification))
        });
        int list_custom_notification = R.id.custom_notification_listview;
        // The list view always gets one row; onRequestListItem fills it with the notification at
        // the current index.
        sendListCount(list_custom_notification, 1);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRequestListItem(final int layoutReference, final int listItemPosition) {
        super.onRequestListItem(layoutReference, listItemPosition);
        int list_custom_notification = R.id.custom_notification_listview;
        // Requests with -1 for either value, or for any other list view, are ignored, and an empty
        // list sends nothing.
        if (layoutReference != -1 && listItemPosition != -1) {
            if (layoutReference == list_custom_notification) {
                if (mList.size() > 0) {
                    sendListItem(createCustomNotificationDetailsItem(mList.get(mList.getCurrentIndex())));
                }
            }
        }
    }

    @Override
    public void onSwipe(final int direction) {
        CustomNotification next = null;
        // one swipe direction shows the next notification, the other the previous one
        if (2 == direction) {
            next = mList.getNext();

        } else if (3 == direction) {
            next = mList.getPrevious();
        }
        // getNext and getPrevious return null only for an empty list, so a swipe then does
        // nothing. With 3 items at index 2, direction 2 wraps to index 0 and the label reads
        // "1/3".
        if (next != null) {
            sendListItem(createCustomNotificationDetailsItem(next));
            updateNotificationPositionText();
            // An unread notification is marked read in storage when it is shown.
            if (next.getReadStatus().equals("0")) {
                // This also lowers the manager's unread count by one.
                mControlManager.markAsRead(next.getId());
            }
            // The index now points at the notification just shown, so this sets the in-memory copy
            // read and a later swipe back does not mark it again.
            mList.get(mList.getCurrentIndex()).setReadStatus("1");
        }
    }

    /**
     * Returns a detailed notification.
     *
     * @param customNotification A notification object for the details.
     * @return the Notification Details listItem
     */
    private ControlListItem createCustomNotificationDetailsItem(
            CustomNotification customNotification) {
        int list_custom_notification = R.id.custom_notification_listview;
        int costanza_custom_notification_details = R.layout.kicker_costanza_custom_notification_details_listitem;
        int costanza_custom_notification_time_stamp = R.id.costanza_custom_notification_time_stamp;
        int costanza_custom_notification_message = R.id.costanza_custom_notification_message;
        int costanza_custom_notification_title = R.id.costanza_custom_notification_title;
        int costanza_custom_notification_profile_picture = R.id.costanza_custom_notification_profile_picture;
        ControlListItem item = new ControlListItem();
        item.layoutReference = list_custom_notification;
        item.dataXmlLayout = costanza_custom_notification_details;
        item.listItemId = 0;
        item.listItemPosition = 0;
        // Four bundles fill the row: title, time formatted as HH:mm, message and profile image;
        // the row id and position are both 0 because the list holds a single row.
        item.layoutData = new Bundle[4];
        item.layoutData[0] = SonyKickerExtensionUtils.getBundleText(costanza_custom_notification_title, customNotification.getTitle());
        item.layoutData[1] = SonyKickerExtensionUtils.getBundleText(costanza_custom_notification_time_stamp, customNotification.getTimeStamp());
        item.layoutData[2] = SonyKickerExtensionUtils.getBundleText(costanza_custom_notification_message, customNotification.getMessage());
        item.layoutData[3] = SonyKickerExtensionUtils.getBundleImage(mContext, costanza_custom_notification_profile_picture, customNotification.getProfileImage());
        return item;
    }

    private void updateNotificationPositionText() {
        int amount = R.id.costanza_custom_notification_amount;
        sendText(amount, getNotificationPosition());
    }

    private String getNotificationPosition() {
        return String.valueOf(mList.getCurrentIndex() + 1) + "/" + String.valueOf(mList.size());
    }
}
