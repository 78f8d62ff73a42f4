package com.velnenor.xhs.experience.request;

import com.velnenor.xhs.api.ErrorListener;

/**
 * Listener for the experience requests.
 */
public interface ExperienceListener extends ErrorListener {

    /**
     * Success callback.
     * @param result the json response string.
     */
    void onSuccess(String result);

    /**
     * Callback for when the server answers with status code 426.
     *
     * @param action  the endpoint url of the request
     * @param apiKey the API version of the request
     */
    void onError(String action, String apiKey);
}
