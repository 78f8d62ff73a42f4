/*
 * Fills an EventIdCache from the participations JSON array and signals the optional
 * CompletionCallback once loading ends, on success and on every error path alike.
 */
package com.velnenor.xhs.experience.request;

import com.velnenor.xhs.util.errors.ErrorDialogType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class EventIdsResponseHandler implements ParticipationsListener {
    final CompletionCallback callback;
    final EventIdCache cache;

    EventIdsResponseHandler(EventIdCache cache, CompletionCallback callback) {
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String result) {
        try {
            JSONArray eventIdResponseArray = new JSONArray(result);
            for (int i = 0; i < eventIdResponseArray.length(); i++) {
                final JSONObject eventObject = eventIdResponseArray.getJSONObject(i);
                // An element without "eventId" adds null to the cache.
                String eventId = eventObject.optString("eventId", null);
                // Inserting at index i puts the new ids ahead of any ids already cached, in
                // response order: a cache holding ["x"] plus a response of [a, b] gives [a, b, x].
                cache.eventIds.add(i, eventId);
            }
        } catch (JSONException e) {
            // A malformed element stops the loop but keeps the ids added so far, and the callback
            // below still runs.
            e.printStackTrace();
        }
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public final void onError(String s, String description) {
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public final void onError(ErrorDialogType type) {
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public final void onFailure(int errorCode, String description) {
        if (callback != null) {
            callback.onComplete();
        }

    }
}
