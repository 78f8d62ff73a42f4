/*
 * Models an add-on that shows a titled list of videos. createAddonTextFromJson reads an optional
 * title, defaulting to empty, and getVideoList converts the "videos" array element by element
 * through AddonVideo.fromJson.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules.addon;

import com.velnenor.xhs.experiencenewmodel.model.modules.Modules;
import com.velnenor.xhs.experiencenewmodel.model.modules.ModulesType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddonVideoList extends Modules {

    private static final String JSON_PROPERTY_TITLE = "title";
    private static final String JSON_PROPERTY_VIDEOS = "videos";
    private final String mTitle;
    private final List<AddonVideo> mVideoList;

    private AddonVideoList(ModulesType type, List<Modules> childModules, String originId, String title,
            List<AddonVideo> videos) {
        super(type, childModules, originId);
        mTitle = title;
        mVideoList = videos;
    }

    public static AddonVideoList createAddonTextFromJson(ModulesType type, List<Modules> childModules, String originId,
            JSONObject jsonObject) throws JSONException {
        String title = jsonObject.optString(JSON_PROPERTY_TITLE, "");
        List<AddonVideo> videos = getVideoList(jsonObject);
        return new AddonVideoList(type, childModules, originId, title, videos);
    }

    private static List<AddonVideo> getVideoList(JSONObject jsonObject) throws JSONException {
        // Returns null when the key is absent and an empty list for an empty array, so callers of
        // getVideoList must handle both.
        List<AddonVideo> videoList = null;
        if (jsonObject.has(JSON_PROPERTY_VIDEOS)) {
            JSONArray jsonVideoList = jsonObject.getJSONArray(JSON_PROPERTY_VIDEOS);
            // Sized to the array length because exactly one video is added per element.
            videoList = new ArrayList<>(jsonVideoList.length());
            for (int i = 0; i < jsonVideoList.length(); i++) {
                // A malformed element throws JSONException, which propagates and fails the whole
                // module.
                videoList.add(AddonVideo.fromJson(jsonVideoList.getJSONObject(i)));
            }
        }
        return videoList;
    }

    public String getTitle() {
        return mTitle;
    }

    public List<AddonVideo> getVideoList() {
        return mVideoList;
    }
}
