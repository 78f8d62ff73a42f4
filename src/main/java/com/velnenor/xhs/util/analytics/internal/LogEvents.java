/*
 * Defines the event names and data keys for internal logging as plain strings. Event names follow
 * an xl::area::detail pattern and are passed as the first argument of InternalLogger.send, as
 * LinkClickedLogger does. Data keys name the entries of a LogData map and become JSON property
 * names unchanged when LogData is serialized. Editing a value therefore changes both what is
 * written and what the deserializer recognizes.
 */
package com.velnenor.xhs.util.analytics.internal;

/**
 * Class containing all the event strings for the internal
 * event logging
 */
public class LogEvents {

    //event constants
    public static final String EVENT_APPLICATION_OPENED = "xl::application::opened";
    /**
     * Several events share the generic middle part event, such as app_update and sign_in, rather
     * than having an area of their own.
     */
    public static final String EVENT_APPLICATION_UPDATE = "xl::event::app_update";
    public static final String EVENT_SIGN_IN = "xl::event::sign_in";
    public static final String EVENT_SIGN_OUT = "xl::event::sign_out";
    public static final String EVENT_CLIENT_OPENED = "xl::session::opened";
    public static final String EVENT_CLIENT_CLOSED = "xl::session::closed";
    public static final String EVENT_FACEBOOK_LIKE = "xl::facebook::like";
    public static final String EVENT_PROBE_EXPERIENCE_NOTIFIED = "xl::probe::notified";
    public static final String EVENT_VIDEO_VIEWED = "xl::experience::video_viewed";

    public static final String EVENT_OPEN_EXPERIENCE = "xl::experience::opened";
    public static final String EVENT_VIDEO_STARTED = "xl::experience::video_started";
    public static final String EVENT_OPEN_MESSAGE_CENTER = "xl::message_center::opened";
    /**
     * The middle part of this value is message, while most experience events use experience.
     */
    public static final String EVENT_OPEN_404 = "xl::message::experience_error";
    public static final String EVENT_EXPERIENCE_TERMS_AND_CONDITIONS = "xl::experience::tc";
    public static final String EVENT_EXPERIENCE_QUESTIONNAIRE = "xl::experience::questionnaire";
    public static final String EVENT_EXPERIENCE_COMPETITION = "xl::experience::competition";
    /**
     * Sent by every method of LinkClickedLogger, for web links and app links alike.
     */
    public static final String EVENT_LINK_CLICKED = "xl::experience::link_clicked";
    /**
     * The plural experiences marks this event and the next, apart from the singular experience
     * group above.
     */
    public static final String EVENT_EXPERIENCES_DELIVERED = "xl::experiences::delivered";
    public static final String EVENT_EXPERIENCES_IMPRESSIONS = "xl::experiences::impressions";
    public static final String EVENT_NOTIFICATION_SERVICE_RESULT
            = "xl::notification::service_result";
    public static final String EVENT_SUBSCRIPTION_SERVICE_RESULT
            = "xl::subscription::service_result";
    public static final String EVENT_NOTIFICATION_OPENED = "xl::notification::opened";
    public static final String EVENT_NOTIFICATION_CENTER_RESULT
            = "xl::notification::center_result";
    public static final String EVENT_SETTING_MARKETING_OPT_IN
            = "xl::setting::marketing_opt_in";
    public static final String EVENT_APPLICATION_TERMS_OF_USE
            = "xl::application::terms_of_use";
    public static final String EVENT_APPLICATION_SHARED = "xl::application::application_shared";
    public static final String EVENT_USER_ACCOUNT_ERASURE= "xl::event::user_account_erasure";
    public static final String EVENT_EXPERIENCE_NOTIFICATION_SCHEDULED
            = "xl::experience::notification_scheduled";
    public static final String EVENT_PERIODICAL_SERVICE_RESULT
            = "xl::periodical::service_result";
    public static final String EVENT_PERIODICAL_SERVICE_PUSHED_FORWARD
            = "xl::periodical::service_pushed_forward";
    /**
     * External links have their own event name, separate from EVENT_LINK_CLICKED.
     */
    public static final String EVENT_EXTERNAL_LINK_OPENED = "xl::external_link::opened";
    public static final String EVENT_GCM_RECEIVED = "xl::gcm::received";
    public static final String EVENT_EXPERIENCE_PUSH_RECEIVED = "xl::experience::push_received";
    public static final String EVENT_EXPERIENCE_SHARED = "xl::experience::xp_shared";
    public static final String EVENT_USER_INACTIVATED = "xl::event::user_inactivated";
    public static final String EVENT_EXPERIENCE_NOTIFICATION = "xl::experience::notification";
    public static final String EVENT_IN_APP_RATING_END_POINT = "xl::in_app_rating::end_point";
    public static final String EVENT_RESERVED_VOUCHER = "xl::voucher::reserved";

    //data constants
    public static final String DATA_EXPERIENCE_CATEGORIES = "experienceCategories";
    /**
     * Data keys are mostly camel case. The keys that differ are noted where they appear, since the
     * exact spelling is the JSON property name.
     */
    public static final String DATA_EXPERIENCE_IDS = "experienceIds";
    /**
     * The deserializer reads an object under this key as ExperienceInfo, the same as
     * DATA_EXPERIENCE.
     */
    public static final String DATA_MESSAGE = "viaMessage";
    public static final String DATA_MESSAGE_TYPE = "messageType";
    /**
     * Begins with an uppercase letter, unlike the other camel case keys.
     */
    public static final String DATA_LINKED_EXPERIENCE_ID = "LinkedExperienceId";
    public static final String DATA_TOOLBAR_COLLAPSED = "toolbarCollapsed";
    public static final String DATA_QUESTION_ID = "questionId";
    public static final String DATA_QUESTION = "question";
    public static final String DATA_LIKE = "like";
    public static final String DATA_UNLIKE = "unlike";
    /**
     * Holds the clicked URL in every web link event built by LinkClickedLogger.
     */
    public static final String DATA_WEB_LINK = "webLink";
    /**
     * Holds only the package name of an AndroidIntentLink.
     */
    public static final String DATA_APP_LINK = "appLink";
    public static final String DATA_FROM_MESSAGE = "fromMessage";
    /**
     * Tags a web link event with the source string when no Experience is available.
     */
    public static final String DATA_FROM = "from";
    public static final String DATA_SERVICE_FAILURE = "serviceFailure";
    public static final String DATA_RESULT = "result";

    public static final String DATA_EXPERIENCE_TITLE = "experienceTitle";
    public static final String DATA_EXPERIENCE_TYPE = "experienceType";
    public static final String DATA_EXPERIENCE_URL = "experienceURL";
    /**
     * The experience-based link events carry the raw id here, alongside the ExperienceInfo under
     * DATA_EXPERIENCE.
     */
    public static final String DATA_EXPERIENCE_ID = "experienceId";
    /**
     * Link events put an ExperienceInfo built from the experience id and version here, and the
     * deserializer reads it back as ExperienceInfo.
     */
    public static final String DATA_EXPERIENCE = "experience";
    /**
     * The deserializer expects a JSON array here and reads it as ExperienceInfoList.
     */
    public static final String DATA_EXPERIENCE_SET = "experienceSet";
    /**
     * Also read from a JSON array, as ExperienceImpressions.
     */
    public static final String DATA_EXPERIENCE_IMPRESSIONS = "experienceImpressions";
    /**
     * Its value is the bare word type, just as DATA_SETTING_VALUE is the bare word value. Putting
     * another entry with the same key into one LogData replaces the earlier one, since the map
     * keeps one value per key.
     */
    public static final String DATA_SIGN_IN_TYPE = "type";
    public static final String DATA_SIGN_IN_PROVIDER = "provider";
    public static final String DATA_VIDEO_URL = "videoUrl";
    public static final String DATA_VIDEO_SOURCE = "videoSource";
    public static final String DATA_VIDEO_PLAYBACK_EVENT = "playbackEvent";
    public static final String DATA_VIDEO_PLAYBACK_EVENT_POSITION = "playbackEventPosition";
    /**
     * These two keys use snake case, unlike the camel case keys around them.
     */
    public static final String DATA_FACEBOOK_LIKE = "facebook_like";
    public static final String DATA_ANDROID_VERSION = "android_version";
    /**
     * These are capitalized words, unlike the lowercase keys here, while DATA_STATUS below holds
     * the lowercase word status.
     */
    public static final String DATA_STATUS_FAILED = "Failed";
    public static final String DATA_STATUS_SUCCEEDED = "Succeeded";
    public static final String DATA_STATUS = "status";

    public static final String DATA_NOTIFICATION_PRIORITY = "notificationPriority";
    public static final String DATA_NOTIFICATION_CURRENT_LOCAL_TIME
            = "notificationCurrentLocalTime";
    public static final String DATA_NOTIFICATION_ID = "notificationId";
    public static final String DATA_NOTIFICATION_DATE = "notificationDate";
    public static final String DATA_NOTIFIED = "notified";

    public static final String DATA_CLIENT_MODE = "clientMode";
    public static final String DATA_CLIENT_RUNTIME_IN_SECS = "clientRuntimeInSecs";
    public static final String DATA_SHARE_TYPE = "shareType";

    /**
     * Ends in an uppercase ID, where other keys such as experienceId use Id.
     */
    public static final String DATA_RUNTIME_SESSION_ID = "runtimeSessionID";

    public static final String DATA_ACCEPTED = "accepted";
    public static final String DATA_REJECTED = "rejected";
    public static final String DATA_SETTING_VALUE = "value";

    public static final String DATA_COUNTRY_CODE = "countryCode";

    public static final String DATA_ACTION = "action";

    public static final String DATA_DEEPLINK_URI = "deeplinkUri";
    public static final String DATA_DEEPLINK_RESULT = "deeplinkResult";

    public static final String DATA_CAMPAIGN_VOUCHER_CODE = "voucherCode";

    public static final String DATA_IN_APP_RATING_END_POINT = "endPoint";
}
