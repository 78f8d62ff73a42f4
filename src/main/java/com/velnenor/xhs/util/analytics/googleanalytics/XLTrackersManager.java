/*
 * Gathers fixed analytics strings, a crash-report hook and one shared tracker. addCustomCrashData
 * forwards key-value pairs to Crashlytics only while crash reporting is enabled in AppSettings.
 * getTracker hands out a lazily built TrackerBase whose view and event methods are empty, so
 * anything tracked through it is discarded. The constants hold no state; they are plain
 * compile-time strings.
 */
package com.velnenor.xhs.util.analytics.googleanalytics;

import com.crashlytics.android.Crashlytics;
import com.velnenor.xhs.util.analytics.TrackerBase;
import com.velnenor.xhs.prefs.AppSettings;

/**
 * A class that handle the trackers for the application
 * Handles all the analytic work
 */
public class XLTrackersManager {

    //Analytics
    public static final String GA_PROJECT_ID = "Xperialounge_global_201206";
    /**
     * Evaluated as a constant expression from GA_PROJECT_ID, giving that same text with one slash
     * before and one after, so changing GA_PROJECT_ID changes this too.
     */
    public static final String GA_PROJECT_ID_SLASHES = "/" + GA_PROJECT_ID + "/";
    public static final String GA_LOGO_LOGIN = "sony_smartphone_login";
    public static final String GA_LOGO_HEADER = "logo_header";
    public static final String GA_GOOGLE_SIGNIN = "google_signin";
    public static final String GA_FACEBOOK_SIGNIN = "facebook_signin";
    public static final String GA_ACTION_NOTIFICATION_BUTTON = "notification_button";
    public static final String GA_ACTION_IBEACONS_BUTTON = "ibeacons_button";
    public static final String GA_TERMS = "terms_of_use_about_the_lounge";
    public static final String GA_PRIVACY = "privacy_about_the_lounge";
    public static final String GA_COPYRIGHT = "copyright_about_the_lounge";
    public static final String GA_OPEN_SOURCE = "open_source_about_the_lounge";
    public static final String GA_CUSTOMER_SERVICE = "customer_service_about_the_lounge";
    public static final String GA_ABOUT_THE_LOUNGE = "about_the_lounge";
    /**
     * Unlike its neighbours, this value ends in an underscore.
     */
    public static final String GA_FAILED_TO_DOWNLOAD_TRACK = "failed_to_download_track_";
    public static final String GA_ACTION_DOWNLOAD_TRACK = "download_track";
    public static final String GA_SUBMIT_FAILED_V2 = "submit_failed";
    public static final String GA_SUBMIT_SUCCEEDED_V2 = "submit_succeeded";
    public static final String GA_SUBMIT_COMPETITION_SUCCEEDED_V2 = "competition_submit_succeeded";
    public static final String GA_SUBMIT_COMPETITION_FAILED_V2 = "competition_submit_failed";
    public static final String GA_ACTION_ENTER_CODE_DIALOG_SUCCEEDED = "enter_code_dialog_succeeded";
    public static final String GA_ACTION_ENTER_CODE_DIALOG_FAILED = "enter_code_dialog_failed";
    public static final String GA_ACTION_DECRYPT_VOUCHER_SUCCESS_V3 = "decrypt_voucher_succeeded";
    /**
     * This value starts with an underscore, the reverse of the trailing one on
     * GA_FAILED_TO_DOWNLOAD_TRACK.
     */
    public static final String GA_RESERVE_OFFER_DECRYPTION_EXCEPTION
            = "_reserve_offer_decryption_exception";
    public static final String GA_VOUCHER_TERMS_ACCEPTED = "user_accepted_offer_terms_and_condition";
    /**
     * Uses camel case rather than the lowercase underscore style of the other values.
     */
    public static final String GA_CUSTOM_CRASH_EXPERIENCE_LOADED = "ExperienceLoaded";
    public static final String GA_IBEACON = "ibeacon";
    public static final String GA_IBEACONS_ENABLED = "ibeacons_enabled";
    public static final String GA_IBEACONS_DISABLED = "ibeacons_disabled";
    public static final String GA_NOTIFICATION_ENABLED = "notification_enabled";
    public static final String GA_NOTIFICATION_DISABLED = "notification_disabled";
    public static final String GA_IBEACON_SUPPORTED_BLUETOOTH_DISABLED
            = "ibeacon_supported_bluetooth_disabled";
    public static final String GA_IBEACON_SUPPORTED_BLUETOOTH_ENABLED
            = "ibeacon_supported_bluetooth_enabled";
    public static final String GA_IBEACON_UNSUPPORTED_ANDROID_VERSION_TOO_LOW
            = "ibeacon_unsupported_android_version_too_low";
    public static final String GA_IBEACON_UNSUPPORTED_BLUETOOTH_LE_UNSUPPORTED
            = "ibeacon_unsupported_bluetooth_le_unsupported";
    /**
     * Holds the same text as GA_PROJECT_ID but as a separate literal, so editing one does not
     * update the other.
     */
    public static final String GA_PROJECT_ID_V2 = "Xperialounge_global_201206";
    public static final String GA_GEO_FENCE_V2 = "geo_fence";
    public static final String GA_ACTION_LOADED_EXPERIENCE_SUCCESS_V2 = "experience_loaded_success";
    public static final String GA_ACTION_LOADED_EXPERIENCE_FAILED_V2 = "experience_loaded_failed";
    public static final String GA_ACTION_OPEN_EXPERIENCE_V2 = "user_opens_experience";
    public static final String GA_DIRECTED_TO_DETAIL_VIEW_V2 = "user_directed_to_detail_view";
    public static final String GA_ACTION_VIEW_VIDEO_V2 = "view_video";
    public static final String GA_ACTION_XL_GCM_SERVICE= "xl_gcm_service";
    public static final String GA_ACTION_LOAD_IN_PUSH_V2 = "experiences_load_in_push_mode";
    public static final String GA_ACTION_LOAD_IN_PASSIVE_V2 = "experiences_load_in_passive_mode";
    public static final String GA_ACTION_LOAD_IN_ACTIVE_V2 = "experiences_load_in_active_mode";
    public static final String GA_ACTION_LOADED_EXPERIENCES_SUCCESS_V2 = "experiences_loaded_success";
    public static final String GA_ACTION_LOADED_EXPERIENCES_FAILED_V2 = "experiences_loaded_failed";
    public static final String GA_ACTION_LOADED_EXPERIENCES_NETWORK_FAILURE_V2
            = "experiences_loaded_network_failure";
    public static final String GA_ACTION_LOADED_EXPERIENCE_NETWORK_FAILURE_V2
            = "experience_loaded_network_failure";
    public static final String GA_ACTION_CLIENT_BACKOFF_V2 = "client_backoff";
    public static final String GA_ACTION_DETAIL_ACTIVITY_COMPONENT_CLICKED = "detail_activity_component_clicked";
    public static final String GA_CORE_CARD_IMAGE_CLICKED = "core_card_image_viewed";
    public static final String GA_ACTION_SELECT_LIST = "user_selects_list";
    public static final String GA_ADDON_APPLICATION_LINK_VIEWED = "addon_app_link_viewed";
    public static final String GA_ADDON_PHOTO_LIST_VIEWED = "addon_photo_list_viewed";
    public static final String GA_ADDON_TEXT_VIEWED = "addon_text_viewed";
    public static final String GA_ADDON_VIDEO_VIEWED = "addon_video_viewed";
    /**
     * One of the few constants here named as a category rather than an action; its value is the
     * single word click.
     */
    public static final String GA_CATEGORY_CLICKS = "click";
    /**
     * These two values are camel case, matching GA_CUSTOM_CRASH_EXPERIENCE_LOADED rather than the
     * underscore-separated strings above.
     */
    public static final String GA_ACTION_CRASH_META_DATA_V2 = "crashMetaData";
    public static final String GA_ACTION_EXCEPTION_META_DATA_V2 = "exceptionMetaData";

    /**
     * Cached tracker; stays null until the first getTracker call fills it.
     */
    private static TrackerBase logging;

    /**
     * Add custom data to crash reports (user info, last experience opened, ...)
     *
     * @param key   of custom data
     * @param value of custom data
     */
    public static void addCustomCrashData(final String key, final String value) {
        // The setting is read on every call, so toggling it affects the next pair. Pairs passed
        // while it is false are dropped, not kept for later.
        if (AppSettings.getInstance().crashReportingEnabled) {
            Crashlytics.setString(key, value);
        }
    }

    /**
     * Returns the cached tracker, building it on first use; once the field is set, later calls
     * return that same instance.
     */
    public static TrackerBase getTracker() {
        if (logging == null) {
            // The anonymous subclass overrides both abstract methods with empty bodies, so
            // trackSendView and trackSendEvent accept any arguments, null included, and record
            // nothing.
            logging = new TrackerBase() {
                @Override
                public void trackSendView(String screen) {
                }

                @Override
                public void trackSendEvent(String category, String action, String label, long value) {
                }
            };
        }
        // Never null at this point, because the branch above fills the field whenever it is empty.
        return logging;
    }
}
