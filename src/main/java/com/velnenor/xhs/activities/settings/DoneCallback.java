package com.velnenor.xhs.activities.settings;

/**
 * Callback for a finished operation.
 */
interface DoneCallback {

    /**
     * Called when the operation is done
     */
    void onDone();
}
