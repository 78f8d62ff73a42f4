/*
 * Fetches the server's list of per-version client configurations and picks the entry for this app.
 * execute sends a conditional GET whose If-None-Match carries the stored ETag, or an empty one
 * after a version change so the full list comes back; offline it schedules a NOT_NETWORK retry and
 * reports NO_NETWORK. ClientConfigResponseHandler then applies parseMaxAge and extractClientConfig
 * to the reply and calls notifyConfigUpdated when done.
 */
package com.velnenor.xhs.api;

import android.content.Context;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicHeader;

import com.loopj.android.http.RequestParams;
import com.velnenor.xhs.service.clientconfig.ClientConfig;
import com.velnenor.xhs.service.clientconfig.ClientConfigScheduler;
import com.velnenor.xhs.service.clientconfig.ClientConfigState;
import com.velnenor.xhs.service.clientconfig.ServerUrls;
import com.velnenor.xhs.util.http.JsonHttpClient;
import com.velnenor.xhs.util.http.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Downloads and stores the client configuration that is applicable for the
 * current client version.
 *
 */
public class ClientConfigRequest extends ApiRequest {

    static final String TAG = "n";

    public ClientConfigRequest(Context context) {
        super(context, JsonHttpClient.getInstance());
    }

    public final void execute() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            String clientConfigUrl = ServerUrls.getInstance().clientConfigUrl;

            String eTag = ClientConfig.getInstance().hasVersionChanged() ? "" : ClientConfig.getInstance().eTag;
            httpClient.getWithHeaders(getContext(), clientConfigUrl, new Header[] {
                    new BasicHeader("If-None-Match", eTag)
            }, new RequestParams() ,new ClientConfigResponseHandler(this));
        } else {
            ClientConfigScheduler.getInstance();
            ClientConfigScheduler.scheduleUpdate(ClientConfigState.NOT_NETWORK);
            handleNetworkUnavailable();
        }
    }

    /**
     * Reads the text after the first '=' as seconds and returns milliseconds: "max-age=3600" gives
     * 3600000. A null header, or anything that does not parse, such as "max-age=3600, public",
     * keeps the 24-hour default.
     */
    static long parseMaxAge(String cacheControl) {
        long maxAge = 86400000; // 24h
        try {
            if (cacheControl != null) {
                maxAge = 1000 * Long.parseLong(cacheControl.substring(cacheControl.indexOf("=") + 1));
            }
        } catch (Exception e) {
            // keep the default max age
        }
        return maxAge;
    }

    protected final void notifyConfigUpdated() {
        // Only a ClientConfigListener is told; any other listener gets no success call.
        if (getListener() instanceof ClientConfigListener) {
            ((ClientConfigListener)getListener()).onConfigUpdated();
        }
    }

    /**
     * Returns the clientConfiguration array, as text, of the first entry whose clientVersion array
     * holds the version code as a JSON string; numeric entries never match. Returns "" when none
     * does, and throws on malformed JSON or a missing key.
     */
    public static String extractClientConfig(int currentVersion, String responseBody) throws Exception {
        String currentVersionStr = Integer.toString(currentVersion);

        new StringBuilder("Extracting configuration for version ").append(currentVersion).append(" from ")
                .append(responseBody);

        JSONArray versionConfigs = new JSONArray(responseBody);

        boolean hasOldVersion = false;

        for (int i = 0; i < versionConfigs.length(); i++) {
            JSONObject configIndex = versionConfigs.getJSONObject(i);
            JSONArray clientVersionArray = configIndex.getJSONArray("clientVersion");
            for (int j = 0; j < clientVersionArray.length(); j++) {
                if (clientVersionArray.get(j).equals("30109")) {
                    hasOldVersion = true;
                }

                if (clientVersionArray.get(j).equals(currentVersionStr)) {
                    return configIndex.getJSONArray("clientConfiguration").toString();
                }
            }

            // Tested after the whole entry is scanned, so an entry listing "30109" is still
            // searched for the current version, but no later entry is.
            if (hasOldVersion) {
                break;
            }
        }

        new StringBuilder("Client config did not contain config for current version (").append(currentVersion)
                .append(")");
        return "";
    }
}
