/*
 * Models an add-on that shows a titled list of images. The factory reads an optional title,
 * defaulting to empty, and hands the "images" array to getImageListFromJson, which turns each
 * element into an AddonImage.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules.addon;

import com.velnenor.xhs.experiencenewmodel.model.modules.Modules;
import com.velnenor.xhs.experiencenewmodel.model.modules.ModulesType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddonImageList extends Modules {

    private static final String JSON_ARRAY_IMAGES = "images";
    private static final String JSON_PROPERTY_TITLE = "title";
    private String mTitle;
    private List<AddonImage> mImageList;

    /**
     * Protected, so subclasses can call it.
     */
    protected AddonImageList(ModulesType type, List<Modules> childModules, String ordinal,
            String title, List<AddonImage> imageList) {
        super(type, childModules, ordinal);
        mTitle = title;
        mImageList = imageList;
    }

    public static AddonImageList createAddonImageListFromJson(ModulesType type, List<Modules> childModules, String ordinal, JSONObject jsonObject) throws JSONException {
        String title = jsonObject.optString(JSON_PROPERTY_TITLE, "");
        List<AddonImage> imageList = getImageListFromJson(jsonObject);

        return new AddonImageList(type, childModules, ordinal, title, imageList);
    }

    private static List<AddonImage> getImageListFromJson(JSONObject jsonObject) throws JSONException {
        // The list stays null when the key is absent and is empty when the array has no elements;
        // hasImages treats both as having no images.
        List<AddonImage> imageArray = null;
        if (jsonObject.has(JSON_ARRAY_IMAGES)) {
            imageArray = new ArrayList<>();
            JSONArray jsonArray = jsonObject.getJSONArray(JSON_ARRAY_IMAGES);
            for (int i = 0; i < jsonArray.length(); i++) {
                // An element that is not an object or lacks a required URL throws JSONException
                // and aborts the whole list.
                imageArray.add(AddonImage.getImageFromJson(jsonArray.getJSONObject(i)));
            }
        }
        return imageArray;
    }

    public String getTitle() {
        return mTitle;
    }

    public List<AddonImage> getImageList() {
        return mImageList;
    }

    /**
     * False for both null and an empty list, so callers need only this check before iterating.
     */
    public boolean hasImages() {
        return mImageList != null && mImageList.size() > 0;
    }

}
