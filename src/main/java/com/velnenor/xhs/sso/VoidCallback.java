/*
 * Completion callback with no arguments, called when some piece of work has finished.
 */
package com.velnenor.xhs.sso;

public interface VoidCallback {
    void onFinished();
}
