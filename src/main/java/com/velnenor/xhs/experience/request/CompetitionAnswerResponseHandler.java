/*
 * Routes the HTTP outcome of a competition answer POST back to the CompetitionAnswerRequest that
 * owns this handler.
 */
package com.velnenor.xhs.experience.request;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * CompetitionAnswerResponseHandler.
 */
final class CompetitionAnswerResponseHandler extends AsyncHttpResponseHandler {
    final CompetitionAnswerRequest request;

    /**
     * The CompetitionAnswerResponseHandler response handler.
     *
     * @param request the request owning this handler
     */
    CompetitionAnswerResponseHandler(CompetitionAnswerRequest request) {
        super();
        this.request = request;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers,
                                byte[] responseBody, Throwable error) {
        String logMessage = "Failed to submit competition answer"
                + error.getMessage();
        // The raw body and HTTP status are passed on so that the request can report the server's
        // error.
        request.failWithResponse(error, responseBody, statusCode);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Any response that reaches onSuccess is reported as SUBMITTED; its status code and body
        // are not inspected.
        request.deliverAnswerStatus(ParticipationStatus.SUBMITTED);
    }
}
