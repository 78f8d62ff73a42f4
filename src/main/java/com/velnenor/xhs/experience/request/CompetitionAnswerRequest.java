/*
 * Submits a user's competition answer for one experience as a JSON POST and reports the outcome to
 * a CompetitionAnswerListener. execute first checks session and network through checkSessionReady,
 * then rejects negative scores, then posts userId, score and data with auth headers. The reply
 * goes to CompetitionAnswerResponseHandler, which calls back into deliverAnswerStatus or
 * failWithResponse.
 */
package com.velnenor.xhs.experience.request;

import android.content.Context;

import com.velnenor.xhs.api.RequestPayload;
import com.velnenor.xhs.service.clientconfig.ClientConfig;

import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CompetitionAnswerRequest.
 */
public class CompetitionAnswerRequest extends BaseRequest {

    static final String logTag = CompetitionAnswerRequest.class.getName();

    private String data;
    private int score;
    private String experienceId;
    private String userId;

    /**
     * Constructor of the request class.
     *
     * @param context      the context.
     * @param experienceId the experienceId.
     * @param score    the score of the answer.
     * @param data     the answer data.
     * @param userId   the user id.
     */
    public CompetitionAnswerRequest(Context context, String experienceId, int score,
                                    String data, String userId) {
        super(context, ClientConfig.getInstance().getEvents(), RequestPayload.create());
        this.experienceId = experienceId;
        this.userId = userId;
        this.score = score;
        this.data = data;
    }

    @Override
    public final void execute() {
        if (checkSessionReady()) {
            // A negative score is rejected locally with code -2 and "invalid_answer_id", so no
            // request is sent for it.
            if (score < 0) {
                handleError(new Exception(), null,
                        "invalid_answer_id", -2);
                return;
            }

            // For experienceId "abc" the url is the events endpoint followed by
            // "/abc/participants"; unlike the base execute, no applicationId query parameter is
            // added.
            String url = ClientConfig.getInstance().getEvents().apiKey + "/"
                    + experienceId + "/participants";
            // buildAuthHeaders adds device identifiers only for a logged-in user, and the
            // dedicated handler replaces the shared content handler so that success maps to an
            // answer status rather than a result string.
            httpClient.post(getContext(), url,
                    buildAuthHeaders(ClientConfig.getInstance().getEvents()), buildRequestBody(),
                    "application/json",
                    new CompetitionAnswerResponseHandler(this));
        } else {
            handleNetworkUnavailable();
        }
    }

    private StringEntity buildRequestBody() {
        final JSONObject jsonPayload = buildJsonPayload();
        try {
            return new StringEntity(jsonPayload.toString(), ContentType.APPLICATION_JSON);
        } catch (Exception e) {
            return null;
        }
    }

    private JSONObject buildJsonPayload() {
        JSONObject payload = new JSONObject();

        try {
            payload.put("userId", userId);
            // The score is sent as a JSON string, so 7 becomes "7".
            payload.put("score", Integer.toString(score));
            payload.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload;
    }

    /**
     * Delivers the status of the submitted answer to the listener.
     *
     * @param status the answer status
     */
    void deliverAnswerStatus(int status) {
        // A listener that is not a CompetitionAnswerListener receives no status from this method.
        synchronized (this) {
            if (mListener2 instanceof CompetitionAnswerListener) {
                CompetitionAnswerListener listener = (CompetitionAnswerListener) mListener2;
                listener.onAnswerSubmitted(status);
            }
        }
    }
}
