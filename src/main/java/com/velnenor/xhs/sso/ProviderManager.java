/*
 * Keeps a process-wide map from each supported SignInType to its authorize URI, filled from a
 * provider list fetched over HTTP. loadProviders either answers at once from the cached map or
 * requests the list with a country parameter. ProvidersResponseHandler then feeds the JSON array
 * to parseProviders and stores the result in loaded. Callers learn the outcome through a
 * ProvidersCallback, which has a separate unavailable path for when there is no network.
 */
package com.velnenor.xhs.sso;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.service.clientconfig.ServerUrls;
import com.velnenor.xhs.util.http.JsonHttpClient;
import com.velnenor.xhs.util.http.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides a list of the SSO logins supported.
 */
public class ProviderManager {

    static final String TAG = ProviderManager.class.getSimpleName();

    private static ProviderManager instance;

    /**
     * Created empty by the constructor and only added to by parseProviders; a provider listed
     * twice keeps the URI seen last.
     */
    public Map<SignInType, String> providers;

    /**
     * Written by ProvidersResponseHandler from the result of parseProviders; together with a
     * non-empty map it lets loadProviders skip the network.
     */
    boolean loaded = false;

    /**
     * Lazily created singleton; synchronized so that concurrent first calls share one instance.
     */
    public static synchronized ProviderManager getInstance() {
        if (instance == null) {
            instance = new ProviderManager();
        }
        return instance;
    }

    private ProviderManager() {
        resetProviders();
    }

    final boolean hasProviders() {
        return !providers.isEmpty();
    }

    final synchronized boolean isProviderSupported(SignInType signInType) {
        if (providers.containsKey(signInType)) {
            return true;
        }
        return false;
    }

    private synchronized void resetProviders() {
        providers = new HashMap<>();
    }

    /**
     * A null array adds nothing. An entry whose id_provider maps to INVALID_SIGN_IN_TYPE is
     * skipped, and a malformed entry skips only itself, not the rest of the array. For example,
     * [{"id_provider":"google","authorize_uri":"u"},{"id_provider":"x"}] adds only GOOGLE to u.
     * The return value reflects the whole map, including earlier additions, so an array with no
     * valid entries still returns true once the map has been filled.
     */
    boolean parseProviders(JSONArray jsonArray) {
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject provider = jsonArray.getJSONObject(i);
                    SignInType signInType =
                            SignInType.getFromProviderName(provider.getString("id_provider"));
                    if (signInType != SignInType.INVALID_SIGN_IN_TYPE) {
                        String url = provider.getString("authorize_uri");
                        providers.put(signInType, url);
                        new StringBuilder().append(TAG).append("_XL_SIGN_IN_PROCESS");
                        new StringBuilder("ADDED NEW PROVIDER ").append(signInType.getProviderName());
                    } else {
                        new StringBuilder().append(TAG).append("_XL_SIGN_IN_PROCESS");
                    }
                } catch (JSONException e) {
                    new StringBuilder().append(TAG).append("_XL_SIGN_IN_PROCESS");
                    new StringBuilder("FAILED TO PARSE JSON PROVIDER ARRAY: ").append(jsonArray.toString());
                }
            }
        }
        return hasProviders();
    }

    final void loadProviders(Context context, final ProvidersCallback callback) {
        // Cached answer: once a load has succeeded and the map is non-empty, the callback fires
        // without any request.
        if (hasProviders() && loaded) {
            callback.onProvidersLoaded();
            new StringBuilder().append(TAG).append("_XL_SIGN_IN_PROCESS");
            return;
        }

        if (NetworkUtils.isNetworkAvailable(context)) {
            RequestParams params = new RequestParams();
            String country = SettingsManager.getInstance().appSettings.countryCode;
            // An empty or automatic country setting falls back to US; for example, countryCode
            // AUTO sends country=US.
            if (country.isEmpty() || country.equals("AUTO")) {
                country = "US";
            }
            params.put("country", country);

            JsonHttpClient jsonClient = JsonHttpClient.getInstance();
            String oauthProviderUrl = ServerUrls.getInstance().buildOAuthProviderUrl();
            jsonClient.get(context, oauthProviderUrl, params, new ProvidersResponseHandler(this, callback));

        } else {

            notifyNetworkUnavailable(callback);
        }
    }

    /**
     * Also used by ProvidersResponseHandler for status -1; a null callback is ignored.
     */
    static void notifyNetworkUnavailable(ProvidersCallback callback) {
        if (callback != null) {
            callback.onUnavailable("failed_to_load_provider_network_unavailable");
        }
    }
}
