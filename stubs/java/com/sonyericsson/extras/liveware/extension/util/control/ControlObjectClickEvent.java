/* Stand-in for com.sonyericsson.extras.liveware.extension.util.control.ControlObjectClickEvent (Sony
   SmartExtension Utils, not served). */
package com.sonyericsson.extras.liveware.extension.util.control;

/**
 * A click on a view of the shown layout.
 */
public class ControlObjectClickEvent {

    private final int mClickType;
    private final int mLayoutReference;
    private final long mTimeStamp;

    public ControlObjectClickEvent(final int clickType, final int layoutReference, final long timeStamp) {
        mClickType = clickType;
        mLayoutReference = layoutReference;
        mTimeStamp = timeStamp;
    }

    public int getClickType() {
        return mClickType;
    }

    public int getLayoutReference() {
        return mLayoutReference;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }
}
