package com.velnenor.xhs.data.prediction;

import com.velnenor.xhs.experiencenewmodel.model.PredictionResponse;
import com.velnenor.xhs.util.network.ApiError;

import java.util.List;

/**
 * Gets the outcome of a {@link PredictionSubmitRequest}, on the main thread.
 */
public interface PredictionSubmitListener {

    /** The server's answer, one response per submitted prediction. */
    void onSuccess(List<PredictionResponse> responses);

    /** The server refused the submit or could not be reached. */
    void onFailure(int statusCode, Throwable error);

    /** The submit was not sent, or its answer could not be read. */
    void onError(ApiError error);
}
