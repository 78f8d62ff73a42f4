/* Stand-in for com.sonyericsson.extras.liveware.aef.widget.Widget (Sony SmartExtension API, not served):
   the intents between the host and a watch widget, and their extras. */
package com.sonyericsson.extras.liveware.aef.widget;

/**
 * Widget API: the host asks a widget to start or stop refreshing; the widget sends its layout.
 */
public final class Widget {

    private Widget() {
    }

    public static final class Intents {
        // Host -> extension
        public static final String WIDGET_START_REFRESH_IMAGE_INTENT = "com.sonyericsson.extras.aef.widget.START_REFRESH_IMAGE_REQUEST";
        public static final String WIDGET_STOP_REFRESH_IMAGE_INTENT = "com.sonyericsson.extras.aef.widget.STOP_REFRESH_IMAGE_REQUEST";
        /** The widget was removed from the watch. */
        public static final String WIDGET_DESTROY_INTENT = "com.sonyericsson.extras.aef.widget.DESTROY";
        /** Fired by the alarm of BaseWidget.scheduleRepeatingRefresh. */
        public static final String WIDGET_SCHEDULED_REFRESH_INTENT = "com.sonyericsson.extras.aef.widget.SCHEDULED_REFRESH";

        // Extension -> host
        public static final String WIDGET_PROCESS_LAYOUT_INTENT = "com.sonyericsson.extras.aef.widget.PROCESS_LAYOUT";

        // Extras
        public static final String EXTRA_AHA_PACKAGE_NAME = "aha_package_name";
        public static final String EXTRA_AEA_PACKAGE_NAME = "aea_package_name";
        /** Class name of the widget, as registered in the WidgetClassList. */
        public static final String EXTRA_WIDGET_KEY = "widget_key";
        public static final String EXTRA_INSTANCE_ID = "instance_id";
        public static final String EXTRA_REFRESH_KEY = "refresh_key";
        public static final String EXTRA_DATA_XML_LAYOUT = "data_xml_layout";
        public static final String EXTRA_POWERSAVE_LAYOUT = "powersave_layout";
        public static final String EXTRA_OFFLINE_LAYOUT = "offline_layout";
        public static final String EXTRA_LAYOUT_DATA = "layout_data";
    }
}
