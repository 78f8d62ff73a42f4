package com.velnenor.xhs.experience.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class representing the ShareModule JSON object
 */
public class ShareModule {

    public static final String JSON_PROPERTY_TEXT = "text";
    public static final String JSON_PROPERTY_URL = "url";
    public static final String JSON_PROPERTY_SHORT_URL = "shortUrl";
    public static final String JSON_PROPERTY_HASHTAGS = "hashtags";

    String text;
    String url;
    String shortUrl;
    String hashtags;

    /**
     * All four keys are required. If any is missing, the exception is printed and null is
     * returned.
     */
    public static ShareModule createShareModuleFromJson(JSONObject shareJson) {
        ShareModule shareModule = null;
        try {
            String text = shareJson.getString(JSON_PROPERTY_TEXT);
            String url = shareJson.getString(JSON_PROPERTY_URL);
            String shortUrl = shareJson.getString(JSON_PROPERTY_SHORT_URL);
            String hashtags = shareJson.getString(JSON_PROPERTY_HASHTAGS);

            shareModule = new ShareModule(text, url, shortUrl, hashtags);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return shareModule;
    }

    /**
     *  The hashtags come without the "#" characters, and with a comma as separator. This constructor
     *  parses the string, and adds the necessary characters.
     */
    ShareModule(String text, String url, String shortUrl, String hashtagList) {
        this.text = text;
        this.url = url;
        this.shortUrl = shortUrl;
        // Stored already formatted for display; the raw comma list is not kept.
        this.hashtags = getPrintableHashtagsString(hashtagList);
    }

    /**
     * Puts a "#" before each hashtag and separates them with spaces.
     */
    private String getPrintableHashtagsString(String hashtagList) {
        // Example: "sony,xperia" becomes "#sony #xperia". Spaces after commas are kept, so "a, b"
        // gives "#a  #b", and a trailing comma leaves a lone "#".
        if(hashtagList.isEmpty()) {
            return "";
        } else {
            return "#" + hashtagList.replace(",", " #");
        }
    }
}
