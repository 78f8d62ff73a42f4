package com.velnenor.external.app.kicker.extension;

import com.sonyericsson.extras.liveware.extension.util.control.ControlTouchEvent;

/**
 *
 * Listener for when a TouchButton has been touched.
 */
public interface TouchButton$onTouchListener {

    /**
     * Callback triggered when a touch is detected.
     * @param event The touch event.
     */
    public abstract void onTouch(ControlTouchEvent event);

}
