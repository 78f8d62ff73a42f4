/*
 * Shows the custom notification list on the watch. On resume it picks the list layout or the empty
 * layout, depending on whether the control manager's notification list has entries. The host then
 * asks for rows one by one through onRequestListItem, and each row is built from the notification
 * at that position. Tapping a row marks that notification read, stores it as the current entry and
 * starts the details control. A key press opens a one-entry menu whose id 1004 marks everything
 * read and redraws every row.
 */
package com.velnenor.external.app.kicker.extension;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sonyericsson.extras.liveware.extension.util.ExtensionUtils;
import com.sonyericsson.extras.liveware.extension.util.control.ControlListItem;
import com.sonyericsson.xhs.R;

import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * The CustomNotificationList control shows the list of custom notifications.
 */
public class CustomNotificationList extends ManagedControlExtension {

    /**
     * Read-status values compared with each notification's getReadStatus(); a row uses the read or
     * the unread item layout depending on which one matches.
     */
    public static final String NOTIFICATION_UNREAD = "0";
    public static final String NOTIFICATION_READ = "1";

    /**
     * Single-entry menu, filled by initializeMenu and shown from onKey.
     */
    private final Bundle[] mMenuItens = new Bundle[1];

    private CircularArrayList mList = new CircularArrayList();

    /**
     * Create custom notification object.
     *
     * @param context The context.
     * @param hostAppPackageName  Package name of host application.
     * @param acontrolManagerSmartWatch2 The control manager for the accessory.
     * @param intent The copy of the intent which started the control with
     *            startControl()-method.
     */
    public CustomNotificationList(final Context context, final String hostAppPackageName,
            final ControlManagerSmartWatch2 acontrolManagerSmartWatch2,
            final Intent intent) {
        super(context, hostAppPackageName, acontrolManagerSmartWatch2, intent);
        // Replaces the empty list from the field initializer with the control manager's
        // notification list, which every later handler reads by position.
        mList = mControlManager.getNotificationList();
        initializeMenu();
    }

    @Override
    public void handleBroadcast(final Intent intent) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The same three text bundles go to either layout: the unread count from the control
        // manager, the header text and the empty-state text.
        Bundle[] myData = {
                SonyKickerExtensionUtils.getBundleText(R.id.costanza_custom_notification_amount,
                        String.valueOf(mControlManager.getUnreadCount())),
                SonyKickerExtensionUtils.getBundleText(R.id.costanza_custom_notification_head,
                        mContext.getString(R.string.kicker_control_landing_notification)),
                SonyKickerExtensionUtils.getBundleText(R.id.custom_notification_empty_text,
                        mContext.getString(R.string.kicker_notification_empty_text))
        };

        // Sending the count lets the host request rows through onRequestListItem; sending the
        // current index scrolls back to the entry opened last.
        if (!mList.isEmpty()) {
            showLayout(R.layout.kicker_costanza_custom_notification_listview, myData);
            sendListCount(R.id.custom_notification_listview, mList.size());
            sendListPosition(R.id.custom_notification_listview, mList.getCurrentIndex());

        } else {
            showLayout(R.layout.kicker_costanza_custom_notification_empty, myData);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onKey(int action, int keyCode, long timeStamp) {

        // Only action 1 together with key code 8 or 4 opens the menu; every other key event is
        // ignored.
        if (1 == action && (8 == keyCode || 4 == keyCode)) {
            showMenu(mMenuItens);
        }
    }

    @Override
    public void onListItemClick(ControlListItem listItem, int clickType,
            int itemLayoutReference) {
        if (listItem.layoutReference == R.id.custom_notification_listview) {
            // Only entries that are still unread are reported to the control manager, but the
            // local entry is set to read in either case.
            if (mList.get(listItem.listItemPosition).getReadStatus().equals(NOTIFICATION_UNREAD)) {
                mControlManager.markAsRead((mList.get(listItem.listItemPosition).getId()));
            }
            // The tapped position is stored as current before the details control starts, and
            // onResume scrolls back to it when this list is shown again.
            mList.setCurrentIndex(listItem.listItemPosition);
            mList.get(mList.getCurrentIndex()).setReadStatus(NOTIFICATION_READ);
            Intent intent = new Intent(mContext, CustomNotificationDetails.class);
            mControlManager.startControl(intent);
        }
    }

    @Override
    public void onRequestListItem(int layoutReference, final int listItemPosition) {
        super.onRequestListItem(layoutReference, listItemPosition);

        // Rows are sent only for this control's list view and only when both the reference and the
        // position are real values rather than -1.
        if (layoutReference != -1 && listItemPosition != -1
                && layoutReference == R.id.custom_notification_listview) {
            sendListItem(createCustomNotificationListItem(listItemPosition, listItemPosition));
        }
    }

    @Override
    public void onMenuItemSelected(int menuItemId) {
        // 1004 is the id given to the only menu entry in initializeMenu. Rows are redrawn only
        // when markAllAsRead reports at least one change.
        if (menuItemId == 1004) {
            int changes = mControlManager.markAllAsRead();
            if (changes > 0) {
                updateReadStatus();
            }
        }
    }

    /**
     * The position is used as both item id and list position. If there are entries, the read
     * status picks the item layout and four bundles carry time, message, title and picture. If the
     * list is empty, only two bundles are filled, with the current time as HH:mm and a fixed
     * title, and the other two slots stay null.
     */
    private ControlListItem createCustomNotificationListItem(
            final int layoutPosition, final int listItemPosition) {

        ControlListItem itemData = new ControlListItem();
        itemData.layoutReference = R.id.custom_notification_listview;
        itemData.listItemId = listItemPosition;
        itemData.listItemPosition = layoutPosition;
        itemData.layoutData = new Bundle[4];

        if (mList.size() > 0) {
            CustomNotification notification = mList.get(layoutPosition);

            if (notification.getReadStatus().equals(NOTIFICATION_READ)) {
                itemData.dataXmlLayout = R.layout.kicker_costanza_custom_notification_list_item_read;

            } else if (notification.getReadStatus().equals(NOTIFICATION_UNREAD)) {
                itemData.dataXmlLayout = R.layout.kicker_costanza_custom_notification_list_item_unread;
            }
            itemData.layoutData[0] = SonyKickerExtensionUtils.getBundleText(
                    R.id.costanza_custom_notification_time_stamp, notification.getTimeStamp());
            itemData.layoutData[1] = SonyKickerExtensionUtils.getBundleText(
                    R.id.costanza_custom_notification_message, notification.getMessage());
            itemData.layoutData[2] = SonyKickerExtensionUtils.getBundleText(
                    R.id.costanza_custom_notification_title, notification.getTitle());
            itemData.layoutData[3] = SonyKickerExtensionUtils.getBundleImage(mContext,
                    R.id.costanza_custom_notification_profile_picture,
                    notification.getProfileImage());
        } else {
            Date date = new Date(System.currentTimeMillis());
            String timeStamp = new SimpleDateFormat("HH:mm").format(date);
            itemData.layoutData[0] = SonyKickerExtensionUtils.getBundleText(
                    R.id.costanza_custom_notification_time_stamp, timeStamp);
            itemData.layoutData[1] = SonyKickerExtensionUtils.getBundleText(
                    R.id.costanza_custom_notification_title, "No message list");
        }
        return itemData;
    }

    /**
     * Initialize menu icons.
     */
    private void initializeMenu() {
        // The menu bundle uses the keys menuItemId and menuItemIcon; the id must match the value
        // checked in onMenuItemSelected.
        mMenuItens[0] = new Bundle();
        mMenuItens[0].putInt("menuItemId", 1004);
        mMenuItens[0].putString("menuItemIcon", ExtensionUtils.getUriString(
                mContext, R.drawable.kicker_actionbar_read));
    }

    private void updateReadStatus() {
        // Each entry is set to read, and then its row and the current scroll position are sent
        // again so the watch shows the read layout. indexOf finds that entry's row position.
        for (CustomNotification notification : mList) {
            notification.setReadStatus(NOTIFICATION_READ);
            int index = mList.indexOf(notification);
            sendListItem(createCustomNotificationListItem(index, index));
            sendListPosition(R.id.custom_notification_listview, mList.getCurrentIndex());
        }
        mControlManager.markAllAsRead();
        // Refreshes the unread-count text once the control manager has marked all as read.
        sendText(R.id.costanza_custom_notification_amount,
                String.valueOf(mControlManager.getUnreadCount()));
    }

}
