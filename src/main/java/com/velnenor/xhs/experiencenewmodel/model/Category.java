/*
 * Defines the fixed set of drawer categories, each with a title resource, an icon resource, an
 * image resource, the activity that opens it and a list of id strings. Constructor chaining fills
 * in CategoryActivity whenever an entry names no activity, and an entry with no ids ends up with
 * an empty list rather than null.
 */
package com.velnenor.xhs.experiencenewmodel.model;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.category.CategoryActivity;
import com.velnenor.xhs.activities.main.MainActivity;
import com.velnenor.xhs.activities.messages.MessagesActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Only LOUNGE and MESSAGES name their own activity; every other entry falls to CategoryActivity.
 * The trailing strings are stored as the entry's ids, e.g. NEWS holds "news", "lifestyle" and
 * "update".
 */
public enum Category {
  LOUNGE(R.string.app_name, R.drawable.xperialounge_icon, 0, MainActivity.class),
  MESSAGES(R.string.drawer_category_title_messages, R.drawable.messages_icon, 0, MessagesActivity.class),
  MY_EXPERIENCES(R.string.drawer_category_title_my_experiences, R.drawable.my_experiences_icon, 0),
  LATEST(R.string.drawer_category_title_latest, R.drawable.latest_icon, 0),
  OFFERS(R.string.drawer_category_title_offers, R.drawable.offers_icon, 0, "offer", "offers"),
  CHALLENGES(R.string.drawer_category_title_challenges, R.drawable.ucl_icon, 0, "ucl"),
  COMPETITIONS(R.string.drawer_category_title_competitions, R.drawable.competitions_icon, 0),
  HINTS_AND_TIPS(R.string.drawer_category_title_hints_and_tips_final, R.drawable.hints_and_tricks_icon, 0, "hints_tricks", "software"),
  NEWS(R.string.drawer_category_title_news, R.drawable.news_icon, 0, "news", "lifestyle", "update"),
  MUSIC(R.string.drawer_category_title_music, R.drawable.music_icon, 0, "music"),
  MOVIES(R.string.drawer_category_title_movies, R.drawable.movies_icon, 0, "movies", "film"),
  GAMING(R.string.drawer_category_title_apps_and_games, R.drawable.games_icon, 0, "gaming", "apps_games", "apps"),
  SPORTS(R.string.drawer_category_title_sports, R.drawable.sports_icon, 0, "sports", "sport");

  private int titleResId;
  private int iconResId;
  /**
   * Every entry passes 0 here, so getImageResId returns 0 for all of them.
   */
  private int imageResId;
  private Class activityClass;
  /**
   * Filled once in the constructor; getIds hands out this same list, so callers share it and a
   * change made by one caller is seen by all of them.
   */
  private List<String> mIds = new ArrayList<String>();

  Category(final int titleResId,
           final int iconResId,
           final int imageResId,
           final Class activityClass,
           final String... ids) {
    this.titleResId = titleResId;
    this.iconResId = iconResId;
    this.imageResId = imageResId;
    this.activityClass = activityClass;
    // The four-argument constructor passes null as the varargs array, and this check turns that
    // into an empty list instead of letting Collections.addAll throw a NullPointerException.
    if (ids != null) {
      Collections.addAll(mIds, ids);
    }
  }

  /**
   * Categories that name no activity open CategoryActivity.
   */
  Category(final int titleResId,
           final int iconResId,
           final int imageResId,
           final String... ids) {
    this(titleResId, iconResId, imageResId, CategoryActivity.class, ids);
  }

  /**
   * Entries with neither an activity nor ids, such as LATEST and COMPETITIONS, land here and then
   * reach the null-ids path through the four-argument constructor, giving an empty id list.
   */
  Category(final int titleResId,
           final int iconResId,
           final int imageResId) {
    this(titleResId, iconResId, imageResId, CategoryActivity.class);
  }

  Category(final int titleResId,
           final int iconResId,
           final int imageResId,
           final Class activityClass) {
    this(titleResId, iconResId, imageResId, activityClass, null);
  }

  public final int getTitleResId() {
    return titleResId;
  }

  public final int getIconResId() {
    return iconResId;
  }

  public final int getImageResId() {
    return imageResId;
  }

  public final Class getActivityClass() {
    return activityClass;
  }

  /**
   * Returns the live list, not a copy, with ids in the order the entry declares them.
   */
  public final List<String> getIds() {
    return mIds;
  }
}
