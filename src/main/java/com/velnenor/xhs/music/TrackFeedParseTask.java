/*
 * Parses a track feed XML string off the main thread and hands the result to a weakly held
 * ResponseCallback. doInBackground passes the first string to TrackFeedParser. onPostExecute then
 * runs on the main thread and calls onSuccess when the failed flag is clear, onError with the
 * result when the feed reported an error, and onError(null) when nothing was parsed.
 */
package com.velnenor.xhs.music;

import android.os.AsyncTask;

import com.velnenor.xhs.music.response.ResponseCallback;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

import org.xmlpull.v1.XmlPullParserException;

public class TrackFeedParseTask extends AsyncTask {

    private static final String TAG = "a";

    /**
     * Weak so that a pending task does not keep the listener alive; if the listener was collected,
     * the result is dropped silently.
     */
    private final WeakReference<ResponseCallback> listenerRef;

    public TrackFeedParseTask(ResponseCallback listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast works because callers pass a String[] as the whole varargs array, as
        // TrackItemView.onResponse does.
        String[] rssContents = (String[]) params;
        return parseFeed(rssContents);
    }

    @Override
    protected void onPostExecute(Object result) {
        TrackFeedResult trackList = (TrackFeedResult) result;
        ResponseCallback listener = listenerRef.get();

        if (listener != null && trackList != null) {
            if (!trackList.failed) {
                listener.onSuccess(trackList);
            } else {
                listener.onError(trackList);
            }
        } else {
            if (listener != null) {
                // nothing was parsed from the response
                listener.onError(null);
            }
        }
    }

    private static TrackFeedResult parseFeed(String... params) {
        // Only the first string is used. A null or empty argument, or a null first string, yields
        // null, which onPostExecute turns into onError(null).
        if (params != null && params.length > 0 && params[0] != null) {
            String plainTextFeed = params[0];
            TrackFeedResult parseResult = null;
            try {
                InputStream stream = new ByteArrayInputStream(plainTextFeed.getBytes("UTF-8"));
                TrackFeedParser parser = new TrackFeedParser();
                parseResult = parser.parse(stream);
                new StringBuilder("Items in result: ").append(parseResult.tracks.size());
                new StringBuilder("Is error?: ").append(parseResult.failed);
                return parseResult;
            } catch (UnsupportedEncodingException e) {
                new StringBuilder("UnsupportedEncodingException parsing feeds: ").append(e.getMessage());
            } catch (XmlPullParserException e) {
                new StringBuilder("line number: ").append(e.getLineNumber());
                new StringBuilder("column number: ").append(e.getColumnNumber());
                new StringBuilder("XmlPullParserException parsing feeds: ").append(e.getMessage());
            } catch (IOException e) {
                new StringBuilder("IOException parsing feeds: ").append(e.getMessage());
            }
            // Reached only after an exception thrown before parseResult was assigned, so this
            // returns null.
            return parseResult;
        } else {
            // Nothing to parse.
            return null;
        }
    }
}
