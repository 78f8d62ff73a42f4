/*
 * Sends one GET for a campaign's type to the given URL, carrying the voucher Api-Key from
 * ServerUrls as a header, and hands the answer to CampaignTypeResponseHandler; without a network
 * it reports NO_NETWORK straight away instead.
 */
package com.velnenor.xhs.api;

import android.content.Context;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicHeader;

import com.loopj.android.http.RequestParams;
import com.velnenor.xhs.service.clientconfig.ServerUrls;
import com.velnenor.xhs.util.http.JsonHttpClient;
import com.velnenor.xhs.util.http.NetworkUtils;

public class CampaignTypeRequest extends ApiRequest {
   
    static final String TAG = "com.velnenor.xhs.f.h";

    private final String url;
  
    public CampaignTypeRequest(Context context, String url) {
        super(context, JsonHttpClient.getInstance());
        this.url = url;
    }

    public final void execute() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Logging is off only while this call, which carries the Api-Key header, is issued,
            // and is switched back on right after.
            httpClient.setLoggingEnabled(false);
            String apiKey = ServerUrls.getInstance().voucherApiKey;
            httpClient.getWithHeaders(getContext(), url,
                    new Header[] { new BasicHeader("Api-Key", apiKey)},
                    new RequestParams(), new CampaignTypeResponseHandler(this));
            httpClient.setLoggingEnabled(true);
        } else {
            handleNetworkUnavailable();
        }
    }
}
