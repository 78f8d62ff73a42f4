/*
 * Parses a titled list of videos, turning each element of an optional videos array into a
 * VideoListItem in array order.
 */
package com.velnenor.xhs.experience.model.music;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoList {

    private final static String JSON_PROPERTY_TITLE = "title";
    private final static String JSON_PROPERTY_VIDEOS = "videos";

    private final String mTitle;
    private final List<VideoListItem> mVideoList;

    private VideoList(String title, List<VideoListItem> videoList) {
        mTitle = title;
        mVideoList = videoList;
    }

    public static VideoList fromJson(JSONObject jsonObject) throws JSONException {

        // The title is required; if it is absent, the method throws before the videos are read.
        String title = jsonObject.getString(JSON_PROPERTY_TITLE);
        List<VideoListItem> videoList = getVideoList(jsonObject);

        return new VideoList(title, videoList);
    }

    /**
     * Returns null when the videos key is absent and an empty list for an empty array, so callers
     * of getVideoList must handle both. An element that is not an object, or that lacks a required
     * item key, throws JSONException and discards the list.
     */
    private static List<VideoListItem> getVideoList(JSONObject jsonObject) throws JSONException {
        List<VideoListItem> videoList = null;

        if (jsonObject.has(JSON_PROPERTY_VIDEOS)) {
            JSONArray videoArray = jsonObject.getJSONArray(JSON_PROPERTY_VIDEOS);
            videoList = new ArrayList<VideoListItem>(videoArray.length());
            for (int i = 0; i < videoArray.length(); i++) {
                JSONObject jsonVideo = videoArray.getJSONObject(i);
                VideoListItem var = VideoListItem.fromJson(jsonVideo);
                videoList.add(var);
            }
        }
        return videoList;
    }

    public String getTitle() {
        return mTitle;
    }

    public List<VideoListItem> getVideoList() {
        return mVideoList;
    }
}
