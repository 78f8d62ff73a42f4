/* Stand-in for com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation (Sony
   SmartExtension Utils, not served): the members an extension overrides. */
package com.sonyericsson.extras.liveware.extension.util.registration;

import android.content.ContentValues;
import android.content.Context;

/**
 * What an extension registers with the host: API versions, the extension, its sources and widgets.
 */
public abstract class RegistrationInformation {

    public abstract int getRequiredControlApiVersion();

    public abstract int getRequiredSensorApiVersion();

    public abstract int getRequiredNotificationApiVersion();

    public abstract int getRequiredWidgetApiVersion();

    public int getTargetControlApiVersion() {
        return getRequiredControlApiVersion();
    }

    /** If true, the host sends the back key to the control instead of closing it. */
    public boolean controlInterceptsBackButton() {
        return false;
    }

    public abstract ContentValues getExtensionRegistrationConfiguration();

    public boolean isDisplaySizeSupported(final int width, final int height) {
        return false;
    }

    public boolean isWidgetSizeSupported(final int width, final int height) {
        return false;
    }

    public ContentValues[] getSourceRegistrationConfigurations() {
        return new ContentValues[0];
    }

    protected WidgetClassList getWidgetClasses(final Context context, final String hostAppPackageName,
            final HostApplicationInfo hostApplication) {
        return new WidgetClassList();
    }

    /** The widget classes offered to the given host. */
    public WidgetClassList getWidgets(final Context context, final String hostAppPackageName) {
        return getWidgetClasses(context, hostAppPackageName, new HostApplicationInfo(hostAppPackageName));
    }
}
