/*
 * Parses and holds the display, publishing and trigger settings of one experience.
 * createSettingsFromJson first checks the object's version pair against SupportedFeatures. It then
 * reads each section through small static helpers and passes the results to the private
 * constructor, so a Settings is only ever built by that factory. The helpers treat missing and bad
 * input differently: some fields are required and throw JSONException, some default to false, an
 * empty list or null, and geofence errors are only logged. The object exposes its values only
 * through getters.
 */
package com.velnenor.xhs.experiencemodel.model;

import android.util.Log;

import com.velnenor.xhs.experiencemodel.model.beacon.RegionList;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.util.date.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Settings {

    public static final String JSON_PROPERTY_BEACONS = "beacons";

    public static final String JSON_OBJECT_GEOFENCE = "geoFence";
    private static final String TAG = Settings.class.getName();

    private static final String JSON_PROPERTY_IS_FEATURED = "featured";
    private static final String JSON_PROPERTY_ACTIVATION_REQUIRED = "activationRequired";
    private static final String JSON_PROPERTY_IS_OPEN = "open";
    private static final String JSON_PROPERTY_GROUP_ONLY = "groupOnly";
    private static final String JSON_PROPERTY_XPERIA_ONLY = "xperiaOnly";
    private static final String JSON_PROPERTY_OPERATOR_LOGO = "partnerLogo";
    private static final String JSON_PROPERTY_PUBLISH_END_DATE = "end";
    private static final String JSON_PROPERTY_PUBLISH_START_DATE = "start";
    private static final String JSON_OBJECT_PUBLISH_PERIOD = "publishPeriod";
    private static final String JSON_OBJECT_NFC_TAGS = "nfcTags";
    private static final String JSON_ARRAY_CATEGORIES = "categories";
    private static final String JSON_ARRAY_TAGS = "tags";
    private static final String JSON_OBJECT_NOTIFICATION = "notification";

    private NotificationSettings mNotificationSettings;
    private boolean mIsFeatured;
    private boolean mIsOpen;
    private boolean mGroupOnly;
    /**
     * Filled from the xperiaOnly JSON property.
     */
    private boolean mIsVip;
    private boolean mActivationRequired;
    private String mOperatorLogo;
    private Date mPublishEndDate;
    private Date mPublishStartDate;
    private List<Category> mCategories;
    private Nfc mNfc;
    private GeoFences mGeofences;
    private List<RegionList> mRegionLists;
    private List<String> mTags;


    private Settings(boolean isFeatured, boolean groupOnly, boolean isOpen, boolean xperiaOnly,
            String operatorLogo, Date publishStartDate, Date publishEndDate,
            List<Category> categories,
            Nfc nfc, GeoFences geofences, List<RegionList> beaconGroups, boolean isActivationRequired,
            NotificationSettings notificationSettings, List<String> tags) {
        mIsFeatured = isFeatured;
        mGroupOnly = groupOnly;
        mIsOpen = isOpen;
        mIsVip = xperiaOnly;
        mOperatorLogo = operatorLogo;
        mPublishStartDate = publishStartDate;
        mPublishEndDate = publishEndDate;
        mCategories = categories;
        mNfc = nfc;
        mGeofences = geofences;
        mRegionLists = beaconGroups;
        mActivationRequired = isActivationRequired;
        mNotificationSettings = notificationSettings;
        mTags = tags;
    }

    public static Settings createSettingsFromJson(JSONObject json, String s) throws JSONException, SupportedFeatures.FeatureNotSupportedException {
        // The version numbers arrive as strings; a missing key throws JSONException and a
        // non-numeric value throws NumberFormatException.
        int majorVersion = Integer.valueOf(json.getString("majorVersion"));
        int minorVersion = Integer.valueOf(json.getString("minorVersion"));
        // Runs before any other parsing, so an unsupported version stops here. SupportedFeatures
        // accepts only "1.0" for settings, so "1" with "0" passes, while "1" with "1" throws
        // FeatureNotSupportedException.
        SupportedFeatures.getInstance().checkSupport(ModulesType.SETTINGS.getType(), majorVersion, minorVersion);

        // optJSONObject yields null when the notification object is missing or is not an object,
        // and that null is what NotificationSettings.fromJson receives.
        NotificationSettings notificationSettings = NotificationSettings.fromJson(json.optJSONObject(JSON_OBJECT_NOTIFICATION));
        boolean isFeatured = getJsonPropertyBoolean(json, JSON_PROPERTY_IS_FEATURED);
        boolean groupOnly = getJsonPropertyBoolean(json, JSON_PROPERTY_GROUP_ONLY);
        boolean isOpen = getJsonPropertyBoolean(json, JSON_PROPERTY_IS_OPEN);
        // The opt helpers give false or null only when the key is absent.
        boolean xperiaOnly = getOptJsonPropertyBoolean(json, JSON_PROPERTY_XPERIA_ONLY);
        String operatorLogo = getOptJsonPropertyString(json, JSON_PROPERTY_OPERATOR_LOGO, null);
        // publishPeriod is required: getJSONObject throws JSONException when it is missing or not
        // an object.
        JSONObject publishPeriod = json.getJSONObject(JSON_OBJECT_PUBLISH_PERIOD);
        Date publishStartDate = DateUtils.getDate(publishPeriod, JSON_PROPERTY_PUBLISH_START_DATE);
        Date publishEndDate = DateUtils.getDate(publishPeriod, JSON_PROPERTY_PUBLISH_END_DATE);
        boolean activationRequired = getOptJsonPropertyBoolean(json, JSON_PROPERTY_ACTIVATION_REQUIRED);
        List<Category> categories = getCategories(json);
        Nfc nfc = getNfc(json);
        GeoFences geoFences = getGeoFences(json);
        // The s argument is passed to every RegionList parsed from the beacons array.
        List<RegionList> regionLists = getRegionLists(json, s);
        List<String> tags = getTags(json);

        return new Settings(isFeatured, groupOnly, isOpen, xperiaOnly, operatorLogo, publishStartDate,
                publishEndDate, categories, nfc, geoFences, regionLists, activationRequired,
                notificationSettings, tags);
    }

    private static boolean getJsonPropertyBoolean(JSONObject json, String key) throws JSONException {
        // optBoolean returns false for a missing key or for a value it cannot read as a boolean,
        // so this call does not throw despite its signature.
        return json.optBoolean(key);
    }

    private static boolean getOptJsonPropertyBoolean(JSONObject json, String key) throws JSONException {
        // Unlike getJsonPropertyBoolean, a key that is present but not a boolean makes getBoolean
        // throw JSONException; only a missing key gives false.
        if (json.has(key)) {
            return json.getBoolean(key);
        } else {
            return false;
        }
    }

    private static String getOptJsonPropertyString(JSONObject json, String key, String defVal)
            throws JSONException {
        // defVal is returned only when the key is absent.
        if (json.has(key)) {
            return json.getString(key);
        } else {
            return defVal;
        }
    }

    private static List<Category> getCategories(JSONObject json) throws JSONException {
        List<Category> ret = new ArrayList<Category>();

        if (json.has(JSON_ARRAY_CATEGORIES)) {
            JSONArray categoriesArray = json.getJSONArray(JSON_ARRAY_CATEGORIES);

            // Each string is matched against the ids of every Category. One string can therefore
            // add several categories, a repeated string adds them again, and an unknown string
            // adds nothing. A missing array gives an empty list.
            for (int i = 0; i < categoriesArray.length(); i++) {
                String s = categoriesArray.getString(i);
                for (Category category : Category.values()) {
                    List<String> ids = category.getIds();
                    if (ids.contains(s)) {
                        ret.add(category);
                    }
                }
            }
        }
        return ret;
    }

    private static Nfc getNfc(JSONObject json) throws JSONException {
        Nfc ret = null;

        if (json.has(JSON_OBJECT_NFC_TAGS)) {
            // Returns null when there is no nfcTags key; when the key is present, a value that is
            // not an array throws.
            ret = Nfc.createFromJson(json.getJSONArray(JSON_OBJECT_NFC_TAGS));
        }

        return ret;
    }

    /**
     * Unlike the other sections, a parse error here is only logged. A malformed geoFence entry gives
     * null, the same as a missing one, and the rest of the settings still load.
     */
    private static GeoFences getGeoFences(JSONObject json) {
        if (json.has(JSON_OBJECT_GEOFENCE)) {
            try {
                return new GeoFences(json.getJSONArray(JSON_OBJECT_GEOFENCE));
            } catch (JSONException e) {
                Log.w(TAG, "Failed to parse geofences", e);
                return null;
            }

        }
        return null;
    }

    private static List<RegionList> getRegionLists(JSONObject json, String id) throws JSONException {
        if (json.has(JSON_PROPERTY_BEACONS)) {
            final JSONArray beaconsArray = json.getJSONArray(JSON_PROPERTY_BEACONS);
            // Each element must be an object; any element that is not makes getJSONObject throw
            // and aborts the whole settings parse.
            final List<RegionList> regionListList = new ArrayList<RegionList>(beaconsArray.length());
            for (int i = 0; i < beaconsArray.length(); ++i) {
                final JSONObject beaconGroup = beaconsArray.getJSONObject(i);
                regionListList.add(RegionList.fromJson(id, beaconGroup));
            }
            return regionListList;
        }
        // A missing beacons key gives null here, whereas categories and tags default to empty
        // lists.
        return null;
    }

    private static List<String> getTags(JSONObject json) throws JSONException {
        List<String> ret = new ArrayList<String>();

        // Missing tags give an empty list; each element is read with getString and kept in array
        // order.
        if (json.has(JSON_ARRAY_TAGS)) {
            JSONArray tagsArray = json.getJSONArray(JSON_ARRAY_TAGS);
            for (int i = 0; i < tagsArray.length(); i++) {
                String tag = tagsArray.getString(i);
                ret.add(tag);
            }
        }
        return ret;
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

    public Date getPublishEndDate() {
        return mPublishEndDate;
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

    public NotificationSettings getNotificationSettings() {
        return mNotificationSettings;
    }

    /**
     * Package-private, unlike the other getters.
     */
    Date getPublishStartDate() {
        return mPublishStartDate;
    }

    public List<String> getTags() {
        return mTags;
    }

}
