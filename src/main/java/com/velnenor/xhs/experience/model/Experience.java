/*
 * Holds one parsed experience. createFromJson passes the JSON object to ExperienceJsonParser and
 * collects each module it returns. It then picks an ExperienceType from which modules are present
 * and stores everything in a private constructor. Most getters read straight through to the Core
 * module, which every instance has. The optional modules may be null, and their getters return
 * null in that case. Equality and hashing depend only on the core id. The JSON_PROPERTY constants
 * are the key names the parser reads.
 */
package com.velnenor.xhs.experience.model;

import android.content.Context;

import com.velnenor.xhs.experience.ExperienceType;
import com.velnenor.xhs.experience.model.music.MusicModule;
import com.velnenor.xhs.user.LoyaltyInfo;
import com.velnenor.xhs.user.UserSession;
import com.velnenor.xhs.experiencemodel.model.GeoFences;
import com.velnenor.xhs.ibeacon.XLRegion;
import com.velnenor.xhs.loyalty.LoyaltyLevel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Experience {
    /**
     * The group object's children key holds an array of objects. Each of those objects carries an
     * id string under JSON_PROPERTY_ID, and the parser collects these into the child id list.
     */
    public static final String JSON_PROPERTY_CHILDREN = "children";
    public static final String JSON_PROPERTY_GEO_FENCE = "geo_fences";
    public static final String JSON_PROPERTY_ID = "id";
    public static final String JSON_PROPERTY_TYPE = "type";
    public static final String JSON_PROPERTY_COMPETITION = "competition";
    public static final String JSON_PROPERTY_QUESTION = "question";
    public static final String JSON_PROPERTY_VIP = "vip";
    public static final String JSON_PROPERTY_LOCATION = "location";
    public static final String JSON_PROPERTY_EVENT_DATE = "event_date";
    public static final String JSON_PROPERTY_END_DATE = "end_date";
    public static final String JSON_PROPERTY_NFC = "nfc";
    public static final String JSON_PROPERTY_SURVEY = "survey";
    public static final String JSON_PROPERTY_NOTIFICATION = "notification";
    /**
     * These two keys are read from different places. date is read from inside the notification
     * object, while unpublish_date is read from the top level of the experience JSON.
     */
    public static final String JSON_PROPERTY_NOTIFICATION_DATE = "date";
    public static final String JSON_PROPERTY_NOTIFICATION_UNPUBLISH_DATE = "unpublish_date";
    public static final String JSON_PROPERTY_GROUP = "group";
    public static final String JSON_PROPERTY_LOTTERY = "lottery";
    public static final String JSON_PROPERTY_COMPETITION_STATUS = "competition_status";
    public static final String JSON_PROPERTY_COMPETITION_ID = "competition_id";
    public static final String JSON_PROPERTY_EXPERIENCE_IS_OPEN = "open";
    public static final String JSON_PROPERTY_EXPERIENCE_UNSHAREABLE = "unshareable";
    public static final String JSON_PROPERTY_IMAGE_URL_OPERATOR_LOGO = "image_url_operator_logo";
    public static final String JSON_PROPERTY_IMAGE_URL_HIRES = "image_url_hires";

    //Core module
    public static final String JSON_PROPERTY_CORE_MODULE = "core";
    public static final String JSON_PROPERTY_TITLE = "title";
    public static final String JSON_PROPERTY_LONG_DESCRIPTION = "long_description";
    public static final String JSON_PROPERTY_SHORT_DESCRIPTION = "short_description";

    //Video module
    public static final String JSON_PROPERTY_VIDEO_MODULE = "video";
    public static final String JSON_PROPERTY_VIDEO_URL = "video_url";
    public static final String JSON_PROPERTY_HAS_VIDEO = "has_video";

    //Share module
    public static final String JSON_PROPERTY_SHARE_MODULE = "sharing";
    public static final String JSON_PROPERTY_SHARE_TEXT = "share_text";
    public static final String JSON_PROPERTY_SHARE_TWITTER = "share_twitter";

    /**
     * Both questionnaire constants hold the same key. getAdvancedSurvey and getAdvancedSurveyBase
     * therefore read the same questionnaire object.
     */
    public static final String JSON_PROPERTY_QUESTIONNAIRE = "questionnaire";

    public static final String JSON_PROPERTY_QUESTIONNAIRE_BASE = "questionnaire";

    public static final String JSON_PROPERTY_TERMS_AND_CONDITIONS = "term_cond";
    public static final String JSON_PROPERTY_REMAINING_TIME = "remaining_time";


    /**
     * The beacon object must contain region_lists, an array that the parser turns into one
     * XLRegion per entry, each given the core id.
     */
    public static final String JSON_PROPERTY_BEACON = "beacon";
    public static final String JSON_PROPERTY_REGION_LISTS = "region_lists";

    public static final String JSON_PROPERTY_CHOICES = "choices";
    public static final String JSON_PROPERTY_INTENT_MODULE = "intent";

    /**
     * This is not final, so setExperienceType can overwrite the type that createFromJson derived.
     */
    private ExperienceType mType;

    /**
     * Holds the ids of child experiences taken from group.children. createFromJson always passes a
     * list, which is empty when the JSON has no group. ExperienceHelper resolves these ids against
     * the repository.
     */
    private final List<String> mChildren;

    /**
     * Always parsed from the required core object. This is why most getters dereference mCore
     * without a null check.
     */
    private final Core mCore;
    private final GeoFences mGeofences;
    private final Nfc mNfc;
    private final VideoModule mVideoModule;
    private final ShareModule mShareModule;

    private final Lottery mLottery;
    private final Competition mCompetition;
    private final AdvancedSurveyModule mAdvancedSurveyModule;
    private final Offer mOffer;

    /**
     * Null when the JSON has no beacon object. Otherwise it holds one XLRegion per region_lists
     * entry.
     */
    private List<XLRegion> mRegionLists;

    private MusicModule mMusicModule;
    private IntentModule mIntentModule;

    /**
     * Private, so every instance comes from createFromJson, which settles the type and the
     * categories before calling it.
     */
    private Experience(Core core, GeoFences geofences, Nfc nfc, VideoModule videoModule,
                       ShareModule shareModule, Lottery lottery,
                       Competition competition, AdvancedSurveyModule advancedSurveyModule,
                       Offer offer, ExperienceType type, List<String> children,
                       List<XLRegion> regionLists, MusicModule musicModule,
                       IntentModule intentModule) {

        mCore = core;
        mGeofences = geofences;
        mNfc = nfc;
        mVideoModule = videoModule;
        mShareModule = shareModule;
        mLottery = lottery;
        mType = type;
        mChildren = children;
        mOffer = offer;
        mCompetition = competition;
        mAdvancedSurveyModule = advancedSurveyModule;
        mRegionLists = regionLists;
        mMusicModule = musicModule;
        mIntentModule = intentModule;
    }

    /**
     * Parses every module first and only then derives the type. A JSONException from the parser,
     * for example when the core object is absent, propagates out of this method and no Experience
     * is built.
     */
    public static Experience createFromJson(JSONObject jsonExp, boolean build)
            throws JSONException {

        ExperienceJsonParser parser = new ExperienceJsonParser(jsonExp);

        Core core = parser.getCore();
        GeoFences geofences = parser.getGeoFences();
        Nfc nfc = parser.getNfc();
        VideoModule videoModule = parser.getVideoModule();
        Competition competition = parser.getCompetition();
        AdvancedSurveyModule advancedSurvey =  parser.getAdvancedSurvey();
        ShareModule shareModule = parser.getShareModule();
        IntentModule intentModule = parser.getIntentModule();

        List<String> children = parser.getChildren();
        Offer offer = parser.getOffer();
        Lottery lottery = parser.getLottery();
        MusicModule musicModule = parser.getMusicModule();

        // The type is decided by the order of the checks below: lottery, then competition,
        // questionnaire, offer, non-empty children, intent, and finally music. REGULAR remains
        // only when none of these is present. For example, JSON with both a lottery and a
        // competition object becomes LOTTERY, but both modules are still stored and both getters
        // return them.
        ExperienceType type = ExperienceType.REGULAR;

        if(lottery != null) {
            type = ExperienceType.LOTTERY;
        } else if (competition != null) {
            type = ExperienceType.COMPETITION;
        } else if (advancedSurvey != null) {
            type = ExperienceType.QUESTIONNAIRE;
        } else if (offer != null) {
            type = ExperienceType.CAMPAIGN;
        } else if (children.size() > 0) {
            type = ExperienceType.GROUP;
        } else if (intentModule != null) {
            type = ExperienceType.INTENT;
        } else if (musicModule != null) {
            type = musicModule.getExperienceType();
            core.setIsInRoot(false);
        }

        // Categories are added only after the type is settled. So JSON carrying both an offer and
        // a lottery becomes LOTTERY and does not get the OFFERS category.
        if (type == ExperienceType.CAMPAIGN) {
            core.addCategory(Category.OFFERS);
        }
        if (type == ExperienceType.COMPETITION) {
            core.addCategory(Category.COMPETITIONS);
        }

        // Region parsing needs the core id, so it runs after the core has been parsed.
        List<XLRegion> regionLists = parser.getRegionLists(core.getId());

        return new Experience(core, geofences, nfc, videoModule, shareModule, lottery,
                competition, advancedSurvey, offer, type, children, regionLists,
                musicModule, intentModule);

    }

    public ExperienceType getType() {
        return mType;
    }

    public boolean isFeatured() {
        return mCore.isFeatured();
    }

    public String getLongDescription() {
        return mCore.longDescription;
    }

    public String getImgUrlHiRes() {
        return mCore.image;
    }

    public String getOperatorLogo() {
        return mCore.logo;
    }

    public String getOperatorLogoOrChildOperatorLogo() {
        return null;
    }

    public String getTitle() {
        return mCore.title;
    }

    public String getShortDescription() {
        return mCore.desc;
    }

    public String getSourceId() {
        return mCore.getId();
    }

    public String getId() {
        return mCore.getId();
    }

    public boolean getIsInRoot() {
        return mCore.isInRoot();
    }

    public boolean isVip() {
        return mCore.vip;
    }

    public String getVideoUrl() {
        return mVideoModule != null ? mVideoModule.video_url : null;
    }

    /**
     * The result comes from the URL alone. A null video module, a null URL and an empty string all
     * count as no video.
     */
    public boolean hasVideo() {
        return getVideoUrl() != null && !getVideoUrl().isEmpty();
    }

    /**
     * Only the LOTTERY and COMPETITION types yield a remaining time: a lottery uses its time to
     * end and a competition uses its end date. Every other type, or a null module, gives null.
     * Because the switch reads mType, calling setExperienceType later changes which module is
     * consulted.
     */
    public String getRemainingTime() {
        String timeToEnd = null;
        switch (mType){
            case LOTTERY:
                if (getLottery() != null) {
                    timeToEnd = getLottery().getTimeToEnd();
                }
                break;
            case COMPETITION:
                if (getCompetition() != null) {
                    timeToEnd = getCompetition().getEndDate();
                }
                break;
            default:
                break;
        }
        return timeToEnd;
    }

    public String getShareText() {
        return mShareModule != null ? mShareModule.text : null;
    }

    public String getShareUrl() {
        return mShareModule != null ? mShareModule.url : null;
    }

    public String getShareShortUrl() {
        return mShareModule != null ? mShareModule.shortUrl : null;
    }

    public String getShareHashTags() {
        return mShareModule != null ? mShareModule.hashtags : null;
    }

    public String getNotificationDate() {
        return mCore.notificationDate;
    }

    /**
     * Replaces the derived type. getType and getRemainingTime follow the new value from then on,
     * while the stored modules stay as they were parsed.
     */
    public void setExperienceType(ExperienceType type){
        mType = type;
    }

    public String getUnpublishDate() {
        return mCore.unpublishDate;
    }

    public boolean isAnOpenExperience() {
        return mCore.isOpen;
    }

    public boolean isUnShareable() {
        return mCore.unSharable;
    }

    public GeoFences getGeoFences() {
        return mGeofences;
    }

    public List<String> getChildren() {
        return mChildren;
    }

    /**
     * Guards against null as well as empty. createFromJson itself always supplies a non-null list.
     */
    public boolean hasChildren() {
        return mChildren != null && !mChildren.isEmpty();
    }

    public Nfc getNfc() {
        return mNfc;
    }

    public Survey getSurvey() {
        return null;
    }

    public Lottery getLottery() {
        return mLottery;
    }

    public Competition getCompetition() {
        return mCompetition;
    }

    public AdvancedSurveyModule getAdvancedSurvey() {
        return mAdvancedSurveyModule;
    }

    public Offer getOffer(){return mOffer;}

    public MusicModule getMusicModule() {
        return mMusicModule;
    }

    public IntentModule getIntentModule() {
        return mIntentModule;
    }

    /**
     * True whenever a music module was parsed, even when a higher-priority module such as a
     * lottery decided the type.
     */
    public boolean isMusicExperience(){
        return mMusicModule != null;
    }
    public boolean isRegistrationExperience() {
        return false;
    }

    /**
     * Picks which of the core's loyalty levels applies to the current user. It first looks for a
     * level equal to UserSession's loyaltyLevel, then for one equal to the level inside
     * loyaltyInfo. It falls back to BLUE when the core has no levels or none of them matches.
     * Comparing ordinals of the same enum is the same as comparing the constants. For example,
     * with core levels [GOLD], a session loyaltyLevel of BLUE and loyaltyInfo.level of GOLD, the
     * first loop finds nothing and the second returns GOLD.
     */
    public LoyaltyLevel getExperienceLevel(Context context) {
        LoyaltyLevel experienceLevel = LoyaltyLevel.BLUE;
        if(mCore != null && mCore.getLoyaltyLevels() != null) {
            LoyaltyLevel junoUserLoyaltyLevel = UserSession.getInstance().loyaltyLevel;
            for (LoyaltyLevel level : mCore.getLoyaltyLevels()) {
                if (level.ordinal() == junoUserLoyaltyLevel.ordinal()) {
                    return level;
                }
            }
            LoyaltyInfo loyaltyInfo = UserSession.getInstance().loyaltyInfo;
            if (loyaltyInfo != null) {
                LoyaltyLevel junoLoyaltyLevel = loyaltyInfo.level;
                for (LoyaltyLevel level : mCore.getLoyaltyLevels()) {
                    if (level.ordinal() == junoLoyaltyLevel.ordinal()) {
                        return level;
                    }
                }
            }
        }
        return experienceLevel;
    }

    /**
     * Two experiences are equal when their core ids are equal or both ids are null. All other
     * fields are ignored, which keeps equals consistent with hashCode below.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Experience that = (Experience) o;

        return !(mCore.getId() != null ?
                !mCore.getId().equals(that.mCore.getId())
                : that.mCore.getId() != null);

    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which matches equals treating two null ids as equal.
        return mCore.getId() != null ? mCore.getId().hashCode() : 0;
    }

    public List<XLRegion> getRegionLists() {
        return mRegionLists;
    }

    public void setRegionLists(List<XLRegion> regionLists) {
    }

    public List<Category> getCategories() {
        return mCore.getCategories();
    }

    /**
     * Categories are stored on the core. This method and the additions in createFromJson both go
     * through Core.addCategory.
     */
    public void addCategory(Category category) {
        mCore.addCategory(category);
    }
}
