/*
 * Builds an items-API URL from the client config, with either a userId or a status parameter, and
 * sends it with a ContentLookupRequest. The request's four outcomes are turned into LoadCallback
 * calls. Success passes the parsed list together with the URL. A parse error or an API error
 * passes an empty list. A network problem passes an empty list together with a FetchError.
 */
package com.velnenor.xhs.experience;

import android.content.Context;
import android.net.Uri;

import com.velnenor.xhs.api.model.ExperienceStatus;
import com.velnenor.xhs.experience.model.Experience;
import com.velnenor.xhs.experience.request.ContentLookupRequest;
import com.velnenor.xhs.experience.request.ExperienceListener;
import com.velnenor.xhs.network.error.FetchError;
import com.velnenor.xhs.service.clientconfig.ClientConfig;
import com.velnenor.xhs.util.errors.ErrorDialogType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

/**
 * Fetches the experiences of a user from the content server's items API.
 */
public class ExperienceFetcher {

    private final Context context;

    public ExperienceFetcher(Context context) {
        this.context = context;
    }

    /**
     * The user id, when known, goes with the request as the userId parameter.
     */
    public void fetch(final LoadCallback callback, String userId) {
        // The base URL is the apiKey field of the items entry in ClientConfig; with a null userId
        // the query stays as it is.
        Uri.Builder builder = Uri.parse(ClientConfig.getInstance().getItems().apiKey).buildUpon();
        if (userId != null) {
            builder.appendQueryParameter("userId", userId);
        }
        fetch(callback, builder.build());
    }

    /**
     * Only experiences of the status are asked for, as the status parameter.
     */
    public void fetch(final LoadCallback callback, ExperienceStatus status) {
        // Locale.US keeps the lower-casing independent of the device language; some locales
        // lower-case "I" differently.
        fetch(callback, Uri.parse(ClientConfig.getInstance().getItems().apiKey).buildUpon()
                .appendQueryParameter("status", status.name().toLowerCase(Locale.US)).build());
    }

    private void fetch(final LoadCallback callback, Uri requestUri) {
        // The final URL string is kept so the success callback can report which request the
        // experiences came from.
        final String url = requestUri.toString();
        ContentLookupRequest request = new ContentLookupRequest(context, url);
        request.setListener(new ExperienceListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    // ExperienceUpdater.parse turns the raw response into experiences; a
                    // JSONException there is reported as a failed load with an empty list.
                    callback.onExperiencesLoaded(ExperienceUpdater.parse(result), url);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFailedToLoadExperiences(new ArrayList<Experience>());
                }
            }

            @Override
            public void onError(String action, String apiKey) {
                // An API-level error carries no FetchError, only an empty list.
                callback.onFailedToLoadExperiences(new ArrayList<Experience>());
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // A network failure passes its status code and message on inside the FetchError.
                callback.onNetworkError(new FetchError(errorCode, message), new ArrayList<Experience>());
            }

            @Override
            public void onError(ErrorDialogType errorType) {
                // This outcome has no status code, so the FetchError carries -1 and the error
                // type's name as its message.
                callback.onNetworkError(new FetchError(-1, errorType.name()), new ArrayList<Experience>());
            }
        });
        // Nothing is sent until execute, so the listener has to be set before this call.
        request.execute();
    }
}
