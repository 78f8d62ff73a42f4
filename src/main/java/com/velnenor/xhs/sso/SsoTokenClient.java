/*
 * Exchanges sign-in tokens for an OAuth access token and fetches account newsletter data over
 * HTTP. requestAccessToken picks one of two form-encoded token requests by provider kind, signs it
 * with a Basic client header from buildBasicAuthHeader, and posts it to the server's token URL.
 * AccessTokenResponseHandler receives the response. For a missing network or a request-building
 * error, it instead gets a direct onFailure call on the calling thread. requestAccountData posts
 * the newsletter request with the access token as a Bearer header and reports errors through
 * NewsletterCallback.
 */
package com.velnenor.xhs.sso;

import android.content.Context;
import android.util.Base64;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.service.clientconfig.ServerUrls;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.util.date.HttpHeaderList;
import com.velnenor.xhs.util.http.JsonHttpClient;
import com.velnenor.xhs.util.http.NetworkUtils;

import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.message.BasicHeader;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

class SsoTokenClient {
    static final String TAG = "a";

    static void requestAccessToken(final Context context, final SignInProvider provider, final String ssoToken, final SignInCallback listener) {
        // This branch always uses the sso_token grant; every other provider goes through the else
        // branch below.
        if (provider instanceof XperiaSignInProvider) {
            // The handler is built before the network check so every outcome, including the
            // offline case, reaches the listener through it.
            AccessTokenResponseHandler handler = new AccessTokenResponseHandler(context, provider, ssoToken, listener);
            if (NetworkUtils.isNetworkAvailable(context)) {
                try {
                    // Content-Type appears in the headers, on the entity and as the post argument,
                    // and all three name the form encoding.
                    HttpHeaderList hl = new HttpHeaderList()
                            .addEntry("Content-Type", "application/x-www-form-urlencoded")
                            .addEntry("Authorization", "Basic " + buildBasicAuthHeader(context));

                    String grantType = "https://account.vendor.example/sso_token";

                    // The form carries grant_type, scope and the raw token, and
                    // UrlEncodedFormEntity percent-encodes the values.
                    List params = new ArrayList<>();
                    params.add(new BasicNameValuePair("grant_type", grantType));
                    params.add(new BasicNameValuePair("scope", "sso_token profile email"));
                    params.add(new BasicNameValuePair("sso_token", ssoToken));

                    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params);
                    entity.setContentType(new BasicHeader("Content-Type", "application/x-www-form-urlencoded"));

                    ServerUrls.getInstance();
                    String endPoint = ServerUrls.buildOAuthTokenUrl();

                    if (endPoint != null) {
                        // The entity is flattened to bytes first, because the client posts a byte
                        // array rather than the entity.
                        JsonHttpClient.getInstance().postMultipart(endPoint, hl, "application/x-www-form-urlencoded",
                                                                   EntityUtils.toByteArray(entity), handler);
                    }
                } catch (final UnsupportedEncodingException unsupportedEncodingEx) {
                    String errorMessage = TAG + "_getAccessTokenFromSSOToken_unsupportedEncodingException_" + unsupportedEncodingEx.getMessage();
                    handler.onFailure(-2, null, "failed_to_parse_json".getBytes(Charset.forName("UTF-8")), new Throwable(errorMessage));
                } catch (final IOException ex) {
                    String errorMessage = TAG + "_getAccessTokenFromSSOToken_IOException_" + ex.getMessage();
                    handler.onFailure(-2, null, null, new Throwable(errorMessage));
                }
            } else {
                String errorMessage = TAG + "_getAccessTokenFromSSOToken_network_unavailable";
                // Code -1 marks the offline case, separate from the -2 used for request-building
                // errors.
                handler.onFailure(-1, null, "network_unavailable".getBytes(Charset.forName("UTF-8")), new Throwable(errorMessage));
            }
        } else { // TOKEN V2
            // Providers without single sign-on send an authorization code instead of a provider
            // token.
            boolean applyAuthCodeFlow = !provider.isSingleSignOnSupported();
            AccessTokenResponseHandler handler = new AccessTokenResponseHandler(context, provider, ssoToken, listener);
            if (NetworkUtils.isNetworkAvailable(context)) {
                try {
                    HttpHeaderList hl = new HttpHeaderList()
                            .addEntry("Content-Type", "application/x-www-form-urlencoded")
                            .addEntry("Authorization", "Basic " + buildBasicAuthHeader(context));

                    String grantType;

                    List params = new ArrayList<>();
                    // The auth-code form sends grant_type, code and redirect_uri; for example, a
                    // provider whose isSingleSignOnSupported is false passes its ssoToken as the
                    // code.
                    if (applyAuthCodeFlow) {
                        grantType = "authorization_code";
                        params.add(new BasicNameValuePair("grant_type", grantType));
                        params.add(new BasicNameValuePair("code", ssoToken));
                        params.add(new BasicNameValuePair("redirect_uri", "https://app.vendor.example/"));
                    } else {
                        // The provider-token form names the provider by its provider name and
                        // sends the token under a key chosen by sign-in type.
                        grantType = "https://account.vendor.example/providertoken";
                        params.add(new BasicNameValuePair("grant_type", grantType));
                        params.add(new BasicNameValuePair("scope", "sso_token profile email"));
                        params.add(new BasicNameValuePair("id_provider", provider.signInType.getProviderName()));
                        // The GOOGLE type sends the token as id_token; every other type sends it
                        // as federated_token.
                        if (provider.signInType == SignInType.GOOGLE) {
                            params.add(new BasicNameValuePair("id_token", ssoToken));
                        } else {
                            params.add(new BasicNameValuePair("federated_token", ssoToken));
                        }
                        // Country is the content country from the settings, and accepted_tos is always
                        // sent as true on this path.
                        params.add(new BasicNameValuePair("country", SettingsManager.getInstance().getCountryCode()));
                        params.add(new BasicNameValuePair("accepted_tos", "true"));
                    }

                    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params);
                    entity.setContentType(new BasicHeader("Content-Type", "application/x-www-form-urlencoded"));

                    ServerUrls.getInstance();
                    String endPoint = ServerUrls.buildOAuthTokenUrl();
                    if (endPoint != null) {
                        JsonHttpClient.getInstance().postMultipart(endPoint, hl, "application/x-www-form-urlencoded",
                                                                   EntityUtils.toByteArray(entity), handler);
                    }
                } catch (final UnsupportedEncodingException unsupportedEncodingEx) {
                    // Uses the same codes as the first branch, with a different tag in the message
                    // so the two paths can be told apart.
                    String errorMessage = TAG + "_getAccessTokenJSONV2_unsupportedEncodingException_" + unsupportedEncodingEx.getMessage();
                    handler.onFailure(-2, null, "failed_to_parse_json".getBytes(Charset.forName("UTF-8")), new Throwable(errorMessage));
                } catch (final IOException ex) {
                    String errorMessage = TAG + "_getAccessTokenJSONV2_IOException_" + ex.getMessage();
                    handler.onFailure(-2, null, null, new Throwable(errorMessage));
                }
            } else {
                String errorMessage = TAG + "_getAccessTokenJSONV2_network_unavailable";
                handler.onFailure(-1, null, "network_unavailable".getBytes(Charset.forName("UTF-8")), new Throwable(errorMessage));
            }
        }
    }

    /**
     * Builds the request body from NewsletterRequests and lets NewsletterResponseHandler handle
     * the reply; the offline case and request-building errors go straight to onNewsletterFailed.
     */
    static void requestAccountData(final Context context, final String accessToken, final String providerType, final NewsletterCallback callback) {
        NewsletterRequests newsletterRequests = new NewsletterRequests();
        if (NetworkUtils.isNetworkAvailable(context)) {
            try {
                // The access token goes in a Bearer header; no Basic client header is sent on this
                // request.
                HttpHeaderList hl = new HttpHeaderList().addEntry("Authorization", "Bearer " + accessToken);
                JsonHttpClient client = JsonHttpClient.getInstance();
                ServerUrls.getInstance();

                // The account URL is chosen by providerType.
                client.postMultipart(ServerUrls.buildAccountUrl(providerType), hl, "application/json",
                                     EntityUtils.toByteArray(NewsletterRequests.buildNewsletterRequest()), new NewsletterResponseHandler(newsletterRequests, callback, context));
            } catch (final UnsupportedEncodingException unsupportedEncodingEx) {
                context.getString(R.string.general_error);
                callback.onNewsletterFailed();
            } catch (final IOException ex) {
                context.getString(R.string.general_error);
                callback.onNewsletterFailed();
            }
        } else {
            context.getString(R.string.no_network_dialog_message);
            callback.onNewsletterFailed();
        }
    }

    /**
     * Joins the client id constant and the key string resource as id:key and Base64-encodes the
     * result for the Basic scheme; NO_WRAP keeps the value on one line, as a header value needs.
     */
    private static String buildBasicAuthHeader(final Context pContext) {
        String credentials = "YOUR_CLIENT_ID" + ":";

        credentials = credentials + pContext.getString(R.string.production_connect_v2_key);
        return Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
    }
}
