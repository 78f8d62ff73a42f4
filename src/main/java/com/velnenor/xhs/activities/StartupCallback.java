/*
 * Handles the version-check result for StartMenu. A required or available update opens the update
 * screen. Any other status, and also a failed response, moves on to the privacy-policy check.
 */
package com.velnenor.xhs.activities;

import android.content.DialogInterface;
import android.os.Handler;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.api.VersionListener;
import com.velnenor.xhs.dialog2.DialogUtils;
import com.velnenor.xhs.dialog2.ErrorDialogs;
import com.velnenor.xhs.util.errors.ErrorDialogType;
import com.velnenor.xhs.util.http.NetworkUtils;

final class StartupCallback implements VersionListener {

    final StartMenu menu;

    StartupCallback(StartMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onVersionStatus(UpdateStatus updateStatus) {
        if (updateStatus != UpdateStatus.FORCE_UPDATE && updateStatus != UpdateStatus.UPDATE_AVAILABLE) {
            menu.checkPrivacyPolicy();
        } else {
            menu.showUpdateFragment(updateStatus);
        }
    }

    @Override
    public final void onFailure(int statusCode, String responseBody) {
        menu.checkPrivacyPolicy();
    }

    @Override
    public final void onError(ErrorDialogType dialogType) {
        // Errors other than no network or no peer certificate show a service-error dialog whose
        // button finishes StartMenu.
        if (dialogType != ErrorDialogType.NO_NETWORK && dialogType != ErrorDialogType.NO_PEER_CERT) {
            DialogInterface.OnClickListener onClickListener = new FinishOnClickListener(menu);
            DialogUtils.showMessageDialog(menu, menu.getResources().getString(R.string.service_error), menu.getResources().getString(R.string.unable_to_contact_service), onClickListener, false);
        } else {
            // Retries after 100 ms while the network is available and retries remain. Since
            // retryCount starts at 5, five retries run, and the sixth such error shows the error
            // dialog.
            if (!NetworkUtils.isNetworkAvailable(menu) || menu.retryCount <= 0) {
                ErrorDialogs.showError(menu, dialogType);
            } else {
                new Handler().postDelayed(new RetryDelayRunnable(menu), 100);
            }
        }
    }
}
