/* Stand-in for com.sonyericsson.extras.liveware.extension.util.widget.WidgetBundle (Sony SmartExtension
   Utils, not served). */
package com.sonyericsson.extras.liveware.extension.util.widget;

import android.content.Context;

/**
 * What a widget is built from: the extension service that hosts it, the host package and the
 * instance id the host gave the widget.
 */
public class WidgetBundle {

    private final Context mContext;
    private final String mHostAppPackageName;
    private final int mInstanceId;

    public WidgetBundle(final Context context, final String hostAppPackageName, final int instanceId) {
        mContext = context;
        mHostAppPackageName = hostAppPackageName;
        mInstanceId = instanceId;
    }

    public Context getContext() {
        return mContext;
    }

    public String getHostAppPackageName() {
        return mHostAppPackageName;
    }

    public int getInstanceId() {
        return mInstanceId;
    }
}
