package com.velnenor.external.app.kicker.extension;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sonyericsson.extras.liveware.extension.util.ExtensionUtils;
import com.sonyericsson.extras.liveware.extension.util.control.ControlListItem;
import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.util.UiUtils;

/**
 * The "Tournament" screen: the table of one group at a time (Group A to H). Swipes cycle through
 * the groups, wrapping around at both ends; the menu opens the knockout phase.
 */
public class GroupPhaseControlExtensionList extends ManagedControlExtension {

    /**
     * Single menu entry, filled in by initializeMenu().
     */
    private final Bundle[] mMenuItens = new Bundle[1];

    /**
     * Index into SonyKickerExtensionUtils.GROUP_NAMES of the group shown.
     */
    private int mGroupIndex = 0;

    /**
     * The group shown; null until the tables have arrived.
     */
    private Group mGroup;

    /**
     * Create group phase list control.
     *
     * @param context The context.
     * @param hostAppPackageName  Package name of host application.
     * @param controlManager The control manager for the accessory.
     * @param intent The copy of the intent which started the control with
     *            startControl()-method.
     */
    public GroupPhaseControlExtensionList(final Context context, final String hostAppPackageName,
            final ControlManagerSmartWatch2 controlManager, final Intent intent) {
        super(context, hostAppPackageName, controlManager, intent);
        initializeMenu();
    }

    @Override
    public void handleBroadcast(final Intent intent) {
        // New tables arrived: show them.
        if (SonyKickerExtensionUtils.REFRESH_GROUPS.equals(intent.getAction())) {
            updateLayout();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateLayout();
    }

    @Override
    public void onSwipe(final int direction) {
        // Direction 2 moves to the next group and 3 to the previous one.
        if (2 == direction) {
            mGroupIndex = (mGroupIndex + 1) % SonyKickerExtensionUtils.GROUP_NAMES.length;
            updateLayout();
        } else if (3 == direction) {
            mGroupIndex = (mGroupIndex + SonyKickerExtensionUtils.GROUP_NAMES.length - 1)
                    % SonyKickerExtensionUtils.GROUP_NAMES.length;
            updateLayout();
        }
    }

    @Override
    public void onKey(int action, int keyCode, long timeStamp) {
        // Only action 1 with key code 8 or 4 opens the menu.
        if (1 == action && (8 == keyCode || 4 == keyCode)) {
            showMenu(mMenuItens);
        }
    }

    @Override
    public void onMenuItemSelected(int menuItemId) {
        // 1002 is the id from initializeMenu(); it opens the knockout phase.
        if (menuItemId == 1002) {
            Intent intent = new Intent(mContext, KnockoutPhaseList.class);
            intent.putExtra("EXTENSION_NO_HISTORY", true);
            mControlManager.startControl(intent);
        }
    }

    @Override
    public void onRequestListItem(int layoutReference, final int listItemPosition) {
        super.onRequestListItem(layoutReference, listItemPosition);

        if (layoutReference != -1 && listItemPosition != -1
                && layoutReference == R.id.costanza_knockout_phase_listview && mGroup != null) {
            sendListItem(createGroupListItem(listItemPosition));
        }
    }

    /**
     * One table row: position, flag, team code, matches played and points.
     */
    private ControlListItem createGroupListItem(final int listItemPosition) {
        Team team = mGroup.getTeam(listItemPosition);
        ControlListItem itemData = new ControlListItem();
        itemData.layoutReference = R.id.costanza_knockout_phase_listview;
        itemData.dataXmlLayout = R.layout.kicker_costanza_group_phase_listitem;
        itemData.listItemId = listItemPosition;
        itemData.listItemPosition = listItemPosition;
        itemData.layoutData = new Bundle[5];
        itemData.layoutData[0] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_group_phase_position,
                listItemPosition + 1);
        itemData.layoutData[1] = SonyKickerExtensionUtils.getBundleImage(mContext,
                R.id.costanza_group_phase_flag, UiUtils.getFlagResId(team.getTeamName()));
        itemData.layoutData[2] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_group_phase_team,
                team.getTeamName());
        itemData.layoutData[3] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_group_phase_played,
                team.getMatchesPlayed());
        itemData.layoutData[4] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_group_phase_points,
                team.getPoints());
        return itemData;
    }

    /**
     * Initialize menu icons.
     */
    private void initializeMenu() {
        mMenuItens[0] = new Bundle();
        mMenuItens[0].putInt("menuItemId", 1002);
        mMenuItens[0].putString("menuItemIcon", ExtensionUtils.getUriString(
                mContext, R.drawable.kicker_control_tournament));
    }

    /**
     * Shows the current group's name and sends the row count; the rows follow on request.
     */
    private void updateLayout() {
        String groupName = SonyKickerExtensionUtils.GROUP_NAMES[mGroupIndex];
        mGroup = mControlManager.getHashGroups().get(groupName);

        Bundle[] myData = new Bundle[1];
        myData[0] = SonyKickerExtensionUtils.getBundleText(R.id.costanza_knockout_phase_header, groupName);

        showLayout(R.layout.kicker_costanza_knockout_phase_listview, myData);
        sendListCount(R.id.costanza_knockout_phase_listview, mGroup != null ? mGroup.getTeamCount() : 0);
    }
}
