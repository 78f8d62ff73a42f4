/*
 * Resolves server addresses and keys. A lazily built singleton fixes the host, the two config URLs
 * and the keys from app resources and settings. The static builders derive API URLs from the
 * current ClientConfig entries on every call. Because of that they reflect whatever entries
 * ClientConfig holds, including its placeholder entries before any configuration has been parsed.
 */
package com.velnenor.xhs.service.clientconfig;

import android.content.Context;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.storage.ServerEndpoints;

import java.net.MalformedURLException;
import java.net.URL;

public final class ServerUrls {

    private static ServerUrls instance;

    private static String placeholderHost = "not populated";

    public final String latestVersionUrl;
    public final String clientConfigUrl;
    public final String youtubeApiKey;
    public final int passMinimumVersion;
    public String voucherApiKey;
    public String apiKey;

    private ServerUrls(final Context context) {

        String host;
        // Host choice: test builds start from placeholderHost and other builds from the static
        // resource URI. The custom server code below overrides either one.
        String staticHost = context.getString(R.string.production_server_static_resources_uri);
        voucherApiKey = context.getString(R.string.prod_voucher_server_api_key_LBI_PACKAGE);
        apiKey = context.getString(R.string.production_server_api_key);

        if (SonyXperiaCefApplication.isTestBuild()) {
            host = placeholderHost;
        } else {
            host = staticHost;
            voucherApiKey =
                    context.getString(R.string.prod_voucher_server_api_key_LBI_PACKAGE);
            apiKey = context.getString(R.string.production_server_api_key);
        }
        // The server settings' custom server (code "CS") replaces the static host.
        if ("CS".equals(context.getSharedPreferences("XperiaCEF_SettingsPrefs", 0).getString("ServerCode", ""))) {
            host = ServerEndpoints.customServerUrl;
        }
        // Example: host H gives H/latest_version.json and H/clientconfig.json.
        latestVersionUrl = host + "/latest_version.json";
        clientConfigUrl = host + "/clientconfig.json";
        youtubeApiKey = context.getString(R.string.youtube_api_key);
        passMinimumVersion =
                context.getResources().getInteger(R.integer.pass_minimum_version_required);
    }


    /**
     * Rebuilds the instance, re-reading resources and the server code, so a changed server setting
     * takes effect from the next call on.
     */
    public static synchronized void initialize() {
        instance =
                new ServerUrls(SonyXperiaCefApplication.getAppContext());
    }

    public static synchronized ServerUrls getInstance() {
        if (instance == null) {
            initialize();
        }

        return instance;
    }

    /**
     * Builds full Vouchers URL from given relative URL.
     */
    public static String buildVouchersUrl(String url) {

        // The vouchers entry's apiKey serves as the base, and url is appended with no separator
        // added.
        final String voucherApiKey = ClientConfig.getInstance()
                .getVouchers()
                .apiKey;

        return voucherApiKey + url;
    }

    public static String buildOAuthProviderUrl() {
        // The entry from getValtechV2 supplies the base for this and the following builders. Each
        // one appends a fixed path, and account GUIDs are inserted as given.
        return ClientConfig.getInstance()
                .getValtechV2()
                .apiKey + "/api/v2/oauth2/providers/YOUR_OAUTH_PROVIDER_ID";
    }

    public static String buildOAuthTokenUrl() {
        return ClientConfig.getInstance()
                .getValtechV2()
                .apiKey + "/api/v2/oauth2/token";
    }

    public static String buildAccountsMeUrl() {
        return ClientConfig.getInstance()
                .getValtechV2()
                .apiKey + "/api/v2/accounts/me";
    }

    public static String buildDevicesUrl(String accountGuid) {
        return ClientConfig.getInstance()
                .getValtechV2()
                .apiKey + "/api/v2/accounts/" + accountGuid + "/devices";
    }

    public static String buildAccountUrl(String accountGuid) {
        return ClientConfig.getInstance()
                .getValtechV2()
                .apiKey + "/api/v2/accounts/" + accountGuid;
    }

    public static String buildSignoutUrl() {
        return ClientConfig.getInstance()
                .getValtechV2()
                .apiKey + "/api/v2/oauth2/signout";
    }

    public static String getItemsUrl() {
        return ClientConfig.getInstance()
                .getItems()
                .apiKey;
    }

    public static String getApiHost()
    {

        // Default returned when getApiBaseUrl is not a valid URL.
        String host = "api.example";
        try
        {
            URL uri = new URL(getApiBaseUrl());
            host = uri.getHost();

        }
        catch (MalformedURLException e)
        {
            // keep the default host
        }

        return host;
    }

    public static String getApiBaseUrl() {
        // The result always ends with a slash, so relative paths can be appended directly.
        String v2API = ClientConfig.getInstance()
                .getWebExperiences()
                .apiKey + "/";
        return v2API;
    }

}
