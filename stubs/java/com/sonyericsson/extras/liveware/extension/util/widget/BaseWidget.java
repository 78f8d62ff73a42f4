/* Stand-in for com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget (Sony SmartExtension
   Utils, not served): called members only. The layout goes to the host as a broadcast addressed to its
   package (Widget.Intents), recorded under Robolectric with the application's broadcast intents. */
package com.sonyericsson.extras.liveware.extension.util.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sonyericsson.extras.liveware.aef.widget.Widget;

/**
 * A widget on the accessory's watch face. The host starts and stops its refreshing; the widget sends
 * layouts.
 */
public abstract class BaseWidget {

    protected final Context mContext;

    protected final String mHostAppPackageName;

    protected final int mInstanceId;

    public BaseWidget(final WidgetBundle bundle) {
        mContext = bundle.getContext();
        mHostAppPackageName = bundle.getHostAppPackageName();
        mInstanceId = bundle.getInstanceId();
    }

    /** Width in pixels. */
    public abstract int getWidth();

    /** Height in pixels. */
    public abstract int getHeight();

    /** Drawable shown in the host's widget picker. */
    public abstract int getPreviewUri();

    /** String resource of the widget name. */
    public abstract int getName();

    /** 0: widget, 1: watch face. */
    public int getCategory() {
        return 0;
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    /** The widget became visible: start sending layouts. */
    public abstract void onStartRefresh();

    /** The widget is no longer visible. */
    public abstract void onStopRefresh();

    /** The alarm of scheduleRepeatingRefresh fired. */
    public void onScheduledRefresh() {
    }

    /**
     * Shows a layout, with a power-save and an offline variant, filled with the bundles
     * (layout_reference plus text or data_uri).
     */
    public void showLayout(final int layoutId, final int powerSaveLayoutId, final int offlineLayoutId,
            final Bundle[] layoutData) {
        Intent intent = new Intent(Widget.Intents.WIDGET_PROCESS_LAYOUT_INTENT);
        intent.putExtra(Widget.Intents.EXTRA_DATA_XML_LAYOUT, layoutId);
        intent.putExtra(Widget.Intents.EXTRA_POWERSAVE_LAYOUT, powerSaveLayoutId);
        intent.putExtra(Widget.Intents.EXTRA_OFFLINE_LAYOUT, offlineLayoutId);
        intent.putExtra(Widget.Intents.EXTRA_LAYOUT_DATA, layoutData);
        intent.putExtra(Widget.Intents.EXTRA_INSTANCE_ID, mInstanceId);
        intent.putExtra(Widget.Intents.EXTRA_AEA_PACKAGE_NAME, mContext.getPackageName());
        intent.setPackage(mHostAppPackageName);
        mContext.sendBroadcast(intent);
    }

    /**
     * Calls onScheduledRefresh every interval ms from startTime on, through an alarm to the extension
     * service (the context of this widget).
     */
    public void scheduleRepeatingRefresh(final long startTime, final long interval, final String refreshKey) {
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC, startTime, interval, getRefreshIntent(refreshKey));
    }

    /** Cancels the alarm of scheduleRepeatingRefresh. */
    public void cancelScheduledRefresh(final String refreshKey) {
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(getRefreshIntent(refreshKey));
    }

    private PendingIntent getRefreshIntent(final String refreshKey) {
        Intent intent = new Intent(Widget.Intents.WIDGET_SCHEDULED_REFRESH_INTENT);
        intent.setClass(mContext, mContext.getClass());
        intent.putExtra(Widget.Intents.EXTRA_AHA_PACKAGE_NAME, mHostAppPackageName);
        intent.putExtra(Widget.Intents.EXTRA_WIDGET_KEY, getClass().getName());
        intent.putExtra(Widget.Intents.EXTRA_INSTANCE_ID, mInstanceId);
        intent.putExtra(Widget.Intents.EXTRA_REFRESH_KEY, refreshKey);
        // One alarm per widget instance and key.
        return PendingIntent.getService(mContext, (getClass().getName() + mInstanceId + refreshKey).hashCode(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
