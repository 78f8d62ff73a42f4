package com.velnenor.external.app.kicker.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.velnenor.external.app.kicker.util.TaskCompleteListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answer of the match detail screen's video request: the videos (title and url) fill the row of
 * videos, which is shown; without videos the "no video" text is shown instead.
 */
public class VideosLoadCallback implements TaskCompleteListener {

    private final MatchesDetailActivity activity;
    private final LinearLayoutAsListView listView;
    private final ProgressBar loadingView;
    private final TextView noVideoView;

    public VideosLoadCallback(MatchesDetailActivity activity, LinearLayoutAsListView listView, ProgressBar loadingView,
            TextView noVideoView) {
        this.activity = activity;
        this.listView = listView;
        this.loadingView = loadingView;
        this.noVideoView = noVideoView;
    }

    @Override
    public void onTaskComplete(String response, int statusCode, int requestCode) {
        if (!activity.isFinishing()) {
            showVideos(listView, loadingView, noVideoView, response, statusCode);
            activity.setVideosVisible(true);
        }
    }

    @Override
    public void onCommandFinished(boolean success) {
    }

    /**
     * Puts the videos of a video answer (a JSON array of objects with "title" and "url") into the
     * list, one title per row; each row's item is a map with both. Returns whether there were any.
     */
    static boolean showVideos(LinearLayoutAsListView listView, ProgressBar loadingView, TextView noVideoView,
            String response, int statusCode) {
        loadingView.setVisibility(View.GONE);
        List<Map<String, String>> videos = new ArrayList<Map<String, String>>();
        if (statusCode == 200 && response != null) {
            try {
                JSONArray array = new JSONArray(response);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject video = array.getJSONObject(i);
                    Map<String, String> item = new HashMap<String, String>();
                    item.put("title", video.optString("title"));
                    item.put("url", video.optString("url"));
                    videos.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        listView.setAdapter(new SimpleAdapter(listView.getContext(), videos, android.R.layout.simple_list_item_1,
                new String[] {"title"}, new int[] {android.R.id.text1}));
        noVideoView.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
        return !videos.isEmpty();
    }
}
