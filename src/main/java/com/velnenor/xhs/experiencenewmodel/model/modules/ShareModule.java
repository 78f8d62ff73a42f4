/*
 * Builds a share module from JSON: the factory reads the hash tags, share text and share URL, and
 * the private constructor turns the comma-separated tags into a display string once. The URL is
 * stored as received and gets its locale filled in only when getShareUrl is called, so each call
 * can pass a different locale.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules;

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

    /**
     * Private, so instances come only from createShareModuleFromJson.
     */
    private ShareModule(ModulesType type, List<Modules> childModules, String ordinal, String hashtags, String shareText, String shareUrl) {
        super(type, childModules, ordinal);
        mHashTags = getPrintableHashtagsString(hashtags);
        mShareText = shareText;
        mShareUrl = shareUrl;
    }

    public static Modules createShareModuleFromJson(ModulesType type, List<Modules> childModules,
            String ordinal, JSONObject jsonObject) throws JSONException {
        String hashtags = jsonObject.optString(JSON_PROPERTY_HASH_TAG);
        String shareText = jsonObject.optString(JSON_PROPERTY_SHARE_TEXT);
        // Only the URL is required: getString throws JSONException when it is missing, while
        // optString yields an empty string for absent tags or text.
        String shareUrl = jsonObject.getString(JSON_PROPERTY_SHARE_URL);
        return new ShareModule(type, childModules, ordinal, hashtags, shareText, shareUrl);
    }

    public String getHashTags() {
        return mHashTags;
    }

    public String getShareText() {
        return mShareText;
    }

    public String getShareUrl(String locale) {
        String shareUrl = mShareUrl;
        // Every occurrence of the placeholder is replaced; e.g. "/{locale}/match" with "en" gives
        // "/en/match", and a URL without it is returned unchanged.
        if (shareUrl.contains("{locale}")) {
            shareUrl = shareUrl.replace("{locale}", locale);
        }
        return shareUrl;
    }

    /**
     * Prefixes each comma-separated tag with '#': "goal,win" becomes "#goal #win". An empty input,
     * which optString gives for a missing key, stays empty.
     */
    private String getPrintableHashtagsString(String hashTags) {
        String hashtags;
        if (hashTags.isEmpty()) {
            hashtags = "";
        } else {
            hashtags = "#" + hashTags.replace(",", " #");
        }

        return hashtags;
    }

}
