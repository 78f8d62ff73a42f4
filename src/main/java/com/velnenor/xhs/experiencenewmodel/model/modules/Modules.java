/*
 * Turns a JSON tree of modules into typed objects. The public createModulesFromJson reads the
 * "type" string and resolves it to a ModulesType. For every type except REFERENCE it then runs a
 * version check and takes the "content" object. Next it parses the nested "modules" array and the
 * optional "submitLink", and only then hands everything to a per-type factory. Children are built
 * depth-first before their parent, so each factory receives an already-parsed child list. A null
 * result from any child is dropped from its parent's list.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules;

import com.velnenor.xhs.experiencenewmodel.model.Core;
import com.velnenor.xhs.experiencenewmodel.model.SupportedFeatures;
import com.velnenor.xhs.experiencenewmodel.model.SupportedFeatures.FeatureNotSupportedException;
import com.velnenor.xhs.experiencenewmodel.model.modules.addon.AddonAppIntent;
import com.velnenor.xhs.experiencenewmodel.model.modules.addon.AddonApplicationLink;
import com.velnenor.xhs.experiencenewmodel.model.modules.addon.AddonFeed;
import com.velnenor.xhs.experiencenewmodel.model.modules.addon.AddonImageList;
import com.velnenor.xhs.experiencenewmodel.model.modules.addon.AddonLinkedExperience;
import com.velnenor.xhs.experiencenewmodel.model.modules.addon.AddonText;
import com.velnenor.xhs.experiencenewmodel.model.modules.addon.AddonVideoList;
import com.velnenor.xhs.experiencenewmodel.model.modules.addon.AddonWebLink;
import com.velnenor.xhs.experiencenewmodel.model.modules.offer.GenericVoucher;
import com.velnenor.xhs.experiencenewmodel.model.modules.offer.Offer;
import com.velnenor.xhs.experiencenewmodel.model.modules.offer.album.Album;
import com.velnenor.xhs.experiencenewmodel.model.modules.offer.album.AlbumList;
import com.velnenor.xhs.experiencenewmodel.model.modules.participation.Lottery;
import com.velnenor.xhs.experiencenewmodel.model.modules.participation.Questionnaire;
import com.velnenor.xhs.experiencenewmodel.model.modules.participation.SimpleCompetition;
import com.velnenor.xhs.experiencenewmodel.model.modules.participation.StagedEvent;
import com.velnenor.xhs.experiencenewmodel.model.modules.participation.Trivia;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class Modules {

    /**
     * Both version keys are read as strings and parsed with Integer.valueOf. A non-numeric value
     * such as "2a" surfaces as an unchecked NumberFormatException rather than a JSONException.
     */
    public static final String JSON_PROPERTY_MAJOR_VERSION = "majorVersion";
    public static final String JSON_PROPERTY_MINOR_VERSION = "minorVersion";
    private static final String JSON_ARRAY_MODULES = "modules";
    private static final String JSON_PROPERTY_MODULES_TYPE = "type";
    private static final String JSON_PROPERTY_MODULES_SUBMIT_LINK = "submitLink";
    private static final String JSON_OBJECT_MODULES_CONTENT = "content";

    /**
     * The three fields are set once by the constructor and have no setters; subclasses reach them
     * only through the getters.
     */
    private ModulesType mModulesType;
    /**
     * When built by the parser this is never null but may be empty, and it keeps the JSON array
     * order minus any children that parsed to null.
     */
    private List<Modules> mModulesList;
    private String mSubmitLink;

    /**
     * Keeps the caller's list reference without copying it, so later changes to that list show
     * through getModulesList.
     */
    public Modules(ModulesType modulesType, List<Modules> modulesList, String submitLink) {
        mModulesType = modulesType;
        mModulesList = modulesList;
        mSubmitLink = submitLink;
    }

    /**
     * The order is type, version check, content, children, submit link, then dispatch. A
     * JSONException or FeatureNotSupportedException from any nested module is not caught anywhere
     * on the way up, so one bad child aborts the whole tree.
     */
    public static Modules createModulesFromJson(JSONObject json)
            throws FeatureNotSupportedException, JSONException {

        // The "type" key is required, and a missing key throws JSONException. An unrecognised type
        // string does not throw here; it resolves to UNKNOWN.
        String type = json.getString(JSON_PROPERTY_MODULES_TYPE);
        ModulesType modulesType = ModulesType.getTypeFormString(type);
        JSONObject jsonModuleContent = null;

        // Reference entries need no version keys and no content, so jsonModuleContent stays null
        // for them. Every other type must carry majorVersion, minorVersion and content, or
        // getString and getJSONObject throw.
        if (modulesType != ModulesType.REFERENCE) { // if it's not reference property, continue parsing
            // For example, "majorVersion":"3" gives 3.
            int majorVerision = Integer.valueOf(json.getString(JSON_PROPERTY_MAJOR_VERSION));
            int minorVerision = Integer.valueOf(json.getString(JSON_PROPERTY_MINOR_VERSION));
            // The raw type string is passed rather than the enum, so a type that resolved to
            // UNKNOWN is still checked under its own name.
            SupportedFeatures.getInstance().checkSupport(type, majorVerision, minorVerision);
            jsonModuleContent = json.getJSONObject(JSON_OBJECT_MODULES_CONTENT);
        }

        // Children are parsed before the parent's factory runs, which is what lets Prediction
        // search its child list inside its constructor.
        List<Modules> modulesOfModules = getModulesList(json);
        String submitLink = getSubmitLink(json);
        return createModulesFromJson(modulesType, modulesOfModules, jsonModuleContent, submitLink);
    }

    /**
     * Picks a factory by comparing the type against each branch in turn. The three core types
     * (CORE_EXPERIENCE, MESSAGE, GROUP) share Core.createCoreFromJson and never receive the submit
     * link. A type with no branch, such as UNKNOWN or SETTINGS, falls through and returns null.
     */
    private static Modules createModulesFromJson(ModulesType modulesType, List<Modules> modulesList, JSONObject jsonModuleContent, String submitLink) throws JSONException {
        Modules modules = null;

        if (modulesType == ModulesType.CORE_EXPERIENCE) {
            modules = Core.createCoreFromJson(modulesType, modulesList, jsonModuleContent);

        } else if (modulesType == ModulesType.MESSAGE) {
            modules = Core.createCoreFromJson(modulesType, modulesList, jsonModuleContent);

        } else if (modulesType == ModulesType.SHARE) {
            modules = ShareModule.createShareModuleFromJson(modulesType, modulesList, submitLink, jsonModuleContent);

        } else if (modulesType == ModulesType.GROUP) {
            modules = Core.createCoreFromJson(modulesType, modulesList, jsonModuleContent);

        } else if (modulesType == ModulesType.COMPETITION) {
            modules = SimpleCompetition.createSimpleCompetitionFromJson(modulesType, modulesList, submitLink,
                    jsonModuleContent);

        } else if (modulesType == ModulesType.STAGED_EVENT) {
            modules = StagedEvent.createStagedEventFromJson(modulesType, modulesList, submitLink,
                    jsonModuleContent);

        } else if (modulesType == ModulesType.TRIVIA) {
            modules = Trivia.createTriviaFromJson(modulesType, modulesList, submitLink,
                    jsonModuleContent);

        } else if (modulesType == ModulesType.UCL_CHALLENGE) {
            modules = Challenge.createChallengeFromJson(modulesType, modulesList, submitLink,
                    jsonModuleContent);

        } else if (modulesType == ModulesType.PARTICIPANT) {
            modules = Participant.createParticipantFromJson(modulesType, modulesList, submitLink,
                    jsonModuleContent);

        } else if (modulesType == ModulesType.MATCHDAY) {
            modules = Matchday.createMatchdayFromJson(modulesType, modulesList, submitLink,
                    jsonModuleContent);

        } else if (modulesType == ModulesType.MATCH_PREDICTABLE) {
            modules = Prediction.createPredictionFromJson(modulesType, modulesList, submitLink,
                    jsonModuleContent);

        } else if (modulesType == ModulesType.USER_PREDICTION) {
            modules = UserPrediction.createFromJson(modulesType, modulesList, submitLink,
                    jsonModuleContent);

        } else if (modulesType == ModulesType.USER_SCORE) {
            modules = UserScore.createUserScoreFromJson(modulesType, modulesList, submitLink,
                    jsonModuleContent);

        } else if (modulesType == ModulesType.LEADERBOARD) {
            modules = Leaderboard.createLeaderboardFromJson(modulesType, modulesList, submitLink,
                    jsonModuleContent);

        } else if (modulesType == ModulesType.PRIZE) {
            modules = Prize.createPrizeFromJson(modulesType, modulesList, submitLink,
                    jsonModuleContent);

        } else if (modulesType == ModulesType.QUESTIONNAIRE) {
            modules = Questionnaire.createQuestionnaireFromJson(modulesType, modulesList, submitLink,
                    jsonModuleContent);

        } else if (modulesType == ModulesType.IMAGE_LIST_ADDON) {
            modules = AddonImageList.createAddonImageListFromJson(modulesType, modulesList, submitLink,
                    jsonModuleContent);

        } else if (modulesType == ModulesType.APP_INTENT) {
            modules = AddonAppIntent.createAddonAppIntentFromJson(modulesType, modulesList, submitLink,
                    jsonModuleContent);

        } else if (modulesType == ModulesType.WEB_LINK) {
            modules = AddonWebLink.createAddonWebLinkFromJson(modulesType, modulesList, submitLink,
                    jsonModuleContent);

        } else if (modulesType == ModulesType.APP_INTENT_ADDON) {
            modules = AddonApplicationLink.createApplicationLinkFromJson(modulesType, modulesList, submitLink,
                    jsonModuleContent);

        } else if (modulesType == ModulesType.EXPERIENCE_LINK_ADDON) {
            modules = AddonLinkedExperience.createLinkedExperienceAddonFromJson(modulesType, modulesList, submitLink,
                    jsonModuleContent);

        } else if (modulesType == ModulesType.FEED) {
            modules = AddonFeed.createAddonFeedFromJson(modulesType, modulesList, submitLink,
                    jsonModuleContent);

        } else if (modulesType == ModulesType.GENERIC_VOUCHER) {
            modules = GenericVoucher.createOfferFromJson(modulesType, modulesList, submitLink,
                    jsonModuleContent);

        } else if (modulesType == ModulesType.LOTTERY) {
            modules = Lottery.createLotteryFromJson(modulesType, modulesList, submitLink,
                    jsonModuleContent);

        } else if (modulesType == ModulesType.TEXT_ADDON) {
            modules = AddonText.createAddonTextFromJson(modulesType, modulesList, submitLink,
                    jsonModuleContent);

        } else if (modulesType == ModulesType.VIDEO_LIST_ADDON) {
            modules = AddonVideoList.createAddonTextFromJson(modulesType, modulesList, submitLink,
                    jsonModuleContent);

        } else if (modulesType == ModulesType.ALBUM_LIST) {
            modules = AlbumList.createAlbumListFromJsonObject(modulesType, modulesList, submitLink,
                    jsonModuleContent);

        } else if (modulesType == ModulesType.ALBUM_DOWNLOAD) {
            // ALBUM_DOWNLOAD parses a single Album from the content and returns it through
            // AlbumList's factory, so callers get the same module class as for ALBUM_LIST.
            modules = AlbumList.createAlbumListWithAlbums(Album.createAlbumFromJson(modulesType, modulesList, submitLink,
                    jsonModuleContent));
        } else if (modulesType == ModulesType.OFFER) {
            modules = Offer.createOfferFromJsonObject(modulesType, modulesList, submitLink,
                    jsonModuleContent);

        } else if (modulesType == ModulesType.EXPERIENCE_WRAPPER) {
            modules = ExperienceWrapper.createModulesFromJson(modulesType, modulesList, submitLink,
                    jsonModuleContent);

        } else if (modulesType == ModulesType.REFERENCE) {
            // Content is always null on this branch because the caller skipped reading it for
            // REFERENCE.
            modules = ReferenceModule.createModulesFromJson(modulesType, modulesList, submitLink,
                    jsonModuleContent);

        }

        // This is null when no branch matched or when the chosen factory itself returned null.
        return modules;
    }

    /**
     * Recurses through the public parser for each array entry, so nesting can go to any depth.
     * Every entry must be a JSON object, or getJSONObject throws. Null results are skipped, so
     * list positions can drift from array positions: three entries whose second parses to null
     * give a list of two.
     */
    private static List<Modules> getModulesList(JSONObject json)
            throws FeatureNotSupportedException, JSONException {
        List<Modules> modulesList = new ArrayList<>();
        if (json.has(JSON_ARRAY_MODULES)) {
            JSONArray jsonArray = json.getJSONArray(JSON_ARRAY_MODULES);
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                Modules modules = createModulesFromJson(jsonObject);
                if (modules != null) {
                    modulesList.add(modules);
                }
            }
        }
        return modulesList;
    }

    /**
     * Returns "" when the key is absent, so subclasses receive a non-null link either way.
     */
    private static String getSubmitLink(JSONObject json)
            throws JSONException {

        String sumbiLink = "";
        if (json.has(JSON_PROPERTY_MODULES_SUBMIT_LINK)) {
            sumbiLink = json.getString(JSON_PROPERTY_MODULES_SUBMIT_LINK);
        }

        return sumbiLink;
    }

    public ModulesType getModulesType() {
        return mModulesType;
    }

    public List<Modules> getModulesList() {
        return mModulesList;
    }

    public String getSubmitLink() {
        return mSubmitLink;
    }

    /**
     * Used implicitly by subclasses whose constructors do not call super with arguments, such as
     * Prize's standalone constructor. Type, child list and submit link all stay null in that case.
     */
    protected Modules() {
    }

}
