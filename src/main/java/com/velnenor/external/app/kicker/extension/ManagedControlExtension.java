package com.velnenor.external.app.kicker.extension;

import android.content.Context;
import android.content.Intent;

import com.sonyericsson.extras.liveware.extension.util.control.ControlExtension;

/**
 * Base of the watch screens that ControlManagerSmartWatch2 creates from an Intent and keeps in its
 * back stack.
 */
public abstract class ManagedControlExtension extends ControlExtension {

    /**
     * The manager that created this control; used to start other controls.
     */
    protected final ControlManagerSmartWatch2 mControlManager;

    /**
     * The intent this control was created from, pushed on the back stack when another control starts.
     */
    private final Intent mIntent;

    /**
     * Name of the control that was shown before this one after a back press, or null.
     */
    private String mPreviousControlName;

    public ManagedControlExtension(final Context context, final String hostAppPackageName,
            final ControlManagerSmartWatch2 controlManager, final Intent intent) {
        super(context, hostAppPackageName);
        mControlManager = controlManager;
        mIntent = intent;
    }

    public Intent getIntent() {
        return mIntent;
    }

    /**
     * @return the class name of this control
     */
    public String getControlName() {
        return getClass().getName();
    }

    public void setPreviousControlName(final String previousControlName) {
        mPreviousControlName = previousControlName;
    }

    /**
     * Handles a broadcast passed on by the control manager while this control is shown.
     */
    public abstract void handleBroadcast(Intent intent);
}
