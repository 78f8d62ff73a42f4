/*
 * Builds a module that pairs an optional title with a list of AddonImage entries read from the
 * "images" JSON array. The factory reads the title, then hands the array walk to a private helper
 * that parses each element with AddonImage.getImageFromJson. It passes everything to the private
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

public class AddonImageList extends Modules {

    private static final String JSON_PROPERTY_TITLE = "title";
    private static final String JSON_ARRAY_IMAGES = "images";

    private String mTitle;
    private List<AddonImage> mImageList;

    private AddonImageList(ModulesType modulesType, List<Modules> subModules, String texts,
                           List<AddonImage> images) {

        super(modulesType, subModules);
        mTitle = texts;
        mImageList = images;
    }

    public static AddonImageList createAddonImageListFromJson(ModulesType modulesType,
            List<Modules> subModules, JSONObject json)
            throws JSONException {

        // A missing title becomes an empty string rather than an error.
        String title = json.optString(JSON_PROPERTY_TITLE, "");
        List<AddonImage> imageList = getImageListFromJson(json);
        return new AddonImageList(modulesType, subModules, title, imageList);
    }

    private static List<AddonImage> getImageListFromJson(JSONObject json) throws JSONException {
        // Starts as null, so an absent "images" key yields a null list while a present but empty
        // array yields an empty list; getImageList callers must handle both.
        List<AddonImage> imageList = null;

        if (json.has(JSON_ARRAY_IMAGES)) {
            imageList = new ArrayList<>();

            JSONArray images = json.getJSONArray(JSON_ARRAY_IMAGES);
            for (int i = 0; i < images.length(); i++) {
                // Any element that is not an object or lacks a required key throws JSONException,
                // which abandons the whole list.
                JSONObject object = images.getJSONObject(i);
                AddonImage addonImage = AddonImage.getImageFromJson(object);
                imageList.add(addonImage);
            }
        }
        return imageList;
    }

    public String getTitle() {
        return mTitle;
    }

    public List<AddonImage> getImageList() {
        return mImageList;
    }
}
