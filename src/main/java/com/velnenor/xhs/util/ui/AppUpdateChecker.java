/*
 * Sends a version-check request to the server's latest-version URL and reacts only to the two
 * statuses that call for an update: for either of them, the activity that started the check shows
 * its update dialog. The generic bound requires the caller to be both a Context, for the request,
 * and an ActivityListener, for showUpdateDialog.
 */
package com.velnenor.xhs.util.ui;

import android.content.Context;

import com.velnenor.xhs.activities.UpdateStatus;
import com.velnenor.xhs.api.VersionListener;
import com.velnenor.xhs.api.VersionCheckRequest;
import com.velnenor.xhs.network.requests.ActivityListener;
import com.velnenor.xhs.service.clientconfig.ServerUrls;
import com.velnenor.xhs.util.errors.ErrorDialogType;

/**
 * Asks the server whether this version is still current; when an update is available or forced,
 * the screen shows its update dialog. Failures pass silently.
 */
public final class AppUpdateChecker {

    private AppUpdateChecker() {
    }

    public static <T extends Context & ActivityListener> void check(final T activity) {
        VersionCheckRequest request = new VersionCheckRequest(activity, ServerUrls.getInstance().latestVersionUrl);
        request.listener = new VersionListener() {
            @Override
            public void onVersionStatus(UpdateStatus status) {
                // Any other status, an up-to-date version for instance, shows nothing.
                if (status == UpdateStatus.FORCE_UPDATE || status == UpdateStatus.UPDATE_AVAILABLE) {
                    activity.showUpdateDialog();
                }
            }

            // Failures and errors are left empty, so a check that cannot get an answer changes
            // nothing on screen.
            @Override
            public void onFailure(int errorCode, String message) {
            }

            @Override
            public void onError(ErrorDialogType errorType) {
            }
        };
        request.execute();
    }
}
