/*
 * Reserves a voucher by POSTing a JSON body to the given URL with Api-Key, Authentication and
 * PASS-Version headers, the last being a version name looked up through PackageUtils.
 * ReserveVoucherResponseHandler handles the reply; offline the request reports NO_NETWORK without
 * sending anything.
 */
package com.velnenor.xhs.api;

import android.content.Context;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import com.velnenor.xhs.service.clientconfig.ServerUrls;
import com.velnenor.xhs.util.date.PackageUtils;
import com.velnenor.xhs.util.http.JsonHttpClient;
import com.velnenor.xhs.util.http.NetworkUtils;

import org.json.JSONObject;

/**
 * Posts a voucher reservation and passes the received voucher to a
 * {@link VoucherListener}.
 *
 */
public class ReserveVoucherRequest extends ApiRequest {

    static final String TAG = "com.velnenor.xhs.f.e";

    private final String url;
    private final String authToken;
    private final JSONObject body;

    public ReserveVoucherRequest(Context context, String url, String authToken, JSONObject body) {
        super(context, JsonHttpClient.getInstance());
        this.url = url;
        this.authToken = authToken;
        this.body = body;
    }

    public final void execute() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            try {
                String bodyString = body.toString();
                // The JSON object is sent as its string form, with the content type set on the
                // entity and passed again to postData.
                StringEntity content = new StringEntity(bodyString);
                content.setContentType(new BasicHeader("Content-Type", "application/json"));

                String apiKey = ServerUrls.getInstance().voucherApiKey;
                httpClient.postData(getContext(), url, new Header[] {new BasicHeader("Api-Key", apiKey),
                        new BasicHeader("Authentication", authToken),
                        new BasicHeader("PASS-Version", PackageUtils.getInstance().getVersionName("com.velnenor.xperialounge.services"))},
                        content, "application/json", new ReserveVoucherResponseHandler(this));
            } catch (Exception e) {
                // Any exception while building the entity or headers, or thrown by postData
                // itself, is reported with code -2; its type still decides the callback in
                // handleError.
                handleError(e, null, "failed_to_generate_post_data_" + e.getMessage(), -2);
            }
        } else {
            handleNetworkUnavailable();
        }
    }
}
