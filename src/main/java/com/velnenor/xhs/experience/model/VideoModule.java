/*
 * Wraps the optional "video" and "video_url" strings of a video JSON object; the factory always
 * returns an object, and its fields stay null for absent keys.
 */
package com.velnenor.xhs.experience.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for managing a VideoModule JSON object received from the backend
 */
public class VideoModule {

    public static String JSON_VIDEO = "video";
    public static String JSON_VIDEO_URL = "video_url";

    String video;
    String video_url;

    public static VideoModule createVideoModuleFromJson(JSONObject videoJson) {
        return new VideoModule(videoJson);
    }

    VideoModule(JSONObject videoJson) {
        // A JSONException is caught and printed, leaving the affected field null instead of
        // failing the caller.
        try {
            if (videoJson.has(JSON_VIDEO)) {
                video = videoJson.getString(JSON_VIDEO);
            }

            if (videoJson.has(JSON_VIDEO_URL)) {
                video_url = videoJson.getString(JSON_VIDEO_URL);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
