/*
 * Fixed set of content categories. Each has a title string resource, an icon drawable, an image
 * resource id (0 for every constant here), the activity that opens it, and the data-source
 * category ids that map to it. Core matches incoming category strings against getIds to assign
 * categories. The shorter constructors chain into the full one, defaulting the activity to
 * CategoryListActivity and the ids to an empty list.
 */
package com.velnenor.xhs.experience.model;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.main.CategoryListActivity;
import com.velnenor.xhs.activities.main.EntranceActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Enumeration class for predefined category data types.
 */
public enum Category {

    /**
     * LOUNGE, MY_EXPERIENCES, LATEST and COMPETITIONS list no ids, so no data-source category
     * string maps to them.
     */
    LOUNGE(R.string.app_name, R.drawable.xperialounge_icon, 0, EntranceActivity.class),
    MY_EXPERIENCES(R.string.drawer_category_title_my_experiences, R.drawable.my_experiences_icon, 0),
    UCL(R.string.drawer_category_title_ucl, R.drawable.ucl_icon, 0, "ucl"),
    LATEST(R.string.drawer_category_title_latest, R.drawable.latest_icon, 0),
    /**
     * One category can own several ids, as "offer" and "offers" both map to OFFERS. No id appears
     * under two constants.
     */
    OFFERS(R.string.drawer_category_title_offers, R.drawable.offers_icon, 0, "offer", "offers"),
    COMPETITIONS(R.string.drawer_category_title_competitions, R.drawable.competitions_icon, 0),
    HINTS_AND_TRICKS(R.string.drawer_category_title_hints_and_tricks, R.drawable.hints_and_tricks_icon, 0,
            "hints_tricks", "software"),
    NEWS(R.string.drawer_category_title_news, R.drawable.news_icon, 0, "news", "lifestyle", "update"),
    MUSIC(R.string.drawer_category_title_music, R.drawable.music_icon, 0, "music"),
    MOVIES(R.string.drawer_category_title_movies, R.drawable.movies_icon, 0, "movies", "film"),
    GAMING(R.string.drawer_category_title_apps_and_games, R.drawable.games_icon, 0, "gaming", "apps_games", "apps"),
    SPORTS(R.string.drawer_category_title_sports, R.drawable.sports_icon, 0, "sports", "sport");

    private int titleResId;
    private int iconResId;
    private int imageResId;
    private Class activityClass;
    private List<String> mIds;

    private Category(int titleResId, int iconResId, int imageResId) {
        this(titleResId, iconResId, imageResId, CategoryListActivity.class);
    }

    private Category(int titleResId, int iconResId, int imageResId, Class activityClass) {
        // The cast passes a null array rather than an array holding one null, and the full
        // constructor's null check turns that into an empty id list.
        this(titleResId, iconResId, imageResId, activityClass, (String[]) null);
    }

    private Category(int titleResId, int iconResId, int imageResId, String... ids) {
        this(titleResId, iconResId, imageResId, CategoryListActivity.class, ids);
    }

    private Category(int titleResId, int iconResId, int imageResId, Class activityClass, String... ids) {
        this.mIds = new ArrayList<String>();
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        this.imageResId = imageResId;
        this.activityClass = activityClass;
        if (ids != null) {
            Collections.addAll(this.mIds, ids);
        }
    }

    public final int getTitleResId() {
        return this.titleResId;
    }

    public final int getIconResId() {
        return this.iconResId;
    }

    public final int getImageResId() {
        return this.imageResId;
    }

    public final Class getActivityClass() {
        return this.activityClass;
    }

    /**
     * Returns the constant's own list. Enum constants are shared across the app, so a caller that
     * changes this list changes the mapping for every user of the category.
     */
    public final List<String> getIds() {
        return this.mIds;
    }
}
