/*
 * Reads one experience JSON object and builds the model's module objects for
 * Experience.createFromJson. The core section is read with getJSONObject and throws JSONException
 * when absent. Most optional sections are guarded by has() and return null when missing. Music and
 * offer get the whole object and decide for themselves. Children default to an empty list, while
 * region lists default to null.
 */
package com.velnenor.xhs.experience.model;

import com.velnenor.xhs.experience.model.music.MusicModule;
import com.velnenor.xhs.experiencemodel.model.GeoFences;
import com.velnenor.xhs.ibeacon.XLRegion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ExperienceJsonParser {

    private final JSONObject mJsonObject;

    ExperienceJsonParser(JSONObject experienceJson) {
        mJsonObject = experienceJson;
    }

    /**
     * Core is read without a has() guard, so JSON without a core object fails the whole parse.
     */
    final Core getCore() throws JSONException {
        return Core.createCoreFromJson(mJsonObject.getJSONObject(Experience.JSON_PROPERTY_CORE_MODULE));
    }

    final VideoModule getVideoModule() throws JSONException {
        return mJsonObject.has(Experience.JSON_PROPERTY_VIDEO_MODULE) ?
                VideoModule.createVideoModuleFromJson(mJsonObject.
                        getJSONObject(Experience.JSON_PROPERTY_VIDEO_MODULE)) : null;
    }

    final ShareModule getShareModule() throws JSONException {
        return mJsonObject.has(Experience.JSON_PROPERTY_SHARE_MODULE) ?
                ShareModule.createShareModuleFromJson(mJsonObject.
                        getJSONObject(Experience.JSON_PROPERTY_SHARE_MODULE)) : null;
    }

    final IntentModule getIntentModule() throws JSONException {
        return mJsonObject.has(Experience.JSON_PROPERTY_INTENT_MODULE) ?
                IntentModule.fromJson(mJsonObject.
                        getJSONObject(Experience.JSON_PROPERTY_INTENT_MODULE)) : null;
    }
    /**
     * Receives the whole experience object rather than a sub-object. A null result is what
     * Experience treats as a non-music experience.
     */
    final MusicModule getMusicModule() {

        return MusicModule.createMusicModuleFromJson(mJsonObject);
    }

    final Competition getCompetition() throws JSONException {
        return mJsonObject.has(Experience.JSON_PROPERTY_COMPETITION) ?
                    Competition.createCompetitionFromJson(mJsonObject.
                        getJSONObject(Experience.JSON_PROPERTY_COMPETITION)) : null;
    }

    /**
     * The null fallback makes a missing location come back as null rather than an empty string.
     */
    private String getLocation() {
        return mJsonObject.optString(Experience.JSON_PROPERTY_LOCATION, null);
    }

    /**
     * The has() check makes a missing vip key give false. A present value that getBoolean cannot
     * read as a boolean still throws.
     */
    private boolean getVip() throws JSONException {
        return mJsonObject.has(Experience.JSON_PROPERTY_VIP)
                && mJsonObject.getBoolean(Experience.JSON_PROPERTY_VIP);
    }

    private String getEventDate() throws JSONException {
        return mJsonObject.has(Experience.JSON_PROPERTY_EVENT_DATE) ?
                mJsonObject.getString(Experience.JSON_PROPERTY_EVENT_DATE) : null;
    }

    private String getEndDate() {
        return mJsonObject.optString(Experience.JSON_PROPERTY_END_DATE, null);
    }

    /**
     * Choices come from the top-level choices array first. Only when that yields nothing are three
     * fallback choices built from answer1, answer2 and answer3 under data.competition, each with
     * its own default when its key is missing. For example, an empty choices array plus a
     * data.competition object holding only answer1 gives three choices, two of them defaults. If
     * data or data.competition is absent, the exception is swallowed and the list stays empty.
     */
    private List<Choice> getChoices() throws JSONException {
        List<Choice> choices = new ArrayList<>();
        if (mJsonObject.has(Experience.JSON_PROPERTY_CHOICES)) {
            JSONArray choicesFromJson = mJsonObject.getJSONArray(Experience.JSON_PROPERTY_CHOICES);
            for (int i = 0; i < choicesFromJson.length(); i++) {
                choices.add(Choice.fromJson(choicesFromJson.getJSONObject(i)));
            }
        }
        if (choices.isEmpty()) {
            try {
                String tempOption1 = mJsonObject.getJSONObject("data").getJSONObject("competition")
                        .optString("answer1", "default1");
                String tempOption2 = mJsonObject.getJSONObject("data").getJSONObject("competition")
                        .optString("answer2", "dafault2");
                String tempOption3 = mJsonObject.getJSONObject("data").getJSONObject("competition")
                        .optString("answer3", "dafault3");
                choices.add(new Choice(tempOption1));
                choices.add(new Choice(tempOption2));
                choices.add(new Choice(tempOption3));
            } catch (JSONException e) {
            }
        }
        return choices;
    }

    /**
     * Gives 0 both when correct_answer is absent and when data or data.competition is missing.
     */
    private int getCorrectAnswer() {
        int corAnswer = 0;
        try {
            corAnswer = mJsonObject.getJSONObject("data").getJSONObject("competition")
                    .optInt("correct_answer", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return corAnswer;
    }


    /**
     * Returns an empty string, not null, in three cases: when data is missing, when data has no
     * core object, or when that core lacks image_hires. The failing read throws inside the try, so
     * the initial value is kept.
     */
    private String getImgUrlHiRes() {
        String imageUrlHiRes = "";
        try {
            if(mJsonObject.getJSONObject("data").has("core")){
                imageUrlHiRes = mJsonObject.getJSONObject("data").getJSONObject("core")
                        .getString("image_hires");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return imageUrlHiRes;
    }

    private String getOperatorImgUrl() {
        return mJsonObject.optString(Experience.JSON_PROPERTY_IMAGE_URL_OPERATOR_LOGO, null);
    }

    /**
     * False unless the open key is present and optBoolean reads its value as true.
     */
    private boolean getIsOpen() {
        return mJsonObject.has(Experience.JSON_PROPERTY_EXPERIENCE_IS_OPEN)
                && mJsonObject.optBoolean(Experience.JSON_PROPERTY_EXPERIENCE_IS_OPEN);
    }

    private boolean getUnSharable() {
        return !mJsonObject.has(Experience.JSON_PROPERTY_EXPERIENCE_UNSHAREABLE)
                || mJsonObject.optBoolean(Experience.JSON_PROPERTY_EXPERIENCE_UNSHAREABLE, false);
    }

    final Nfc getNfc() throws JSONException {
        return mJsonObject.has(Experience.JSON_PROPERTY_NFC) ?
                Nfc.createFromJson(mJsonObject.
                        getJSONObject(Experience.JSON_PROPERTY_NFC)) : null;
    }

    /**
     * Any JSONException while reading geofence.geofences is caught. So a geofence object without a
     * geofences array yields null instead of failing the parse.
     */
    final GeoFences getGeoFences() {

        if (mJsonObject.has("geofence")) {
            try {
                return new GeoFences(mJsonObject.getJSONObject("geofence").
                        getJSONArray("geofences"));
            } catch (JSONException ignored) {}
        }
        return null;
    }

    /**
     * Throws when a notification object exists without a date string, rather than returning null.
     */
    private String getNotificationDate() throws JSONException {
        return mJsonObject.has(Experience.JSON_PROPERTY_NOTIFICATION)
                ? mJsonObject.getJSONObject(Experience.JSON_PROPERTY_NOTIFICATION).
                getString(Experience.JSON_PROPERTY_NOTIFICATION_DATE) : null;
    }

    /**
     * optString without a fallback gives an empty string when unpublish_date is absent, unlike the
     * readers above that fall back to null.
     */
    private String getUnpublishDate() {
        return mJsonObject.optString(Experience.JSON_PROPERTY_NOTIFICATION_UNPUBLISH_DATE);
    }

    private Survey getSurvey() throws JSONException {
        return mJsonObject.has(Experience.JSON_PROPERTY_SURVEY) ? Survey.createSurveyFromJson(
                mJsonObject.getJSONObject(Experience.JSON_PROPERTY_SURVEY)) : null;
    }

    /**
     * Any non-null lottery makes Experience choose the LOTTERY type ahead of every other module.
     */
    final Lottery getLottery() throws JSONException {
        return mJsonObject.has(Experience.JSON_PROPERTY_LOTTERY) ? Lottery.createLotteryFromJson(
                mJsonObject.getJSONObject(Experience.JSON_PROPERTY_LOTTERY)) : null;
    }

    private AdvancedSurveyBase getAdvancedSurveyBase() throws JSONException {
        return mJsonObject.has(Experience.JSON_PROPERTY_QUESTIONNAIRE_BASE) ?
                AdvancedSurveyBase.createAdvancedSurveyBaseFromJson(mJsonObject.
                        getJSONObject(Experience.JSON_PROPERTY_QUESTIONNAIRE_BASE)) : null;
    }

    final AdvancedSurveyModule getAdvancedSurvey() throws JSONException {
        return mJsonObject.has(Experience.JSON_PROPERTY_QUESTIONNAIRE) ?
                AdvancedSurveyModule.AdvancedSurveyFromJson(mJsonObject.
                        getJSONObject(Experience.JSON_PROPERTY_QUESTIONNAIRE)) : null;
    }

    /**
     * Expects group.children to be an array of objects, each with an id string. A bare string
     * element or an entry missing its id throws. When the group or its children key is absent, the
     * result is an empty list, which is safe for the size() call in Experience.
     */
    final List<String> getChildren() throws JSONException {
        List<String> children = new ArrayList<>();
        if (mJsonObject.has(Experience.JSON_PROPERTY_GROUP) &&
                mJsonObject.getJSONObject(Experience.JSON_PROPERTY_GROUP).
                        has(Experience.JSON_PROPERTY_CHILDREN)) {

            JSONArray jsonArray = mJsonObject.getJSONObject(Experience.JSON_PROPERTY_GROUP)
                    .getJSONArray(Experience.JSON_PROPERTY_CHILDREN);
            int length = jsonArray.length();
            children = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                children.add(jsonArray.getJSONObject(i).getString(Experience.JSON_PROPERTY_ID));

            }
        }
        return children;
    }

    /**
     * Receives the whole experience JSON, so Offer decides which keys mark an offer. Experience
     * treats a non-null result as a campaign.
     */
    final Offer getOffer() throws JSONException {
        return Offer.createOfferFromJson(mJsonObject);
    }

    /**
     * Every region receives the uid passed in, which Experience supplies as the core id. When a
     * beacon object exists, its region_lists array must also exist or the parse throws. Without a
     * beacon object the result is null rather than an empty list.
     */
    final List<XLRegion> getRegionLists(String uid) throws JSONException {
        List<XLRegion> regionLists = null;

        if (mJsonObject.has(Experience.JSON_PROPERTY_BEACON)) {
            JSONArray jsonArray = mJsonObject.getJSONObject(Experience.JSON_PROPERTY_BEACON)
                    .getJSONArray(Experience.JSON_PROPERTY_REGION_LISTS);

            regionLists = new ArrayList<>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                XLRegion region =
                        XLRegion.fromJson(uid, jsonArray.getJSONObject(i));
                regionLists.add(region);
            }
        }
        return regionLists;
    }
}
