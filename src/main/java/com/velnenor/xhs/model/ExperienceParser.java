/*
 * Turns the content server's JSON into Experience objects: parse reads one named array and
 * optionally keeps one type, and parseArray builds each element through parseExperience, which
 * recurses for nested children. The parsing methods are static and keep no state; the lazily
 * created instance only holds the analytics name last set.
 */
package com.velnenor.xhs.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads experiences from the content server's JSON, and keeps the analytics name of the
 * experience on screen.
 */
public final class ExperienceParser {

    private static ExperienceParser instance;

    private String currentAnalyticsString;

    private ExperienceParser() {
    }

    public static synchronized ExperienceParser getInstance() {
        if (instance == null) {
            instance = new ExperienceParser();
        }
        return instance;
    }

    public void setCurrentAnalyticsString(String analyticsString) {
        currentAnalyticsString = analyticsString;
    }

    /**
     * Parses the array under key of the JSON object in content.
     *
     * @param type when not null, only experiences of this type are returned
     */
    public static ArrayList<Experience> parse(String content, String key, String type) throws JSONException {
        // Throws JSONException when content is not a JSON object or key does not hold an array, so
        // callers get no partial list.
        JSONArray array = new JSONObject(content).getJSONArray(key);
        ArrayList<Experience> experiences = parseArray(array);
        if (type != null) {
            ArrayList<Experience> ofType = new ArrayList<Experience>();
            for (Experience experience : experiences) {
                // Calling equals on type means experiences with a null type never match when a
                // filter is given.
                if (type.equals(experience.getType())) {
                    ofType.add(experience);
                }
            }
            experiences = ofType;
        }
        return experiences;
    }

    private static ArrayList<Experience> parseArray(JSONArray array) throws JSONException {
        ArrayList<Experience> experiences = new ArrayList<Experience>();
        for (int i = 0; i < array.length(); i++) {
            // getJSONObject throws when an element is not an object, and any failing element
            // aborts the whole array.
            experiences.add(parseExperience(array.getJSONObject(i)));
        }
        return experiences;
    }

    /**
     * Missing keys keep the defaults of a new Experience.
     */
    static Experience parseExperience(JSONObject json) throws JSONException {
        Experience experience = new Experience();
        // id is the only required key here: getInt throws when it is missing or cannot be read as
        // a number.
        experience.setId(json.getInt("id"));
        experience.setType(text(json, "type"));
        experience.setTitle(text(json, "title"));
        experience.setThumbnail(text(json, "thumbnail"));
        experience.setDescription(text(json, "description"));
        experience.setLongDescription(text(json, "long_description"));
        // -1 marks an absent level, as for competition_id, competition_status and
        // linked_experience below; absent flags read as false.
        experience.setLevel(json.optInt("level", -1));
        experience.setVip(json.optBoolean("vip", false));
        experience.setHasVideo(json.optBoolean("has_video", false));
        experience.setVideoUrl(text(json, "video_url"));
        experience.setImgUrl(text(json, "image_url"));
        experience.setImgUrlHiRes(text(json, "image_url_hires"));
        experience.setOperatorLogo(text(json, "image_url_operator_logo"));
        experience.setLocation(text(json, "location"));
        experience.setCategory(text(json, "category"));
        experience.setCompId(json.optInt("competition_id", -1));
        experience.setCompStatus(json.optInt("competition_status", -1));
        experience.setCompTime(text(json, "competition_time"));
        experience.setCompDescription(text(json, "competition_description"));
        experience.setRemainingTime(text(json, "remaining_time"));
        experience.setEventDate(text(json, "event_date"));
        experience.setEndDate(text(json, "end_date"));
        experience.setQuestion(text(json, "question"));
        experience.setTermsAndConditions(text(json, "term_cond"));
        experience.setTwitterShareText(text(json, "share_twitter"));
        experience.setCampaignId(text(json, "campaign_id"));
        experience.setCampaignTermsAndConditions(text(json, "campaign_term_cond"));
        experience.setOpen(json.optBoolean("open", false));
        experience.setUnshareable(json.optBoolean("unshareable", false));
        experience.setLinkedExperience(json.optInt("linked_experience", -1));
        // These three are set only when present and not JSON null, so otherwise the Experience
        // keeps its own default rather than being given null.
        if (!json.isNull("share_text")) {
            experience.setShareText(json.getString("share_text"));
        }
        if (!json.isNull("subtitle")) {
            experience.setSubtitle(json.getString("subtitle"));
        }
        if (!json.isNull("footer")) {
            experience.setFooter(json.getString("footer"));
        }
        // optJSONArray guards the getJSONArray call: a key whose value is not an array is skipped
        // instead of throwing.
        if (json.optJSONArray("choices") != null) {
            experience.setChoices(json.getJSONArray("choices"));
        }
        if (json.optJSONArray("geo_fences") != null) {
            experience.setGeoFences(json.getJSONArray("geo_fences"));
        }
        if (json.optJSONArray("children") != null) {
            // Children go through parseArray again, so nesting of any depth is read the same way,
            // and a bad child fails its parent.
            experience.setChildren(parseArray(json.getJSONArray("children")));
        }
        JSONObject nfc = json.optJSONObject("nfc");
        // Tags are stored only when nfc is an object holding a tags array; a missing name reads as
        // an empty string.
        if (nfc != null && nfc.optJSONArray("tags") != null) {
            experience.setTags(nfc.optString("name"), nfc.getJSONArray("tags"));
        }
        JSONObject survey = json.optJSONObject("survey");
        if (survey != null) {
            // Survey's constructor throws when id or question is missing, which fails this
            // experience and the array it is in.
            experience.setSurvey(new Survey(survey));
        }
        return experience;
    }

    private static String text(JSONObject json, String key) {
        // isNull is true for a missing key or JSON null, giving null; other values come back as
        // text, so the number 5 gives "5".
        return json.isNull(key) ? null : json.optString(key, null);
    }
}
