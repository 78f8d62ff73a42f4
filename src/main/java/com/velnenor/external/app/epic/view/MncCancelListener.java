package com.velnenor.external.app.epic.view;

/**
 * Host of the track rows: shows their error dialogs and hears of failed downloads.
 */
public interface MncCancelListener {
    void showErrorDialog(int titleResId, int messageResId);

    void onDownloadFailed();
}
