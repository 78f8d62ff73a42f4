/*
 * Provides fixed string tags naming where an experience was opened from, such as a category, a
 * main tab, an external link, a notification or code entry. The tab tags, and every category tag
 * except CATEGORY_MESSAGES, are private and reachable only through fromCategory and fromTabIndex.
 * Both methods fall back to an empty string for anything they do not map.
 */
package com.velnenor.xhs.experiencemodel.model;

public class OpenedFrom {
    public static final String EXPERIENCE = "experience_";
    public static final String GROUP = "group_";

    private static final String CATEGORY_LOUNGE = "category_lounge";
    public static final String CATEGORY_MESSAGES = "category_messages";
    private static final String CATEGORY_SONY_NEWS = "category_sony_news";
    private static final String CATEGORY_XPERIA_TIPS = "category_xperia_tips";
    private static final String CATEGORY_COMPETITIONS = "category_competitions";
    private static final String CATEGORY_OFFERS = "category_offers";
    private static final String CATEGORY_THEMES = "category_themes";
    private static final String CATEGORY_GAMES = "category_games";
    private static final String CATEGORY_ENTERTAINMENT= "category_entertainment";
    private static final String CATEGORY_MY_EXPERIENCES= "category_my_experiences";

    private static final String TAB_FEATURED = "tab_featured";
    private static final String TAB_LATEST= "tab_latest";
    private static final String TAB_POPULAR= "tab_popular";

    public static final String EXTERNAL_LINK = "external_link";
    public static final String NOTIFICATION = "notification";
    public static final String ENTER_CODE = "enter_code";

    /**
     * Each listed Category maps to its own tag, and any other constant returns an empty string. A
     * null category throws NullPointerException, as any switch on a null enum does.
     */
    public static String fromCategory(Category category) {
        switch (category) {
            case LOUNGE:
                return CATEGORY_LOUNGE;
            case MESSAGES:
                return CATEGORY_MESSAGES;
            case XPERIA_TIPS:
                return CATEGORY_XPERIA_TIPS;
            case SONY_NEWS:
                return CATEGORY_SONY_NEWS;
            case COMPETITIONS:
                return CATEGORY_COMPETITIONS;
            case OFFERS:
                return CATEGORY_OFFERS;
            case THEMES:
                return CATEGORY_THEMES;
            case GAMES:
                return CATEGORY_GAMES;
            case ENTERTAINMENT:
                return CATEGORY_ENTERTAINMENT;
            case MY_EXPERIENCES:
                return CATEGORY_MY_EXPERIENCES;
            default:
                return "";
        }

    }

    /**
     * Index 0 gives featured, 1 gives latest and 2 gives popular. Any other value, such as -1 or
     * 3, gives an empty string.
     */
    public static String fromTabIndex(int tabIndex){
        switch (tabIndex){
            case 0:
                return TAB_FEATURED;
            case 1:
                return TAB_LATEST;
            case 2:
                return TAB_POPULAR;
            default:
                return "";
        }
    }
}
