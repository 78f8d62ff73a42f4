/*
 * A Gallery that starts locked, ignoring touch and left/right D-pad keys until
 * setScrollingEnabled(true) unlocks it; other keys always reach the Gallery.
 */
package com.velnenor.xhs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class LockedGallery extends Gallery {
    private boolean locked = true;

    public LockedGallery(Context context) {
        super(context);
    }

    public LockedGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockedGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // While locked this returns true without calling Gallery, so the touch is consumed and no
        // scroll or fling starts.
        return this.locked || super.onTouchEvent(event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // D-pad left and right are consumed while locked.
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (!this.locked) {
                    return super.onKeyDown(keyCode, event);
                }
                // Reporting the key as handled keeps it from going any further while locked.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    public void setScrollingEnabled(boolean enabled) {
        // Stored inverted: passing true clears the lock and passing false sets it.
        this.locked = !enabled;
    }
}
