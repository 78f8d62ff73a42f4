/*
 * Main menu control for the watch. It builds three list items (tournament, match calendar,
 * notifications), shows them in a list layout on resume, serves each item when the host requests
 * it, and starts the matching control when one is clicked. The items live in mListItem, which is
 * cleared and refilled at construction and in onResume, so served items reflect the unread count
 * at the last rebuild. Item ids double as click dispatch keys, and list positions index mListItem
 * directly.
 */
package com.velnenor.external.app.kicker.extension;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sonyericsson.extras.liveware.extension.util.control.ControlListItem;
import com.sonyericsson.xhs.R;

import java.util.ArrayList;

public class SonyKickerMainControlScreen extends ManagedControlExtension {

    /**
     * List item ids: they choose which builder fills an item and which control a click starts.
     */
    private static final int TOURNAMENT = 2000;
    private static final int MATCH_CALENDAR = 2001;
    private static final int CUSTOM_NOTIFICATION = 2002;

    /**
     * Holds exactly three items after setUpListContent, stored in position order 0 to 2.
     */
    private ArrayList<ControlListItem> mListItem = new ArrayList<ControlListItem>();

    public SonyKickerMainControlScreen(Context context, String hostAppPackageName,
            ControlManagerSmartWatch2 controlManager, Intent intent) {
        super(context, hostAppPackageName, controlManager, intent);
        // Items are built here and rebuilt in onResume, so the unread badge shows the current count.
        setUpListContent();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Items are rebuilt before the layout and count are sent, so item requests that follow the
     * count see fresh data; the count 3 must equal the number of items added in setUpListContent.
     */
    @Override
    public void onResume() {
        super.onResume();
        setUpListContent();
        showLayout(R.layout.kicker_costanza_main_screen_listview, null);
        sendListCount(R.id.costanza_main_screen_listview, 3);

    }

    /**
     * Broadcasts are ignored by this screen.
     */
    @Override
    public void handleBroadcast(Intent mActionIntent) {

    }

    /**
     * Clicks from other list layouts are ignored. The notifications entry resets the notification
     * list to its first entry before opening it, and the tournament entry passes
     * EXTENSION_NO_HISTORY; an unknown id leaves intent null, so no control starts.
     */
    @Override
    public void onListItemClick(ControlListItem listItem, int clickType, int itemLayoutReference) {
        if (listItem.layoutReference == R.id.costanza_main_screen_listview) {
            Intent intent = null;
            switch (listItem.listItemId) {
            case TOURNAMENT:
                intent = new Intent(mContext, GroupPhaseControlExtensionList.class);
                intent.putExtra("EXTENSION_NO_HISTORY", true);
                break;
            case MATCH_CALENDAR:
                intent = new Intent(mContext, MatchingControlExtension.class);
                break;
            case CUSTOM_NOTIFICATION:
                mControlManager.getNotificationList().setCurrentIndex(0);
                intent = new Intent(this.mContext, CustomNotificationList.class);
                break;
            default:
            }
            if (intent != null) {
                mControlManager.startControl(intent);
            }

        }
    }

    @Override
    public void onRequestListItem(int layoutReference, int listItemPosition) {
        super.onRequestListItem(layoutReference, listItemPosition);

        // Positions index mListItem directly, so they must be 0 to 2; a -1 layout or position is
        // skipped without sending anything.
        if (layoutReference != -1 && listItemPosition != -1) {
            if (layoutReference == R.id.costanza_main_screen_listview) {
                sendListItem(mListItem.get(listItemPosition));
            }
        }

    }

    private void setUpListContent() {
        mListItem.clear();
        mListItem.add(createMainScreenListItem(0, TOURNAMENT));
        mListItem.add(createMainScreenListItem(1, MATCH_CALENDAR));
        mListItem.add(createMainScreenListItem(2, CUSTOM_NOTIFICATION));
    }

    /**
     * Dispatches on type; an unrecognised type returns null.
     */
    private ControlListItem createMainScreenListItem(int position, int type) {
        ControlListItem l = null;

        if (type == TOURNAMENT) {
            l = getTournamentItem(type, position);
        } else if (type == MATCH_CALENDAR) {
            l = getMatchCalendarItem(type, position);
        } else if (type == CUSTOM_NOTIFICATION) {
            l = getCustomNotificationItem(type, position);
        }

        return l;
    }

    private ControlListItem getTournamentItem(int type, int position) {
        ControlListItem item = new ControlListItem();
        item.layoutReference = R.id.costanza_main_screen_listview;
        item.listItemId = type;
        item.listItemPosition = position;
        item.dataXmlLayout = R.layout.kicker_costanza_main_screen_listitem_default;
        // layoutData slots: 0 title, 1 subtitle, 2 background drawable, each aimed at a view in
        // the default list item layout.
        item.layoutData = new Bundle[3];

        item.layoutData[0] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_main_screen_title,
                mContext.getString(R.string.kicker_control_stating_title_tournament));
        item.layoutData[1] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_main_screen_subtitle,
                mContext.getResources().getString(R.string.kicker_control_landing_tournament_summary));
        item.layoutData[2] = SonyKickerExtensionUtils.getBundleImage(mContext,
                R.id.costanza_main_screen_background, R.drawable.kicker_control_tournament);
        return item;
    }

    private ControlListItem getMatchCalendarItem(int type, int position) {
        ControlListItem item = new ControlListItem();
        item.layoutReference = R.id.costanza_main_screen_listview;
        item.listItemId = type;
        item.listItemPosition = position;
        item.dataXmlLayout = R.layout.kicker_costanza_main_screen_listitem_default;
        item.layoutData = new Bundle[3];

        item.layoutData[0] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_main_screen_title,
                mContext.getString(R.string.kicker_control_landing_match_calendar));
        item.layoutData[1] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_main_screen_subtitle,
                mContext.getString(R.string.kicker_control_landing_match_calendar_summary));
        item.layoutData[2] = SonyKickerExtensionUtils.getBundleImage(mContext,
                R.id.costanza_main_screen_background, R.drawable.kicker_control_match_calendar);
        return item;
    }

    /**
     * Chooses the layout by unread count: with 5 unread it uses the notification layout plus a
     * fourth slot showing "5"; with none it uses the no-unread layout and only three slots.
     */
    private ControlListItem getCustomNotificationItem(int type, int position) {
        ControlListItem item = new ControlListItem();
        item.layoutReference = R.id.costanza_main_screen_listview;
        item.listItemId = type;
        item.listItemPosition = position;

        if (mControlManager.getUnreadCount() > 0) {
            item.dataXmlLayout = R.layout.kicker_costanza_main_screen_listitem_notification;
            item.layoutData = new Bundle[4];
            item.layoutData[3] = SonyKickerExtensionUtils.getBundleText(
                    R.id.costanza_main_screen_unread_count,
                    String.valueOf(mControlManager.getUnreadCount()));
        } else {
            item.dataXmlLayout = R.layout.kicker_costanza_main_screen_listitem_notification_no_unread;
            item.layoutData = new Bundle[3];
        }
        // Slots 0 to 2 are filled in both branches; slot 3 exists only when the array was sized 4
        // above.
        item.layoutData[0] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_main_screen_title,
                mContext.getString(R.string.kicker_control_landing_notification));
                item.layoutData[1] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_main_screen_subtitle,
                        mContext.getString(R.string.kicker_control_landing_notification_summary));
                item.layoutData[2] = SonyKickerExtensionUtils.getBundleImage(mContext,
                        R.id.costanza_main_screen_background, R.drawable.kicker_control_notifications);

        return item;
    }
}
