package com.velnenor.xhs.experience.request;

import android.content.Context;

import com.velnenor.xhs.application.SonyXperiaCefApplication;

import java.util.ArrayList;

/**
 * EventIdCache this class is responsible for caching the ongoing event Id's.
 */
public final class EventIdCache {
    private static EventIdCache instance;

    ArrayList<String> eventIds = new ArrayList<>();

    private EventIdCache(Context context) {
        // Loading starts during construction without a callback. Until the response is handled,
        // the list stays empty and containsEvent returns false.
        loadEventIds(context, null);
    }

    /**
     * Returns the instance of eventIdCache.
     *
     * @return eventIdCache.
     */
    public static synchronized EventIdCache getInstance() {
        if (instance == null) {
            // Created lazily with the application context, since callers pass no context here.
            instance = new EventIdCache(SonyXperiaCefApplication.getAppContext());
        }
        return instance;
    }

    /**
     * Returns if the eventId exists in the cache.
     *
     * @param id the id
     * @return if it exists in the cache
     */
    public final boolean containsEvent(String id) {
        return eventIds.contains(id);
    }

    /**
     * Requests the event Id's the user participates in.
     *
     * @param context  the context.
     * @param callback callback when event Id's are loaded
     */
    private void loadEventIds(Context context, CompletionCallback callback) {
        BaseRequest request = new ParticipationsRequest(context);
        request.setListener(new EventIdsResponseHandler(this, callback));
        request.execute();
    }

    /**
     * Refresh the cache.
     *
     * @param context  the context
     * @param callback the callback
     */
    public final void refresh(Context context, CompletionCallback callback) {
        // Clearing before reloading drops ids added through addEventId until the server returns
        // them again.
        eventIds.clear();
        loadEventIds(context, callback);
    }

    /**
     * Add event id.
     *
     * @param eventId the event id to add
     */
    public final void addEventId(String eventId) {
        // Duplicates are not filtered; the same id can appear more than once.
        eventIds.add(eventId);
    }
}
