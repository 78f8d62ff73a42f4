package com.velnenor.external.app.kicker.extension;

import android.graphics.Rect;

import com.sonyericsson.extras.liveware.extension.util.control.ControlTouchEvent;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Represents a touch button on device screen
 * that can be managed by the event class interface.
 * The button ID must be unique and positive.
 */
public class TouchButton {
    /** Invalid ID message */
    public static final String INVALID_ID_MESSAGE = "ID must be unique and positive (%d)";
    /** Invalid ID default value */
    private int mId = -10;
    /** Button place */
    private Rect mButtonPosition;
    /** Button resource */
    private int mResouce;
    /** Button is enable */
    private boolean mIsEnable = true;
    /** Button default listener */
    private TouchButton$onTouchListener mOnTouchListener;
    /** A list of buttons currently exist */
    private static ArrayList<TouchButton> mButtonList = null;
    /**
     * Default constructor.
     */
    public TouchButton() {
        // A button built without an ID skips validation and keeps -10, so several such buttons can
        // share that ID. In that case get(-10) returns the first of them.
        if (mButtonList == null) {
            mButtonList = new ArrayList<TouchButton>();
        }
        // The button stays in the static list, and keeps receiving touches, until remove(int) or
        // reset() is called.
        mButtonList.add(this);
    }
    /**
     * Constructs a new button.
     * @param id The button ID
     *            (must be unique and positive)
     */
    public TouchButton(int id) {
        if (mButtonList == null) {
            mButtonList = new ArrayList<TouchButton>();
        }
        // The ID is checked before the button is added, so a duplicate ID throws and the button is
        // never registered.
        validateId(id);
        this.mId = id;
        mButtonList.add(this);
    }
    /**
     * <ul>
     * <li>Validate ID.</li>
     * <li>Check to ensure that
     * ID is not negative and unique.</li>
     * </ul>
     * @param id The button ID
     */
    private void validateId(int id) {
        // Zero is accepted; only negative IDs are rejected.
        if (id < 0) {
            throw new IllegalArgumentException(
                    String.format(INVALID_ID_MESSAGE, id));
        }
        if (mButtonList == null) {
            return;
        }
        for (TouchButton tb : mButtonList) {
            if (tb != null && tb != this) {
                if(tb.mId == id) {
                    throw new IllegalArgumentException(
                            String.format(INVALID_ID_MESSAGE, id));
                }
            }
        }
    }
    /**
     * Sets the resource to use as the background of this Button.
     * @param resource The identifier of the resource as an integer.
     */
    public void setResource(int resource) {
        mResouce = resource;
    }
    /**
     * Register a callback to be invoked when this Button is touched.
     * @param listener The listener to be used.
     */
    public void setOnTouchListener(TouchButton$onTouchListener listener) {
        mOnTouchListener = listener;
    }
    /**
     * Get the resource that used to be the background of this Button.
     * @return The identifier of the resource as an integer.
     */
    public int getResource() {
        return mResouce;
    }
    /**
     * Get button ID.
     * @return The button ID
     */
    public int getId() {
        return mId;
    }
    /**
     * Set button ID.
     * @param id The button ID
     */
    public void setId(int id) {
        // Uniqueness is checked against every other registered button.
        validateId(id);
        this.mId = id;
    }
    /**
     * Get button position.
     * @return Button position
     */
    public Rect getPosition() {
        return mButtonPosition;
    }
    /**
     * Set button position.
     * @param x Starting X coordinate
     * @param y Starting Y coordinate
     * @param width Button width
     * @param height Button height
     * @see android.graphics.Rect
     */
    public void setPosition(int x, int y, int width, int height) {
        // Width and height become the right and bottom edges. For example, x=10, y=20, width=30,
        // height=40 gives Rect(10, 20, 40, 60). Rect.contains counts the left and top edges as
        // inside and the right and bottom edges as outside.
        mButtonPosition = new Rect(x, y, x + width, y + height);
    }
    /**
     * Set whether this Button is enabled or not.
     * Button
     * disabled will not respond to click events.
     * @param isEnable True to enable it, false to disable it.
     */
    public void setEnable(boolean isEnable) {
        mIsEnable = isEnable;
    }
    /**
     * Check to see if this button is enabled. T
     * he button disabled will not respond to click events.
     * @return Returns whether this button is enabled.
     * @see #setEnable(boolean)
     */
    public boolean isEnable() {
        return mIsEnable;
    }
    /**
     * Calls this button's listener with the given event
     * if the button is enabled, without checking its position.
     * @param event The touch event.
     * @return Performing a click is successful or not.
     */
    public boolean performClick(ControlTouchEvent event) {
        // Returns true only when the button is enabled and has a listener; a disabled button or a
        // missing listener gives false.
        if (mIsEnable) {
            if (mOnTouchListener != null) {
                mOnTouchListener.onTouch(event);
                return true;
            }
        }
        return false;
    }
    /**
     * If this button
     * is enabled and that the touch event is located in this button's place,
     * then call its listener.
     * @param event The touch event.
     */
    private void checkTouchEvent(ControlTouchEvent event) {
        if (!mIsEnable) {
            return;
        }
        // A button whose position was never set ignores all touches.
        if (mButtonPosition == null) {
            return;
        }
        if (mButtonPosition.contains(event.getX(), event.getY())) {
            if (mOnTouchListener != null) {
                mOnTouchListener.onTouch(event);
            }
        }
    }
    /**
     * Passes the touch event to every registered button,
     * each of which calls its listener if the event is in its place.
     *
     * @param event The touch event.
     */
    public static synchronized void onTouch(ControlTouchEvent event) {
        // Does nothing before the first button is created or after reset().
        if (mButtonList == null) {
            return;
        }
        if (event != null) {
            // copy list to allow dynamically add/remove
            ArrayList<TouchButton> buttonList = (ArrayList<TouchButton>)
                    (mButtonList.clone());
            // Listeners may add or remove buttons while this loop runs. Buttons added during the
            // loop miss this event, and buttons removed during it still receive it.
            for (Iterator<TouchButton> it = buttonList.iterator();
                    it.hasNext();) {

                TouchButton tb = it.next();
                if (tb != null) {
                    tb.checkTouchEvent(event);
                }
                // removes only from the copy
                it.remove();
            }
        }
    }
    /**
     * Returns the first button with this ID, or null if there is none or the list has been reset.
     */
    public static TouchButton get(int id) {
        if (mButtonList != null) {
            for (Iterator< TouchButton > it = mButtonList.iterator();
                    it.hasNext();) {
                TouchButton tb = it.next();
                if (tb != null) {
                    if (tb.mId == id) {
                        return tb;
                    }
                }
            }
        }
        return null;
    }
    /**
     * Removes only the first button with this ID and returns false if none matches.
     */
    public static boolean remove(int id) {
        if (mButtonList != null) {
            for (Iterator<TouchButton> it = mButtonList.iterator();
                    it.hasNext();) {
                TouchButton tb = it.next();
                if (tb != null) {
                    if (tb.mId == id) {
                        return mButtonList.remove(tb);
                    }
                }
            }
        }
        return false;
    }
    //call when you exit the extension's control
    public static void reset() {
        // After this, earlier buttons no longer receive touches and their IDs can be reused. The
        // next constructor starts a new list.
        if (mButtonList != null) {
            mButtonList.clear();
            mButtonList = null;
        }
    }
}
