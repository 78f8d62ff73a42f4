package com.velnenor.xhs.api;

import android.content.Context;

import b.a.a.a.e_2;
import b.a.a.a.k.b_2;

import com.a.a.a.q;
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
            // Debug logging is off only for this call and is switched back on afterwards, even if
            // it was off before. If getWithHeaders throws, logging stays off.
            httpClient.setDebugLogging(false);
            String apiKey = ServerUrls.getInstance().voucherApiKey;
            httpClient.getWithHeaders(getContext(), url,
                    new e_2[] { new b_2("Api-Key", apiKey)},
                    new q(), new CampaignTypeResponseHandler(this));
            httpClient.setDebugLogging(true);
        } else {
            handleNetworkUnavailable();
        }
    }
}
