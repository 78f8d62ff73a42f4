/*
 * Builds a module pairing an optional title with a list of AddonVideo entries read from the
 * "videos" JSON array. The static factory reads the title, then collects the videos through a
 * private helper that calls AddonVideo.fromJson for each element. It passes both to the private
 * constructor along with the module type and sub-modules.
 */
package com.velnenor.xhs.experiencemodel.model.modules.addon;

import com.velnenor.xhs.experiencemodel.model.modules.Modules;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;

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

    public static AddonVideoList createAddonTextFromJson(ModulesType modulesType,
            List<Modules> subModules, JSONObject json)
            throws JSONException {

        // A missing title becomes an empty string.
        String title = json.optString(JSON_PROPERTY_TITLE, "");
        List<AddonVideo> videos = getVideoList(json);

        return new AddonVideoList(modulesType, subModules, title, videos);
    }

    private static List<AddonVideo> getVideoList(JSONObject json) throws JSONException {

        // Stays null when "videos" is absent, so getVideoList returns null in that case but an
        // empty list for an empty array.
        List<AddonVideo> videoList = null;

        if (json.has(JSON_PROPERTY_VIDEOS)) {
            JSONArray videos = json.getJSONArray(JSON_PROPERTY_VIDEOS);
            // Sized to the array length because exactly one entry is added per element; a bad
            // element throws JSONException and discards the list.
            videoList = new ArrayList<>(videos.length());
            for (int i = 0; i < videos.length(); i++) {
                JSONObject object = videos.getJSONObject(i);
                AddonVideo addonVideo =
                        AddonVideo.fromJson(object);
                videoList.add(addonVideo);
            }
        }
        return videoList;
    }

    private AddonVideoList(ModulesType modulesType, List<Modules> subModules, String title,
            List<AddonVideo> videoList) throws JSONException {

        super(modulesType, subModules);

        mTitle = title;
        mVideoList = videoList;
    }

    public String getTitle() {
        return mTitle;
    }

    public List<AddonVideo> getVideoList() {
        return mVideoList;
    }
}
