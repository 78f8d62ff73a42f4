package com.velnenor.xhs.experience.request;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.velnenor.xhs.api.RequestPayload;
import com.velnenor.xhs.service.clientconfig.ClientConfig;
import com.velnenor.xhs.util.http.NetworkUtils;

/**
  Request to query the content lookup endpoint.
 */
public final class ContentLookupRequest extends BaseRequest {
    private final String contentId;

    /**
     * Content lookup request constructor.
     * @param context the context
     * @param id the id of the campaign or experience
     */
    public ContentLookupRequest(Context context, String id) {
        super(context, ClientConfig.getInstance().getItems(), RequestPayload.create());

        this.contentId = id;
    }

    @Override
    public final void execute() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            // A GET with no body. The content id itself is signed and used as the whole url, so
            // the items api info plays no part in the path.
            httpClient.getWithHeaders(getContext(), signUrl(contentId),
                    buildHeaders(), new RequestParams(),
                    responseHandler);
        } else {
            handleNetworkUnavailable();
        }
    }
}
