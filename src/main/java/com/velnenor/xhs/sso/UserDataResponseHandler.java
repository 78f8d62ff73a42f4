/*
 * Handles the account-data reply fetched after a successful token exchange. A 200 body is parsed
 * for the user id, name, email, image and newsletter flag, which go to the UI host together with
 * the access token. If the network is still available, the device information from
 * UserInfoRequests is then posted to the user's devices URL with a bearer header. Failures become
 * UI messages chosen by status.
 */
package com.velnenor.xhs.sso;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velnenor.xhs.service.clientconfig.ServerUrls;
import com.velnenor.xhs.util.date.HttpHeaderList;
import com.velnenor.xhs.util.http.JsonHttpClient;
import com.velnenor.xhs.util.http.NetworkUtils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

final class UserDataResponseHandler extends AsyncHttpResponseHandler {

    final SsoSignInFlow flow;

    private Context context;

    private String accessToken;

    UserDataResponseHandler(SsoSignInFlow flow, Context context, String accessToken) {
        this.flow = flow;
        this.context = context;
        this.accessToken = accessToken;
    }

    /**
     * Special statuses: -1 comes from SsoCallbackForwarder when there is no network, and -2 is
     * used by onSuccess for a non-200 status or an unparsable body. Both skip body decoding and
     * show only the throwable's message.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers,
            byte[] responseBody, Throwable error) {

        if (statusCode == -1) {
            flow.ui.showMessage(error.getMessage());
            return;
        }

        if (statusCode == -2) {
            flow.ui.showErrorMessage(null, error.getMessage());
            return;
        }

        // For a real HTTP failure the message grows in parts. For example, status 401 with body
        // {"error":"x","error_description":"Invalid sso token"} and throwable message m gives
        // GetUserDataResponseHandler_failed_status_code:401_error_code:115_throwable_error:m.
        String errorMessage = "GetUserDataResponseHandler_failed_status_code:" + statusCode;

        if (responseBody != null) {
            // A body that is not JSON, or lacks either field, keeps the default code of
            // decodeErrorCode.
            int errorCode = SsoSignInFlow.decodeErrorCode(responseBody);
            errorMessage += "_error_code:" + errorCode;
        }

        errorMessage += "_throwable_error:" + error.getMessage();

        new StringBuilder().append(SsoSignInFlow.TAG).append("_XL_SIGN_IN_PROCESS");
        new StringBuilder("GetUserDataResponseHandler FAILED STATUS CODE=").append(statusCode)
                .append(" MESSAGE=").append(errorMessage);

        flow.ui.showErrorMessage(null, errorMessage);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A non-200 success is turned into status -2, so the status reaches the user only through
        // the throwable message that names it.
        if (statusCode != 200) {
            onFailure(-2,
                    headers,
                    responseBody,
                    new Throwable("GetUserDataResponseHandler_onSuccess_but_status_code:"
                            + statusCode));

        } else {
            try {
                String responseAsString = new String(responseBody, "utf-8");
                JSONObject jsonObject = new JSONObject(responseAsString);

                new StringBuilder().append(SsoSignInFlow.TAG).append("_XL_SIGN_IN_PROCESS");

                // sub is required: getString throws JSONException when it is missing, which sends
                // the reply to the -2 failure path. The other fields use opt getters and default
                // to empty strings or false.
                String userId = jsonObject.getString("sub");
                String name = jsonObject.optString("name");
                String email = jsonObject.optString("email");
                String image = jsonObject.optString("image");
                boolean newsletterOptIn = jsonObject.optBoolean("newsletter_opt_in");

                // The UI receives the profile before the device upload starts, and the upload's
                // outcome never reaches the UI.
                flow.ui.onUserInfo(userId, name, email, image, newsletterOptIn, accessToken);

                UserInfoRequests userInfoRequests = new UserInfoRequests();

                Context context = UserDataResponseHandler.this.context;

                String accessToken = UserDataResponseHandler.this.accessToken;

                // The device info is only sent when the network is available
                boolean networkAvailable = NetworkUtils.isNetworkAvailable(context);

                // Offline, the upload is skipped without notice; the profile has already been
                // delivered.
                if (!networkAvailable) {
                    return;
                }
                try {
                    HttpHeaderList authHeaders = new HttpHeaderList()
                            .addEntry("AUTHORIZATION", "Bearer " + accessToken);
                    JsonHttpClient instance = JsonHttpClient.getInstance();
                    String devicesUrl = ServerUrls.getInstance().buildDevicesUrl(userId);
                    // The entity is turned into a byte array for postMultipart; an IOException
                    // while building it abandons only the device upload.
                    instance.postMultipart(devicesUrl, authHeaders, "application/json",
                            EntityUtils.toByteArray(UserInfoRequests.buildUserInfoRequest(context)),
                            new UserInfoResponseHandler(userInfoRequests));

                } catch (IOException e) {
                    // Do nothing
                }

            } catch (UnsupportedEncodingException|JSONException e) {
                new StringBuilder().append(SsoSignInFlow.TAG).append("_XL_SIGN_IN_PROCESS");
                new StringBuilder("GetUserDataResponseHandler onSUCCESS BUT FAILED TO PARSE RESPONSE: ")
                        .append(new String(responseBody));
                // Parse failures reuse the -2 path, so the user sees the parser's message after
                // the status.
                onFailure(-2,
                        headers,
                        responseBody,
                        new Throwable("GetUserDataResponseHandler_onSuccess_status_code:"
                                + statusCode + "_but_failed_" + e.getMessage()));
            }
        }
    }
}
