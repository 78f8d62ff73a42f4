package com.velnenor.xhs.experiencemodel.model.modules.addon;

// Filled in by Gson from the "newsFeed" JSON property
class NewsFeed {

    String url;
    String type;

    /**
     * Gson sets url and type straight from JSON without running this constructor.
     */
    private NewsFeed(AddonFeed addonFeed) {
        url = addonFeed.getUrl();
        type = addonFeed.getFeedType();
    }
}
