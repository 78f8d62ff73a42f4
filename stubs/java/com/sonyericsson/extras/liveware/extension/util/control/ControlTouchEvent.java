/* Stand-in for com.sonyericsson.extras.liveware.extension.util.control.ControlTouchEvent (Sony
   SmartExtension Utils, not served). */
package com.sonyericsson.extras.liveware.extension.util.control;

/**
 * A touch on the accessory screen.
 */
public class ControlTouchEvent {

    private final int mAction;
    private final long mTimeStamp;
    private final int mX;
    private final int mY;

    public ControlTouchEvent(final int action, final long timeStamp, final int x, final int y) {
        mAction = action;
        mTimeStamp = timeStamp;
        mX = x;
        mY = y;
    }

    public int getAction() {
        return mAction;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public int getX() {
        return mX;
    }

    public int getY() {
        return mY;
    }
}
