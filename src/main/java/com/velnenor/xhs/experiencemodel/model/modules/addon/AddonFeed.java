/*
 * Builds an add-on feed module from JSON. The static factory reads an optional "title" string and
 * the "newsFeed" string, which Gson parses into a NewsFeed holder. The holder's url and type are
 * then copied into the private constructor along with the module type and child list. The stored
 * URL can be returned raw, or with its "{lc}" placeholder filled with the current language code.
 */
package com.velnenor.xhs.experiencemodel.model.modules.addon;

import com.google.gson.Gson;
import com.velnenor.xhs.experiencemodel.model.modules.Modules;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.util.language.LanguageUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddonFeed extends Modules {

    private static final String JSON_PROPERTY_ADDON_FEED = "newsFeed";
    private static final String JSON_PROPERTY_ADDON_TITLE = "title";
    String mUrl;
    String mFeedAddonTitle;
    String mType;

    private AddonFeed(ModulesType type, List<Modules> modulesList, String url, String feedAddonTitle, String feedType) throws JSONException {
        super(type, modulesList);
        mUrl = url;
        mFeedAddonTitle = feedAddonTitle;
        mType = feedType;
    }

    public static AddonFeed createAddonFeedFromJson(ModulesType type, List<Modules> modulesList, JSONObject jsonObject) throws JSONException {
        // An absent title becomes the empty string rather than null, so getFeedAddonTitle never
        // returns null for factory-built instances.
        String feedAddonTitle = jsonObject.optString(JSON_PROPERTY_ADDON_TITLE, "");
        // A missing or empty "newsFeed" value makes Gson return null, which is reported as a
        // JSONException.
        NewsFeed addonFeedType = new Gson().fromJson(jsonObject.optString(JSON_PROPERTY_ADDON_FEED), NewsFeed.class);
        if (addonFeedType == null) {
            throw new JSONException("No value for " + JSON_PROPERTY_ADDON_FEED);
        }
        // The holder is discarded after this call; only its two strings are kept, and either may
        // be null if the parsed object lacked that field.
        return new AddonFeed(type, modulesList, addonFeedType.url, feedAddonTitle, addonFeedType.type);
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Returns null when no URL was parsed; otherwise every literal "{lc}" is replaced, e.g.
     * "feed_{lc}.xml" with language code "en" becomes "feed_en.xml", and a URL without the
     * placeholder comes back unchanged.
     */
    public String getUrlWithLanguageCodeParameter() {
        String urlWithLanguageCode = null;
        if(mUrl != null) {
            LanguageUtils.getInstance();
            urlWithLanguageCode = mUrl.replace("{lc}", LanguageUtils.getLanguageCode());
        }
        return urlWithLanguageCode;
    }

    public String getFeedAddonTitle() {
        return mFeedAddonTitle;
    }

    public String getFeedType() {
        return mType;
    }
}
