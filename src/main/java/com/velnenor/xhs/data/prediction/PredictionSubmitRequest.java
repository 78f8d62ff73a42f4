/*
 * Posts a JSON string to a per-user predictions endpoint and reports back through a
 * PredictionSubmitListener. The caller sets the callback before execute, since every path in
 * execute, including the offline check, calls it.
 */
package com.velnenor.xhs.data.prediction;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencenewmodel.model.PredictionResponse;
import com.velnenor.xhs.service.clientconfig.ClientConfig;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.util.http.NetworkUtils;
import com.velnenor.xhs.util.network.ApiError;

import java.util.List;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;

/**
 * Posts the user's predictions (a JSON list of PredictionSubmitObject) to
 * &lt;users url&gt;/&lt;guid&gt;/predictions.
 */
public class PredictionSubmitRequest {

    private final Context context;
    private final String data;
    private PredictionSubmitListener callback;

    public PredictionSubmitRequest(Context context, String data) {
        this.context = context;
        this.data = data;
    }

    public final void setCallback(PredictionSubmitListener callback) {
        this.callback = callback;
    }

    public final void execute() {
        // Offline, the error is reported at once, on the calling thread, and no request is made.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError(new ApiError(R.string.no_network_dialog_message));
            return;
        }
        String url = ClientConfig.getUclUsers().apiKey + "/"
                + SettingsManager.getInstance().getGuid() + "/predictions";
        // The data string is sent unchanged as the body, typed application/json.
        new AsyncHttpClient().post(context, url, new StringEntity(data, ContentType.APPLICATION_JSON),
                "application/json", new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // Stays null when reading fails, so a null body, a body that cannot be
                        // parsed as a prediction list, or a literal JSON null all end in onError.
                        List<PredictionResponse> responses = null;
                        try {
                            responses = new Gson().fromJson(new String(responseBody, "UTF-8"),
                                    new TypeToken<List<PredictionResponse>>() { }.getType());
                        } catch (Exception e) {
                            // an unreadable answer is reported below
                        }
                        if (responses == null) {
                            callback.onError(new ApiError(R.string.server_response_error_dialog_message));
                        } else {
                            // An empty JSON array gives an empty list, which still counts as
                            // success.
                            callback.onSuccess(responses);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // HTTP error statuses and connection failures pass the raw status code and
                        // throwable through, without wrapping them in an ApiError.
                        callback.onFailure(statusCode, error);
                    }
                });
    }
}
