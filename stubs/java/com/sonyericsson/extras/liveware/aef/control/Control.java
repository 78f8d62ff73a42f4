/* Stand-in for com.sonyericsson.extras.liveware.aef.control.Control (Sony SmartExtension API, not served):
   the intents between the host and a control extension, and their extras. */
package com.sonyericsson.extras.liveware.aef.control;

/**
 * Control API: the host starts, pauses and feeds events to a control; the control sends layouts back.
 */
public final class Control {

    private Control() {
    }

    public static final class Intents {
        // Host -> extension
        public static final String CONTROL_START_INTENT = "com.sonyericsson.extras.aef.control.START";
        public static final String CONTROL_RESUME_INTENT = "com.sonyericsson.extras.aef.control.RESUME";
        public static final String CONTROL_PAUSE_INTENT = "com.sonyericsson.extras.aef.control.PAUSE";
        public static final String CONTROL_STOP_INTENT = "com.sonyericsson.extras.aef.control.STOP";
        public static final String CONTROL_KEY_EVENT_INTENT = "com.sonyericsson.extras.aef.control.KEY_EVENT";
        public static final String CONTROL_TOUCH_EVENT_INTENT = "com.sonyericsson.extras.aef.control.TOUCH_EVENT";
        public static final String CONTROL_SWIPE_EVENT_INTENT = "com.sonyericsson.extras.aef.control.SWIPE_EVENT";
        public static final String CONTROL_OBJECT_CLICK_EVENT_INTENT = "com.sonyericsson.extras.aef.control.OBJECT_CLICK_EVENT";
        public static final String CONTROL_LIST_REQUEST_ITEM_INTENT = "com.sonyericsson.extras.aef.control.LIST_REQUEST_ITEM";
        public static final String CONTROL_LIST_ITEM_CLICK_INTENT = "com.sonyericsson.extras.aef.control.LIST_ITEM_CLICK";
        public static final String CONTROL_LIST_ITEM_SELECTED_INTENT = "com.sonyericsson.extras.aef.control.LIST_ITEM_SELECTED";
        public static final String CONTROL_LIST_REFRESH_REQUEST_INTENT = "com.sonyericsson.extras.aef.control.LIST_REFRESH_REQUEST";
        public static final String CONTROL_MENU_ITEM_SELECTED = "com.sonyericsson.extras.aef.control.MENU_ITEM_SELECTED";

        // Extension -> host
        public static final String CONTROL_START_REQUEST_INTENT = "com.sonyericsson.extras.aef.control.START_REQUEST";
        public static final String CONTROL_STOP_REQUEST_INTENT = "com.sonyericsson.extras.aef.control.STOP_REQUEST";
        public static final String CONTROL_PROCESS_LAYOUT_INTENT = "com.sonyericsson.extras.aef.control.PROCESS_LAYOUT";
        public static final String CONTROL_SEND_TEXT_INTENT = "com.sonyericsson.extras.aef.control.SEND_TEXT";
        public static final String CONTROL_LIST_COUNT_INTENT = "com.sonyericsson.extras.aef.control.LIST_COUNT";
        public static final String CONTROL_LIST_ITEM_INTENT = "com.sonyericsson.extras.aef.control.LIST_ITEM";
        public static final String CONTROL_LIST_MOVE_INTENT = "com.sonyericsson.extras.aef.control.LIST_MOVE";
        public static final String CONTROL_MENU_SHOW = "com.sonyericsson.extras.aef.control.MENU_SHOW";
        public static final String CONTROL_SET_SCREEN_STATE_INTENT = "com.sonyericsson.extras.aef.control.SET_SCREEN_STATE";

        // Extras
        public static final String EXTRA_AHA_PACKAGE_NAME = "aha_package_name";
        public static final String EXTRA_AEA_PACKAGE_NAME = "aea_package_name";
        public static final String EXTRA_EXTENSION_KEY = "extension_key";
        public static final String EXTRA_DATA_XML_LAYOUT = "data_xml_layout";
        public static final String EXTRA_LAYOUT_DATA = "layout_data";
        public static final String EXTRA_LAYOUT_REFERENCE = "layout_reference";
        public static final String EXTRA_TEXT = "text_from extension";
        public static final String EXTRA_DATA_URI = "data_uri";
        public static final String EXTRA_LIST_COUNT = "list_count";
        public static final String EXTRA_LIST_ITEM_ID = "list_item_id";
        public static final String EXTRA_LIST_ITEM_POSITION = "list_item_position";
        public static final String EXTRA_LIST_ITEM_LAYOUT_REFERENCE = "list_item_layout_reference";
        public static final String EXTRA_MENU_ITEMS = "menu_items";
        public static final String EXTRA_MENU_ITEM_ID = "menuItemId";
        public static final String EXTRA_MENU_ITEM_ICON = "menuItemIcon";
        public static final String EXTRA_SCREEN_STATE = "screen_state";
        public static final String EXTRA_KEY_ACTION = "key_action";
        public static final String EXTRA_KEY_CODE = "key_code";
        public static final String EXTRA_TIMESTAMP = "timestamp";
        public static final String EXTRA_TOUCH_ACTION = "action";
        public static final String EXTRA_X_POS = "x_pos";
        public static final String EXTRA_Y_POS = "y_pos";
        public static final String EXTRA_SWIPE_DIRECTION = "direction";
        public static final String EXTRA_CLICK_TYPE = "click_type";

        public static final int KEY_ACTION_RELEASE = 1;
        public static final int KEY_CODE_BACK = 7;
        public static final int KEY_CODE_OPTIONS = 4;
        public static final int KEY_CODE_MENU = 8;
        public static final int SWIPE_DIRECTION_LEFT = 2;
        public static final int SWIPE_DIRECTION_RIGHT = 3;
        public static final int SCREEN_STATE_AUTO = 2;
    }
}
