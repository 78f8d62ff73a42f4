/* Stand-in for com.sonyericsson.extras.liveware.extension.util.control.ControlExtension (Sony
   SmartExtension Utils, not served): called members only. What the control shows goes to the host as
   broadcasts addressed to its package (Control.Intents), as in the SDK; under Robolectric they are
   recorded with the application's broadcast intents, which is "what the watch would show". */
package com.sonyericsson.extras.liveware.extension.util.control;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sonyericsson.extras.liveware.aef.control.Control;

/**
 * A control: a full-screen app on the accessory. The host calls the on* methods; the send and show
 * methods go back to the host.
 */
public abstract class ControlExtension {

    protected final Context mContext;

    protected final String mHostAppPackageName;

    public ControlExtension(final Context context, final String hostAppPackageName) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        mContext = context;
        mHostAppPackageName = hostAppPackageName;
    }

    // Lifecycle and events, called by the host (through ExtensionService).

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onError(final int code) {
    }

    public void onKey(final int action, final int keyCode, final long timeStamp) {
    }

    public void onTouch(final ControlTouchEvent event) {
    }

    public void onSwipe(final int direction) {
    }

    public void onObjectClick(final ControlObjectClickEvent event) {
    }

    public void onRequestListItem(final int layoutReference, final int listItemPosition) {
    }

    public void onListItemClick(final ControlListItem listItem, final int clickType,
            final int itemLayoutReference) {
    }

    public void onListItemSelected(final ControlListItem listItem) {
    }

    public void onListRefreshRequest(final int layoutReference) {
    }

    public void onMenuItemSelected(final int menuItem) {
    }

    // To the host.

    /** Asks the host to start this control. */
    public void startRequest() {
        sendToHostApp(new Intent(Control.Intents.CONTROL_START_REQUEST_INTENT));
    }

    /** Asks the host to stop this control. */
    public void stopRequest() {
        sendToHostApp(new Intent(Control.Intents.CONTROL_STOP_REQUEST_INTENT));
    }

    /** Shows a layout, with texts and images for its views. */
    public void showLayout(final int layoutId, final Bundle[] layoutData) {
        Intent intent = new Intent(Control.Intents.CONTROL_PROCESS_LAYOUT_INTENT);
        intent.putExtra(Control.Intents.EXTRA_DATA_XML_LAYOUT, layoutId);
        if (layoutData != null && layoutData.length > 0) {
            intent.putExtra(Control.Intents.EXTRA_LAYOUT_DATA, layoutData);
        }
        sendToHostApp(intent);
    }

    /** Sets the text of one view of the shown layout. */
    public void sendText(final int layoutReference, final String text) {
        Intent intent = new Intent(Control.Intents.CONTROL_SEND_TEXT_INTENT);
        intent.putExtra(Control.Intents.EXTRA_LAYOUT_REFERENCE, layoutReference);
        intent.putExtra(Control.Intents.EXTRA_TEXT, text);
        sendToHostApp(intent);
    }

    /** Tells the host how many items a list has; it then asks for them with onRequestListItem. */
    public void sendListCount(final int layoutReference, final int listCount) {
        Intent intent = new Intent(Control.Intents.CONTROL_LIST_COUNT_INTENT);
        intent.putExtra(Control.Intents.EXTRA_LAYOUT_REFERENCE, layoutReference);
        intent.putExtra(Control.Intents.EXTRA_LIST_COUNT, listCount);
        sendToHostApp(intent);
    }

    /** Sends one list item. */
    public void sendListItem(final ControlListItem item) {
        Intent intent = new Intent(Control.Intents.CONTROL_LIST_ITEM_INTENT);
        intent.putExtra(Control.Intents.EXTRA_LAYOUT_REFERENCE, item.layoutReference);
        intent.putExtra(Control.Intents.EXTRA_DATA_XML_LAYOUT, item.dataXmlLayout);
        intent.putExtra(Control.Intents.EXTRA_LIST_ITEM_ID, item.listItemId);
        intent.putExtra(Control.Intents.EXTRA_LIST_ITEM_POSITION, item.listItemPosition);
        if (item.layoutData != null) {
            intent.putExtra(Control.Intents.EXTRA_LAYOUT_DATA, item.layoutData);
        }
        sendToHostApp(intent);
    }

    /** Scrolls a list to a position. */
    public void sendListPosition(final int layoutReference, final int listPosition) {
        Intent intent = new Intent(Control.Intents.CONTROL_LIST_MOVE_INTENT);
        intent.putExtra(Control.Intents.EXTRA_LAYOUT_REFERENCE, layoutReference);
        intent.putExtra(Control.Intents.EXTRA_LIST_ITEM_POSITION, listPosition);
        sendToHostApp(intent);
    }

    /** Shows a menu; each bundle holds menuItemId and menuItemIcon (or a text). */
    public void showMenu(final Bundle[] menuItems) {
        Intent intent = new Intent(Control.Intents.CONTROL_MENU_SHOW);
        intent.putExtra(Control.Intents.EXTRA_MENU_ITEMS, menuItems);
        sendToHostApp(intent);
    }

    /** Sets the screen state (off, dim, on, auto). */
    public void setScreenState(final int state) {
        Intent intent = new Intent(Control.Intents.CONTROL_SET_SCREEN_STATE_INTENT);
        intent.putExtra(Control.Intents.EXTRA_SCREEN_STATE, state);
        sendToHostApp(intent);
    }

    /** Sends an intent to the host application. */
    protected void sendToHostApp(final Intent intent) {
        intent.putExtra(Control.Intents.EXTRA_AEA_PACKAGE_NAME, mContext.getPackageName());
        intent.setPackage(mHostAppPackageName);
        mContext.sendBroadcast(intent);
    }
}
