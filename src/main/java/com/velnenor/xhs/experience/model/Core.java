/*
 * Parses the fields shared by experience items from JSON: id, title, image, descriptions, logo,
 * publish, unpublish and notification dates, several flags, loyalty levels and categories. The
 * keys unpublish_date, id, publish_date and is_in_root are required, and a missing one throws
 * JSONException out of the constructor. Other keys are checked with has or read with optString.
 * Loyalty levels come from LoyaltyLevel.fromJsonArray, and categories are found by matching each
 * raw id against Category.getIds.
 */
package com.velnenor.xhs.experience.model;

import com.velnenor.xhs.loyalty.LoyaltyLevel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Core {

    public static final String JSON_PROPERTY_ID = "id";
    public static final String JSON_PROPERTY_TITLE = "title";
    public static final String JSON_PROPERTY_IMAGE_HIRES = "image_hires";
    public static final String JSON_PROPERTY_DESC = "desc";
    public static final String JSON_PROPERTY_PUBLISH_DATE = "publish_date";
    public static final String JSON_PROPERTY_UNPUBLISH_DATE = "unpublish_date";
    public static final String JSON_PROPERTY_CATEGORIES = "categories";
    public static final String JSON_PROPERTY_LOYALTY_LEVELS = "loyalty_levels";
    public static final String JSON_PROPERTY_IS_IN_ROOT = "is_in_root";
    public static final String JSON_PROPERTY_LONG_DESC = "desc_long";
    public static final String JSON_PROPERTY_FEATURED = "featured";
    public static final String JSON_PROPERTY_NOTIFICATION_DATE = "notification_date";
    public static final String JSON_PROPERTY_LOGO = "logo";
    public static final String JSON_PROPERTY_UNSHARABLE = "unshareable";
    public static final String JSON_PROPERTY_OPEN = "open";
    public static final String JSON_PROPERTY_VIP = "vip";

    private String mId;

    String title;
    private List<Category> mCategories;
    String image;
    String desc;
    String publishDate;
    String unpublishDate;
    String longDescription;
    String logo;
    String notificationDate = null;

    private List<LoyaltyLevel> mLoyaltyLevels;

    boolean vip;
    private boolean mIsInRoot = true;
    private boolean mIsFeatured;
    boolean unSharable = false;
    boolean isOpen = false;

    public Core(JSONObject JSONCore) throws JSONException {

        // Optional keys are read only after has confirms them, because getString and getBoolean
        // throw on an absent key. A present key whose value has the wrong type still throws.
        if (JSONCore.has(JSON_PROPERTY_LONG_DESC)) {
            longDescription = JSONCore.getString(JSON_PROPERTY_LONG_DESC);
        }

        if (JSONCore.has(JSON_PROPERTY_FEATURED)) {
            mIsFeatured = JSONCore.getBoolean(JSON_PROPERTY_FEATURED);
        }

        if (JSONCore.has(JSON_PROPERTY_NOTIFICATION_DATE)) {
            notificationDate = JSONCore.getString(JSON_PROPERTY_NOTIFICATION_DATE);
        }
        if (JSONCore.has(JSON_PROPERTY_LOGO)) {
            logo = JSONCore.getString(JSON_PROPERTY_LOGO);
        }
        if (JSONCore.has(JSON_PROPERTY_UNSHARABLE)) {
            unSharable = JSONCore.getBoolean(JSON_PROPERTY_UNSHARABLE);
        }
        if (JSONCore.has(JSON_PROPERTY_OPEN)) {
            isOpen = JSONCore.getBoolean(JSON_PROPERTY_OPEN);
        }

        // Required: a missing unpublish_date, id or publish_date throws, and no Core is created.
        unpublishDate = JSONCore.getString(JSON_PROPERTY_UNPUBLISH_DATE);
        mId = JSONCore.getString(JSON_PROPERTY_ID);
        // optString yields an empty string for an absent title, image or desc instead of throwing.
        title = JSONCore.optString(JSON_PROPERTY_TITLE);
        if (JSONCore.has(JSON_PROPERTY_VIP)) {
            vip = JSONCore.getBoolean(JSON_PROPERTY_VIP);
        }
        image = JSONCore.optString(JSON_PROPERTY_IMAGE_HIRES);
        publishDate = JSONCore.getString(JSON_PROPERTY_PUBLISH_DATE);
        desc = JSONCore.optString(JSON_PROPERTY_DESC);
        // is_in_root is required, so every successful construction replaces the field's initial
        // true with the JSON value.
        mIsInRoot = JSONCore.getBoolean(JSON_PROPERTY_IS_IN_ROOT);

        // Runs after the required keys have been read. addCategories can still throw a
        // JSONException out through the constructor.
        addLoyaltyLevels(JSONCore);
        addCategories(JSONCore);
    }

    public static Core createCoreFromJson(JSONObject core) throws JSONException {
        return new Core(core);
    }

    private void addLoyaltyLevels(JSONObject JSONCore) {

        mLoyaltyLevels = new ArrayList<LoyaltyLevel>();
        JSONArray levels = new JSONArray();

        // Without the key, an empty array is used, so fromJsonArray gets no levels. With the key
        // but a non-array value, optJSONArray gives null, and that null is what fromJsonArray
        // receives.
        levels = JSONCore.has(JSON_PROPERTY_LOYALTY_LEVELS)
                ? JSONCore.optJSONArray(JSON_PROPERTY_LOYALTY_LEVELS)
                : levels;

        mLoyaltyLevels = LoyaltyLevel.fromJsonArray(levels);

    }

    private void addCategories(JSONObject JSONCore) throws JSONException {
        mCategories = new ArrayList<Category>();

        if (JSONCore.has(JSON_PROPERTY_CATEGORIES)) {
            JSONArray categories = JSONCore.getJSONArray(JSON_PROPERTY_CATEGORIES);

            // Each raw id is tested against every constant, and unknown ids are skipped. Ids are
            // not shared between constants, so each id adds at most one category, but
            // ["news","update"] adds NEWS twice.
            for (int i = 0; i < categories.length(); i++) {
                String id = categories.getString(i);
                for (Category category : Category.values()) {
                    if (category.getIds().contains(id)) {
                        mCategories.add(category);
                    }
                }
            }
        }
    }

    public String getId() {
        return mId;
    }

    public List<Category> getCategories() {
        return mCategories;
    }

    /**
     * Appends without checking for duplicates.
     */
    public void addCategory(Category category) {
        mCategories.add(category);
    }

    public List<LoyaltyLevel> getLoyaltyLevels() {
        return mLoyaltyLevels;
    }

    public boolean isInRoot() {
        return mIsInRoot;
    }

    public void setIsInRoot(boolean inRoot) {
        mIsInRoot = inRoot;
    }

    public boolean isFeatured() {
        return mIsFeatured;
    }
}
