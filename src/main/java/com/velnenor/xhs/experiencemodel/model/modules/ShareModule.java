/*
 * Share module built from content with a required "shareUrl" and optional "hashTags" and
 * "shareText". Hashtags are reformatted once at construction, and the URL placeholder is filled in
 * on each getShareUrl call.
 */
package com.velnenor.xhs.experiencemodel.model.modules;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareModule extends Modules {

    private static final String JSON_PROPERTY_HASH_TAG = "hashTags";
    private static final String JSON_PROPERTY_SHARE_TEXT = "shareText";
    private static final String JSON_PROPERTY_SHARE_URL = "shareUrl";

    private String mHashTags;
    private String mShareText;
    private String mShareUrl;

    private ShareModule(ModulesType modulesType, List<Modules> modulesList, String hashTags, String shareText, String shareUrl) {
        super(modulesType, modulesList);
        mHashTags = getPrintableHashtagsString(hashTags);
        mShareText = shareText;
        mShareUrl = shareUrl;
    }

    public static Modules createShareModuleFromJson(ModulesType modulesType, List<Modules> modulesList, JSONObject jsonObject) throws JSONException {
        // optString yields an empty string for absent keys, so both values are non-null.
        String hashTags = jsonObject.optString(JSON_PROPERTY_HASH_TAG);
        String shareText = jsonObject.optString(JSON_PROPERTY_SHARE_TEXT);
        String shareUrl = jsonObject.getString(JSON_PROPERTY_SHARE_URL);
        return new ShareModule(modulesType, modulesList, hashTags, shareText, shareUrl);
    }

    public String getHashTags() {
        return mHashTags;
    }

    public String getShareText() {
        return mShareText;
    }

    /**
     * Replaces every "{locale}" in the stored URL with the argument. For example,
     * "share/{locale}/page" with "en" gives "share/en/page". A URL without the placeholder is
     * returned unchanged.
     */
    public String getShareUrl(String id) {
        final String PLACEHOLDER = "{locale}";
        String url = mShareUrl;
        if (mShareUrl.contains(PLACEHOLDER)) {
            url = mShareUrl.replace(PLACEHOLDER, id);
        }
        return url;
    }

    /**
     * Turns comma-separated tags into a printable line, so "sale,summer" becomes "#sale #summer".
     * Spaces around commas are kept as they are.
     */
    private String getPrintableHashtagsString(String hashtagsFromJson) {
        final String PRINTABLE_HASHTAG_SEPARATOR = " #";
        if (hashtagsFromJson.isEmpty()) {
            return "";
        }
        return "#" + hashtagsFromJson.replace(",", PRINTABLE_HASHTAG_SEPARATOR);
    }

}
