/*
 * Callback pair for the outcome of a runtime permission request: granted or denied.
 */
package com.velnenor.xhs.music;

public interface PermissionCallback {
    void onPermissionGranted();

    void onPermissionDenied();
}
