/*
 * Issues a plain GET to the version-check URL and hands the reply to VersionCheckResponseHandler,
 * or reports NO_NETWORK when offline; optInteger reads the version numbers from that reply.
 */
package com.velnenor.xhs.api;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.velnenor.xhs.util.http.JsonHttpClient;
import com.velnenor.xhs.util.http.NetworkUtils;

import org.json.JSONObject;

/**
 * Asks the server whether the client version is still supported.
 * 
 */
public class VersionCheckRequest extends ApiRequest {

    static final String TAG = "k";
    private String url;

    public VersionCheckRequest(Context context, String url) {
        super(context, JsonHttpClient.getInstance());
        this.url = url;
    }

    public final void execute() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            httpClient.get(getContext(), url, new RequestParams(),
                    new VersionCheckResponseHandler(this));
        } else {
            handleNetworkUnavailable();
        }
    }

    /**
     * Returns -1 for a missing key or a value that is not a whole number after trimming: " 42 "
     * gives 42, "4.2" gives -1. JSON numbers work too, as optString renders them as text.
     */
    static int optInteger(JSONObject jsonObject, String name) {
        String value = jsonObject.optString(name, null);
        if (value != null) {
            try {
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }
}
