/*
 * Parses an experience's settings JSON into a value object whose fields are set once by the
 * private constructor. createSettingsFromJson first checks the settings module version against
 * SupportedFeatures and throws before reading anything else if it is unsupported. It then reads
 * the flags, logo, publish period, notification, loyalty levels, categories, NFC tags, geofences
 * and beacon regions. Absent keys become false, null or an empty list depending on the helper.
 * majorVersion, minorVersion and publishPeriod are required.
 */
package com.velnenor.xhs.experiencenewmodel.model;

import com.velnenor.xhs.experiencemodel.model.GeoFences;
import com.velnenor.xhs.experiencemodel.model.Nfc;
import com.velnenor.xhs.experiencemodel.model.beacon.RegionList;
import com.velnenor.xhs.loyalty.LoyaltyLevel;
import com.velnenor.xhs.experiencenewmodel.model.modules.ModulesType;
import com.velnenor.xhs.util.date.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.util.Log;

public class Settings {

    private static final String JSON_OBJECT_PUBLISH_PERIOD = "publishPeriod";
    private static final String JSON_PROPERTY_PUBLISH_START_DATE = "start";
    private static final String JSON_PROPERTY_PUBLISH_END_DATE = "end";
    private static final String JSON_ARRAY_CATEGORIES = "categories";
    private static final String JSON_ARRAY_LOYALTY_LEVELS = "loyaltyLevels";
    public static final String JSON_PROPERTY_BEACONS = "beacons";
    public static final String JSON_OBJECT_GEOFENCE = "geoFence";
    private static final String JSON_OBJECT_NFC_TAGS = "nfcTags";
    private static final String JSON_OBJECT_NOTIFICATION = "notification";

    private static final String JSON_PROPERTY_IS_OPEN = "open";
    private static final String JSON_PROPERTY_GROUP_ONLY = "groupOnly";
    private static final String JSON_PROPERTY_IS_FEATURED = "featured";
    private static final String JSON_PROPERTY_OPERATOR_LOGO = "partnerLogo";
    private static final String JSON_PROPERTY_NOTIFICATION_DATE = "notificationDate";
    private static final String JSON_PROPERTY_ACTIVATION_REQUIRED = "activationRequired";
    private static final String JSON_PROPERTY_XPERIA_ONLY = "xperiaOnly";

    private static final String TAG = Settings.class.getName();

    private boolean mIsFeatured;
    private boolean mGroupOnly;
    private boolean mIsOpen;
    private boolean mIsVip;
    private String mOperatorLogo;
    private Date mPublishStartDate;
    private Date mPublishEndDate;

    private List<LoyaltyLevel> mLoyaltyLevels;
    private List<Category> mCategories;

    private Nfc mNfc;
    private GeoFences mGeofences;
    private List<RegionList> mRegionLists;
    private boolean mActivationRequired;
    /**
     * Fully qualified, but it names the same Notification type as the unqualified uses elsewhere
     * in the file.
     */
    private com.velnenor.xhs.experiencenewmodel.model.Notification notification;

    /**
     * Private, so instances exist only through createSettingsFromJson.
     */
    private Settings(boolean isFeaturedExperience,
                     boolean isGroupOnly,
                     boolean isOpen,
                     boolean isVip,
                     String operatorLogo,
                     Date publishStartDate,
                     Date publishEndDate,
                     List<LoyaltyLevel> loyaltyLevels,
                     List<Category> categories,
                     Nfc nfc,
                     GeoFences geoFences,
                     List<RegionList> regionLists,
                     boolean activationRequired,
                     Notification notification) {
        mIsFeatured = isFeaturedExperience;
        mGroupOnly = isGroupOnly;
        mIsOpen = isOpen;
        mIsVip = isVip;
        mOperatorLogo = operatorLogo;
        mPublishStartDate = publishStartDate;
        mPublishEndDate = publishEndDate;
        mLoyaltyLevels = loyaltyLevels;
        mCategories = categories;
        mNfc = nfc;
        mGeofences = geoFences;
        mRegionLists = regionLists;
        mActivationRequired = activationRequired;
        this.notification = notification;
    }

    public static Settings createSettingsFromJson(JSONObject json, String experienceId) throws SupportedFeatures.FeatureNotSupportedException, JSONException {

        // A missing version key throws JSONException. A value that is not a plain integer, such as
        // "1.0", makes Integer.valueOf throw an unchecked NumberFormatException.
        int majorVersion = Integer.valueOf(json.getString("majorVersion"));
        int minorVersion = Integer.valueOf(json.getString("minorVersion"));
        // The version is checked as the string major.minor, so "1" and "0" are looked up as "1.0"
        // under the settings module type.
        SupportedFeatures.getInstance().checkSupport(ModulesType.SETTINGS.getType(), majorVersion, minorVersion);

        Notification notification = Notification.fromJson(json.optJSONObject(JSON_OBJECT_NOTIFICATION));

        // These three go through optBoolean, so a missing key or a value that is not a boolean
        // gives false instead of throwing.
        boolean isFeaturedExperience = getJsonPropertyBoolean(json, JSON_PROPERTY_IS_FEATURED);
        boolean isGroupOnly = getJsonPropertyBoolean(json, JSON_PROPERTY_GROUP_ONLY);
        boolean isOpen = getJsonPropertyBoolean(json, JSON_PROPERTY_IS_OPEN);
        // The xperiaOnly value is what the constructor stores as mIsVip and isVip returns.
        boolean isXperiaOnly = getOptJsonPropertyBoolean(json, JSON_PROPERTY_XPERIA_ONLY);

        String operatorLogo = getOptJsonPropertyString(json, JSON_PROPERTY_OPERATOR_LOGO, null);
        // publishPeriod is required: getJSONObject throws JSONException if it is missing or not an
        // object.
        JSONObject publishPeriod = json.getJSONObject(JSON_OBJECT_PUBLISH_PERIOD);
        Date publishStartDate = DateUtils.getDate(publishPeriod, JSON_PROPERTY_PUBLISH_START_DATE);
        Date publishEndDate = DateUtils.getDate(publishPeriod, JSON_PROPERTY_PUBLISH_END_DATE);

        // Uses getBoolean, so a present value other than a boolean or "true"/"false" throws
        // JSONException, unlike the optBoolean flags above.
        boolean activationRequired = getOptJsonPropertyBoolean(json, JSON_PROPERTY_ACTIVATION_REQUIRED);
        List<LoyaltyLevel> loyaltyLevels = getLoyaltyLevels(json);
        List<Category> categories = com.velnenor.xhs.experiencenewmodel.model.Settings.getCategories(json);
        Nfc nfc = com.velnenor.xhs.experiencenewmodel.model.Settings.getNfc(json);
        GeoFences geoFences = com.velnenor.xhs.experiencenewmodel.model.Settings.getGeoFences(json);
        List<RegionList> regionLists = com.velnenor.xhs.experiencenewmodel.model.Settings.getRegionLists(json, experienceId);


        return new Settings(isFeaturedExperience,
                isGroupOnly,
                isOpen,
                isXperiaOnly,
                operatorLogo,
                publishStartDate,
                publishEndDate,
                loyaltyLevels,
                categories,
                nfc,
                geoFences,
                regionLists,
                activationRequired,
                notification
        );
    }

    private static boolean getJsonPropertyBoolean(JSONObject json, String propertyName) {
        return json.optBoolean(propertyName);
    }

    /**
     * Absent gives false, while a present non-boolean value throws rather than defaulting.
     */
    private static boolean getOptJsonPropertyBoolean(JSONObject json, String propertyName) throws JSONException {
        return json.has(propertyName) ? json.getBoolean(propertyName) : false;
    }

    private static String getOptJsonPropertyString(JSONObject json, String propertyName, String defaultVal) throws JSONException {
        return json.has(propertyName) ? json.getString(propertyName) : defaultVal;
    }

    /**
     * A missing key is replaced by an empty array. A key that is present but not an array makes
     * optJSONArray return null, and that null is passed to fromJsonArray.
     */
    private static List<LoyaltyLevel> getLoyaltyLevels(JSONObject json) {
        JSONArray jsonArray = new JSONArray();
        return LoyaltyLevel.fromJsonArray(json.has(JSON_ARRAY_LOYALTY_LEVELS) ? json.optJSONArray(JSON_ARRAY_LOYALTY_LEVELS) : jsonArray);
    }

    /**
     * Each id is tested against every Category, so an id shared by two categories adds both. Two
     * ids of the same category add it twice. Ids that match no category are ignored. Always
     * returns a list, empty when the key is absent.
     */
    private static List<Category> getCategories(JSONObject json) throws JSONException {
        List<Category> categories = new ArrayList<Category>();
        if (json.has(JSON_ARRAY_CATEGORIES)) {
            JSONArray categoryIds = json.getJSONArray(JSON_ARRAY_CATEGORIES);

            for (int i = 0; i < categoryIds.length(); ++i) {
                String categoryId = categoryIds.getString(i);
                for (Category category : Category.values()) {
                    if (category.getIds().contains(categoryId)) {
                        categories.add(category);
                    }
                }
            }
        }
        return categories;
    }

    /**
     * Null when nfcTags is absent; a present but malformed array propagates JSONException.
     */
    private static Nfc getNfc(JSONObject json) throws JSONException {
        Nfc nfc = null;
        if (json.has(JSON_OBJECT_NFC_TAGS)) {
            nfc = Nfc.createFromJson(json.getJSONArray(JSON_OBJECT_NFC_TAGS));
        }
        return nfc;
    }

    /**
     * Unlike NFC tags and beacons, a parse failure here is logged and swallowed, leaving geofences
     * null while the rest of the settings still load.
     */
    private static GeoFences getGeoFences(JSONObject json) {
        GeoFences result = null;

        if (json.has(JSON_OBJECT_GEOFENCE)) {
            try {
                result = new GeoFences(json.getJSONArray(JSON_OBJECT_GEOFENCE));
            } catch (JSONException ex) {
                Log.w(TAG, "Failed to parse geofences", ex);
            }
        }
        return result;
    }

    /**
     * Null when beacons is absent but an empty list for an empty array. Every element must be an
     * object, otherwise JSONException aborts the whole parse.
     */
    private static List<RegionList> getRegionLists(JSONObject json, String experienceId) throws JSONException {
        List<RegionList> beaconRegions = null;

        if (json.has(JSON_PROPERTY_BEACONS)) {
            JSONArray beaconArray = json.getJSONArray(JSON_PROPERTY_BEACONS);

            beaconRegions = new ArrayList<RegionList>(beaconArray.length());
            for (int i = 0; i < beaconArray.length(); i++) {
                JSONObject bec = beaconArray.getJSONObject(i);
                beaconRegions.add(RegionList.fromJson(experienceId, bec));
            }
        }
        return beaconRegions;
    }

    public boolean isFeatured() {
        return mIsFeatured;
    }

    public boolean isGroupOnly() {
        return mGroupOnly;
    }

    public boolean isOpen() {
        return mIsOpen;
    }

    public boolean isVip() {
        return mIsVip;
    }

    public boolean isActivationRequired() {
        return mActivationRequired;
    }

    public String getOperatorLogo() {
        return mOperatorLogo;
    }

    public Date getPublishStartDate() {
        return mPublishStartDate;
    }

    public Date getPublishEndDate() {
        return mPublishEndDate;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show up in this Settings.
     */
    public List<LoyaltyLevel> getLoyaltyLevels() {
        return mLoyaltyLevels;
    }

    public List<Category> getCategories() {
        return mCategories;
    }

    public Nfc getNfc() {
        return mNfc;
    }

    public GeoFences getGeoFences() {
        return mGeofences;
    }

    public List<RegionList> getRegionLists() {
        return mRegionLists;
    }

    public Notification getNotification() {
        return notification;
    }

}
