/*
 * Decides from the server's latest and forceUpgradeBelow values whether this build is current, may
 * update or must update, stores the result in AppInfo and passes it to a VersionListener. HTTP
 * failures, including a non-200 success code, are reported through handleError with the fixed
 * message failed_to_update_version.
 */
package com.velnenor.xhs.api;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velnenor.xhs.activities.UpdateStatus;
import com.velnenor.xhs.application.AppInfo;

import java.io.UnsupportedEncodingException;
import java.net.ConnectException;

import org.json.JSONException;
import org.json.JSONObject;

final class VersionCheckResponseHandler extends AsyncHttpResponseHandler {
    final VersionCheckRequest request;

    VersionCheckResponseHandler(VersionCheckRequest request) {
        this.request = request;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (statusCode == 200) {
            try {
                String body = new String(responseBody, "utf-8");
                JSONObject jsonBody = new JSONObject(body);

                int clientVersion = AppInfo.getInstance().getVersionCode(request.getContext());
                int latestVersion = VersionCheckRequest.optInteger(jsonBody, "latest");
                int forceUpgradeBelow = VersionCheckRequest.optInteger(jsonBody, "forceUpgradeBelow");

                new StringBuilder("current: ").append(clientVersion)
                .append(" latest version: ").append(latestVersion)
                .append(" force upgrade below version: ")
                        .append(forceUpgradeBelow);

                UpdateStatus status = UpdateStatus.UP_TO_DATE;
                // Example: client 10, latest 12, forceUpgradeBelow 11 gives FORCE_UPDATE; with
                // forceUpgradeBelow missing (-1) it gives UPDATE_AVAILABLE. A missing latest (-1)
                // or a negative client version always leaves UP_TO_DATE.
                if (clientVersion >= 0 && clientVersion < latestVersion) {
                    status = clientVersion < forceUpgradeBelow ? UpdateStatus.FORCE_UPDATE : UpdateStatus.UPDATE_AVAILABLE;
                }

                // Stored before the listener is told, so AppInfo holds the status even when no
                // VersionListener is set.
                AppInfo.getInstance().updateStatus = status;

                if (request.getListener() instanceof VersionListener) {
                    ((VersionListener)request.getListener()).onVersionStatus(status);
                }
            } catch (JSONException e) {
                request.handleJsonError(e, "");
            } catch (UnsupportedEncodingException e) {
                String message = "successful_but_with_unsupportedEncodingException_" + e.getMessage();
                request.handleError(e, null, message, -2);
            }
        } else {
            // With -2 as the code passed on, handleError reports this ConnectException as
            // NO_NETWORK.
            onFailure(statusCode, headers, responseBody,
                    new ConnectException());
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        request.handleError(error, responseBody, "failed_to_update_version", -2);
    }
}
