/*
 * Describes an add-on news feed: an optional title plus the feed's URL and type, which arrive as a
 * nested JSON string under "newsFeed" and are decoded with Gson into NewsFeed. The factory returns
 * null rather than a module when that nested feed is absent.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules.addon;

import com.google.gson.Gson;
import com.velnenor.xhs.experiencenewmodel.model.modules.Modules;
import com.velnenor.xhs.experiencenewmodel.model.modules.ModulesType;

import java.util.List;

import org.json.JSONObject;

public class AddonFeed extends Modules{

    private static final String JSON_PROPERTY_ADDON_FEED = "newsFeed";
    private static final String JSON_PROPERTY_ADDON_TITLE = "title";
    String mUrl;
    String mType;
    String mFeedAddonTitle;

    public static AddonFeed createAddonFeedFromJson(ModulesType type,
                                                         List<Modules> subModules, String orgin, JSONObject moduleAttributes) {
        String title = moduleAttributes.optString(JSON_PROPERTY_ADDON_TITLE, "");
        // optString yields an empty string when "newsFeed" is missing, and Gson turns that into
        // null, which the check below catches.
        NewsFeed newsFeed = new Gson().fromJson(moduleAttributes.optString(JSON_PROPERTY_ADDON_FEED), NewsFeed.class);
        // Without a feed there is nothing to show, so the module is left out like an unhandled one.
        if (newsFeed == null) {
            return null;
        }
        // A feed object without url or type leaves that value null in the module.
        return new AddonFeed(type, subModules, orgin, newsFeed.url, title, newsFeed.type);
    }

    private AddonFeed(ModulesType type, List<Modules> subModules, String ordinal, String url,
                     String feedAddonTitle, String feedType) {
        super(type, subModules, ordinal);
        mUrl = url;
        mFeedAddonTitle = feedAddonTitle;
        mType = feedType;
    }

    /**
     * Gson target for the nested feed JSON; its constructor copies the values back out of an
     * AddonFeed.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private class NewsFeed {
        String url;
        String type;

        private NewsFeed(AddonFeed feed) {
            url = feed.getUrl();
            type = feed.getFeedType();
        }
    }

    public String getUrl() {
        return mUrl;
    }

    public String getFeedAddonTitle() {
        return mFeedAddonTitle;
    }

    public String getFeedType() {
        return mType;
    }
}
