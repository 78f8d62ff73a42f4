/*
 * Applies the client-config reply to the shared ClientConfig and schedules the next check. On 200
 * it extracts this version's configuration, takes expiry from Cache-Control and the validator from
 * ETag, sets the fields, parses and persists them, schedules MODIFIED and notifies the listener. A
 * 304 only pushes the expiry forward and schedules UNMODIFIED; any other failure schedules FAILURE
 * and reports through handleError.
 */
package com.velnenor.xhs.api;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velnenor.xhs.application.AppInfo;
import com.velnenor.xhs.service.clientconfig.ClientConfig;
import com.velnenor.xhs.service.clientconfig.ClientConfigScheduler;
import com.velnenor.xhs.service.clientconfig.ClientConfigState;

import java.io.UnsupportedEncodingException;
import java.net.ConnectException;

final class ClientConfigResponseHandler extends AsyncHttpResponseHandler {
    final ClientConfigRequest request;

    ClientConfigResponseHandler(ClientConfigRequest request) {
        this.request = request;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (statusCode == 200) {
            try {
                String  body = new String(responseBody, "utf-8");
                int currentVersion = AppInfo.getInstance().getVersionCode(request.context);
                String extract = ClientConfigRequest.extractClientConfig(currentVersion, body);
                // The result is "" when no entry matched; that empty text is still parsed and
                // stored below.
                extract.isEmpty();

                String cacheControl = null;
                if (headers != null) {
                    for (Header header : headers) {
                        // Header names are compared with exact case, so only "Cache-Control" and
                        // "ETag" spelled this way are found; a missing header leaves null.
                        if (header != null && header.getName() != null && header.getName().equals("Cache-Control")) {
                            cacheControl = header.getValue();
                            break;
                        }
                    }
                }
                long maxAge = ClientConfigRequest.parseMaxAge(cacheControl);

                String eTag = null;
                if (headers != null) {
                    for (Header header : headers) {
                        if (header != null && header.getName() != null && header.getName().equals("ETag")) {
                            eTag = header.getValue();
                            break;
                        }
                    }
                }

                ClientConfig clientConfig = ClientConfig.getInstance();
                clientConfig.clientVersion = currentVersion;
                // Expiry is now plus maxAge, for example one hour ahead for "max-age=3600".
                clientConfig.expireDate = System.currentTimeMillis() + maxAge;
                clientConfig.eTag = eTag;
                // Fields are set before parseConfig and written to preferences only after it
                // returns, so a parse failure leaves the stored values to the catch below.
                clientConfig.parseConfig(extract);
                clientConfig.prefs.edit().putInt("clientVersion", clientConfig.clientVersion)
                        .putLong("expireDate", clientConfig.expireDate).putString("eTag", clientConfig.eTag)
                        .putString("ClientConfigJson", extract).apply();

                ClientConfigScheduler.getInstance();
                ClientConfigScheduler.scheduleUpdate(ClientConfigState.MODIFIED);
                request.notifyConfigUpdated();
            } catch (UnsupportedEncodingException e) {
                String message = "successful_but_with_unsupportedEncodingException_" + e.getMessage();
                request.handleError(e, null, message, -2);
            } catch (Exception e) {
                ClientConfig clientConfig = ClientConfig.getInstance();
                // Any failure other than encoding drops the shared instance reference and clears
                // its preferences, so no half-applied configuration stays stored.
                ClientConfig.instance = null;
                clientConfig.prefs.edit().clear().apply();
                String message = "successful_but_with_Exception_" + e.getMessage();
                request.handleError(e, null, message, -2);
            }

        } else {
            // The ConnectException makes handleError report NO_NETWORK for a non-200 code that
            // reaches this path.
            onFailure(statusCode, headers, responseBody, new ConnectException());
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // 304 means the ETag still matches: the stored configuration stays and only its expiry and
        // schedule are renewed.
        if (statusCode == 304) {
            String cacheControl = null;

            if (headers != null) {
                for (Header header : headers) {
                    if (header != null && header.getName() != null && header.getName().equals("Cache-Control")) {
                        cacheControl = header.getValue();
                        break;
                    }
                }
            }
            long maxAge = ClientConfigRequest.parseMaxAge(cacheControl);
            ClientConfig clientConfig = ClientConfig.getInstance();
            clientConfig.expireDate = System.currentTimeMillis() + maxAge;
            clientConfig.prefs.edit().putLong("expireDate", clientConfig.expireDate).apply();
            ClientConfigScheduler.getInstance();
            ClientConfigScheduler.scheduleUpdate(ClientConfigState.UNMODIFIED);
            request.notifyConfigUpdated();
        } else {
            ClientConfigScheduler.getInstance();
            ClientConfigScheduler.scheduleUpdate(ClientConfigState.FAILURE);
            // The fixed message always wins in handleError; the error's type decides the callback,
            // for example an HttpResponseException reports its own status code instead of -2.
            request.handleError(error, responseBody, "failed_to_update_version", -2);
        }
    }
}
