package com.velnenor.xhs.dialogs;

/**
 * Host of an {@link EnablePermissionsDialog}: told when the dialog has closed, whichever button
 * closed it (the permission answers themselves arrive in onRequestPermissionsResult).
 */
public interface EnablePermissionsListener {
    void onPermissionsDialogDismissed();
}
