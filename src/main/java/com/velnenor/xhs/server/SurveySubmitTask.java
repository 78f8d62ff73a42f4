/*
 * Builds a JSON body from the client, device and survey ids and the ids of the chosen answers,
 * posts it with a new HTTP client on each start(), and reads the status field of the reply. A body
 * that cannot be built or a reply that cannot be parsed both go to onError, and every result is
 * dropped while callback is null.
 */
package com.velnenor.xhs.server;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.velnenor.xhs.experience.model.Survey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;

/**
 * Posts the chosen answers of a simple survey to the survey's own submit link. The server answers
 * with a submission status ("SUBMISSION_OK", "DUPLICATE_SUBMISSION", ...), which goes to the
 * callback; a failed request gives onError.
 */
public final class SurveySubmitTask {

    /**
     * Receives the outcome on the main thread.
     */
    public interface Callback {
        void onResult(String statusCode);

        void onError(String errorMessage);
    }

    /**
     * The callback is read when a result is delivered, so it can be set after start() or cleared
     * to drop a late result.
     */
    public Callback callback;

    private final Context context;
    private final String clientId;
    private final String submitLink;
    private final String deviceId;
    private final String surveyId;
    private final List<Survey.AnswerAlternative> answers;

    public SurveySubmitTask(Context context, String clientId, String submitLink, String deviceId, String surveyId,
                            List<Survey.AnswerAlternative> answers) {
        this.context = context;
        this.clientId = clientId;
        this.submitLink = submitLink;
        this.deviceId = deviceId;
        this.surveyId = surveyId;
        this.answers = answers;
    }

    public void start() {
        JSONObject payload = new JSONObject();
        // On Android, put throws JSONException only for a null key or a non-finite number, so this
        // catch reports that through onError and nothing is posted.
        try {
            payload.put("client_id", clientId);
            payload.put("device_id", deviceId);
            payload.put("survey_id", surveyId);
            JSONArray answerIds = new JSONArray();
            // Only the answer ids are sent, in list order; an empty list gives "answers": [].
            for (Survey.AnswerAlternative answer : answers) {
                answerIds.put(answer.getId());
            }
            payload.put("answers", answerIds);
        } catch (JSONException e) {
            deliverError(e.getMessage());
            return;
        }
        new AsyncHttpClient().post(context, submitLink,
                new StringEntity(payload.toString(), ContentType.APPLICATION_JSON), "application/json",
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            // With null as the fallback, a reply without a status field passes
                            // null to onResult; a body that is not a JSON object goes to onError
                            // instead.
                            String status = new JSONObject(responseString).optString("status", null);
                            if (callback != null) {
                                callback.onResult(status);
                            }
                        } catch (JSONException e) {
                            deliverError(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable t) {
                        // The throwable's message is used when there is a throwable; otherwise the
                        // HTTP status code, for example "500", becomes the message.
                        deliverError(t != null ? t.getMessage() : String.valueOf(statusCode));
                    }
                });
    }

    private void deliverError(String message) {
        if (callback != null) {
            callback.onError(message);
        }
    }
}
