/*
 * Forwards the host's lifecycle calls and input events to whichever control is current, so one
 * registered control can show different screens in turn. startControl swaps screens: the outgoing
 * control is paused, stopped and destroyed before the incoming one is started and resumed. Every
 * forwarding method does nothing while no control is set.
 */
package com.velnenor.external.app.kicker.extension;

import android.content.Context;

import com.sonyericsson.extras.liveware.extension.util.control.ControlExtension;
import com.sonyericsson.extras.liveware.extension.util.control.ControlListItem;
import com.sonyericsson.extras.liveware.extension.util.control.ControlObjectClickEvent;
import com.sonyericsson.extras.liveware.extension.util.control.ControlTouchEvent;

/**
 * The control the host talks to. It holds the control currently shown and passes the host's
 * lifecycle calls and events on to it.
 */
public abstract class ControlManagerBase extends ControlExtension {

    /**
     * The control currently shown, or null.
     */
    protected ControlExtension mCurrentControl;

    public ControlManagerBase(final Context context, final String hostAppPackageName) {
        super(context, hostAppPackageName);
    }

    /**
     * Replaces the current control: the old one is paused, stopped and destroyed, the new one is
     * started and resumed.
     *
     * @param control The control to show. Null leaves no control.
     */
    public void startControl(final ControlExtension control) {
        // The old control is torn down in the reverse order of start-up before the field changes,
        // so it gets no further calls through this manager. Passing the control already shown
        // tears it down and then starts it again.
        if (mCurrentControl != null) {
            mCurrentControl.onPause();
            mCurrentControl.onStop();
            mCurrentControl.onDestroy();
        }
        // Set before onStart, so calls that reach this manager while the new control starts are
        // forwarded to it.
        mCurrentControl = control;
        if (mCurrentControl != null) {
            mCurrentControl.onStart();
            mCurrentControl.onResume();
        }
    }

    /**
     * Host lifecycle calls reach only the current control; with none set they are dropped.
     */
    @Override
    public void onStart() {
        if (mCurrentControl != null) {
            mCurrentControl.onStart();
        }
    }

    @Override
    public void onResume() {
        if (mCurrentControl != null) {
            mCurrentControl.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mCurrentControl != null) {
            mCurrentControl.onPause();
        }
    }

    @Override
    public void onStop() {
        if (mCurrentControl != null) {
            mCurrentControl.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (mCurrentControl != null) {
            mCurrentControl.onDestroy();
        }
    }

    /**
     * Error codes are passed through unchanged; this class does not interpret them.
     */
    @Override
    public void onError(final int code) {
        if (mCurrentControl != null) {
            mCurrentControl.onError(code);
        }
    }

    @Override
    public void onKey(final int action, final int keyCode, final long timeStamp) {
        if (mCurrentControl != null) {
            mCurrentControl.onKey(action, keyCode, timeStamp);
        }
    }

    /**
     * Input events go to the current control as received, so the screen shown alone handles
     * touches, swipes, keys and clicks.
     */
    @Override
    public void onTouch(final ControlTouchEvent event) {
        if (mCurrentControl != null) {
            mCurrentControl.onTouch(event);
        }
    }

    @Override
    public void onSwipe(final int direction) {
        if (mCurrentControl != null) {
            mCurrentControl.onSwipe(direction);
        }
    }

    @Override
    public void onObjectClick(final ControlObjectClickEvent event) {
        if (mCurrentControl != null) {
            mCurrentControl.onObjectClick(event);
        }
    }

    /**
     * List requests keep their layout reference and position, so the current control answers from
     * its own list data.
     */
    @Override
    public void onRequestListItem(final int layoutReference, final int listItemPosition) {
        if (mCurrentControl != null) {
            mCurrentControl.onRequestListItem(layoutReference, listItemPosition);
        }
    }

    @Override
    public void onListItemClick(final ControlListItem listItem, final int clickType,
            final int itemLayoutReference) {
        if (mCurrentControl != null) {
            mCurrentControl.onListItemClick(listItem, clickType, itemLayoutReference);
        }
    }

    @Override
    public void onListItemSelected(final ControlListItem listItem) {
        if (mCurrentControl != null) {
            mCurrentControl.onListItemSelected(listItem);
        }
    }

    @Override
    public void onListRefreshRequest(final int layoutReference) {
        if (mCurrentControl != null) {
            mCurrentControl.onListRefreshRequest(layoutReference);
        }
    }

    /**
     * Menu selections are forwarded with the id the current control gave its menu item.
     */
    @Override
    public void onMenuItemSelected(final int menuItem) {
        if (mCurrentControl != null) {
            mCurrentControl.onMenuItemSelected(menuItem);
        }
    }
}
