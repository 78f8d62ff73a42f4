/*
 * Parses experience module JSON into a tree of Modules objects. The public createModulesFromJson
 * reads the "type" and checks version support. It then recursively builds any nested "modules"
 * array through getModulesList, and hands the content object to the subclass factory chosen by
 * type. Children are therefore built before their parent. Entries that produce null, such as
 * promotion add-ons or unmatched types, are left out of the parent's list.
 */
package com.velnenor.xhs.experiencemodel.model.modules;

import com.velnenor.xhs.experiencemodel.model.SupportedFeatures;
import com.velnenor.xhs.experiencemodel.model.modules.addon.AddonAndroidLink;
import com.velnenor.xhs.experiencemodel.model.modules.addon.AddonApplicationLink;
import com.velnenor.xhs.experiencemodel.model.modules.addon.AddonImageList;
import com.velnenor.xhs.experiencemodel.model.modules.addon.AddonLinkedExperience;
import com.velnenor.xhs.experiencemodel.model.modules.addon.AddonText;
import com.velnenor.xhs.experiencemodel.model.modules.addon.AddonVideoList;
import com.velnenor.xhs.experiencemodel.model.modules.addon.AddonWebLink;
import com.velnenor.xhs.experiencemodel.model.modules.core.CoreCompetition;
import com.velnenor.xhs.experiencemodel.model.modules.core.CoreGroup;
import com.velnenor.xhs.experiencemodel.model.modules.core.CoreLottery;
import com.velnenor.xhs.experiencemodel.model.modules.core.CoreMessage;
import com.velnenor.xhs.experiencemodel.model.modules.core.CorePromotion;
import com.velnenor.xhs.experiencemodel.model.modules.core.CoreQuestionnaire;
import com.velnenor.xhs.experiencemodel.model.modules.core.CoreVoucher;
import com.velnenor.xhs.experiencemodel.model.modules.offer.GenericVoucher;
import com.velnenor.xhs.experiencemodel.model.modules.offer.album.Album;
import com.velnenor.xhs.experiencemodel.model.modules.offer.album.AlbumList;
import com.velnenor.xhs.experiencemodel.model.modules.participation.StagedEvent;
import com.velnenor.xhs.experiencemodel.model.modules.participation.Trivia;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class Modules {

    /**
     * Keys read from a module entry. The type, majorVersion, minorVersion, submitLink and nested
     * modules array sit beside "content" rather than inside it.
     */
    private static final String JSON_ARRAY_MODULES = "modules";
    private static final String JSON_OBJECT_MODULES_CONTENT = "content";
    private static final String JSON_PROPERTY_MODULES_TYPE = "type";
    public static final String JSON_PROPERTY_MAJOR_VERSION = "majorVersion";
    public static final String JSON_PROPERTY_MINOR_VERSION = "minorVersion";
    private static final String JSON_PROPERTY_MODULES_SUBMIT_LINK = "submitLink";

    /**
     * Child modules passed in at construction. The parser supplies the list built by
     * getModulesList. The no-argument constructor leaves both this and the type null.
     */
    protected List<Modules> mModulesList;

    private ModulesType mModulesType;

    public Modules(ModulesType modulesTypeParam, List<Modules> modulesListParam) {
        mModulesType = modulesTypeParam;
        mModulesList = modulesListParam;
    }

    protected Modules() {
    }

    public ModulesType getModulesType() {
        return mModulesType;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this module.
     */
    public List<Modules> getModulesList() {
        return mModulesList;
    }

    /**
     * Builds the child list in array order by parsing each element through the public
     * createModulesFromJson. That call in turn parses the element's own children, so nesting of
     * any depth is handled by recursion.
     */
    private static List<Modules> getModulesList(JSONObject jsonObject) throws JSONException, SupportedFeatures.FeatureNotSupportedException {
        List<Modules> modulesResultList = new ArrayList<Modules>();

        // With no "modules" key, the result is an empty list, never null.
        if (jsonObject.has(JSON_ARRAY_MODULES)) {
            JSONArray modulesArray = jsonObject.getJSONArray(JSON_ARRAY_MODULES);
            for (int i = 0; i < modulesArray.length(); i++) {
                JSONObject modulesJsonObject = modulesArray.getJSONObject(i);
                // Any JSONException or FeatureNotSupportedException from a child propagates,
                // ending the parse of this parent and every ancestor.
                Modules modules = createModulesFromJson(modulesJsonObject);
                // Null results are dropped, so the list can be shorter than the array. For
                // example, three entries where one is a promotionAddon yield two modules.
                if (modules != null) {
                    modulesResultList.add(modules);
                }
            }
        }

        return modulesResultList;
    }

    /**
     * Creates a modules object from a JSONObject.
     *
     * @param modulesJsonObject  JSONObject containing an Experience modules.
     * @return Object of classes implementing Modules.
     * @throws JSONException
     */
    public static Modules createModulesFromJson(JSONObject modulesJsonObject) throws JSONException, SupportedFeatures.FeatureNotSupportedException {
        // "type" is required. If it is absent, JSONException is thrown before any other work.
        String moduleType = modulesJsonObject.getString(Modules.JSON_PROPERTY_MODULES_TYPE);
        // Unknown strings map to UNKNOWN rather than failing here.
        ModulesType modulesType = ModulesType.getTypeFromString(moduleType);

        // Promotion add-ons are skipped entirely: no version check, no content read and no
        // children parsed.
        if (modulesType == ModulesType.ADDON_POD) {
            return null;
        }

        JSONObject contentJsonObject = null;
        // content is only needed if this is not a REFERENCE type module
        if (modulesType != ModulesType.REFERENCE) {
            // Versions are stored as strings and converted with Integer.valueOf, so a non-numeric
            // value throws NumberFormatException, which is not caught here. Reference entries need
            // no version keys.
            int majorVersion = Integer.valueOf(modulesJsonObject.getString(JSON_PROPERTY_MAJOR_VERSION));
            int minorVersion = Integer.valueOf(modulesJsonObject.getString(JSON_PROPERTY_MINOR_VERSION));

            // The raw type string and both versions go to the shared SupportedFeatures instance,
            // which may throw FeatureNotSupportedException. This check runs before content or
            // children are parsed.
            SupportedFeatures.getInstance().checkSupport(moduleType, majorVersion, minorVersion);

            // Content must be an object for every type other than reference. Reference entries
            // keep contentJsonObject null.
            contentJsonObject = modulesJsonObject.getJSONObject(JSON_OBJECT_MODULES_CONTENT);
        }
        String submitLink = getSubmitLink(modulesJsonObject);

        // Children are parsed only after the version check passes, so a parent that is not
        // supported never parses its nested entries.
        return createModulesFromJson(modulesType, getModulesList(modulesJsonObject), contentJsonObject, submitLink);
    }

    /**
     * Create the Modules from a JSONObject.
     * Calls the corresponding factory method by ModulesType.
     *
     * @param modulesType       The kind of modules.
     * @param modulesList       Sub-modules nested within the modules.
     * @param contentJsonObject The content of the JSONObject.
     * @param submitLink        The submit link.
     * @return Modules implementation.
     * @throws JSONException
     */
    private static Modules createModulesFromJson(ModulesType modulesType, List<Modules> modulesList, JSONObject contentJsonObject, String submitLink) throws JSONException {
        // Each branch compares the type in turn. A type with no branch, such as SETTINGS or
        // UNKNOWN, leaves this null, and a parent list drops it.
        Modules modules = null;
        if (modulesType == ModulesType.CORE_GROUP) {
            modules = CoreGroup.createCoreFromJson(modulesType, modulesList, contentJsonObject);
        } else if (modulesType == ModulesType.CORE_MESSAGE) {
            modules = CoreMessage.createCoreFromJson(modulesType, modulesList, contentJsonObject);
        } else if (modulesType == ModulesType.CORE_PROMOTION) {
            modules = CorePromotion.createCoreFromJson(modulesType, modulesList, contentJsonObject);
        } else if (modulesType == ModulesType.CORE_OFFER) {
            modules = CoreVoucher.createCoreFromJson(modulesType, modulesList, contentJsonObject);
        } else if (modulesType == ModulesType.CORE_COMPETITION) {
            modules = CoreCompetition.createCoreFromJson(modulesType, modulesList, contentJsonObject);
        } else if (modulesType == ModulesType.CORE_QUESTIONNAIRE) {
            modules = CoreQuestionnaire.createCoreFromJson(modulesType, modulesList, contentJsonObject);
        } else if (modulesType == ModulesType.CORE_LOTTERY) {
            modules = CoreLottery.createCoreFromJson(modulesType, modulesList, contentJsonObject);
        } else if (modulesType == ModulesType.SHARE) {
            modules = ShareModule.createShareModuleFromJson(modulesType, modulesList, contentJsonObject);
        } else if (modulesType == ModulesType.EMBEDDED_ANDROID_LINK) {
            modules = EmbeddedAndroidLink.createEmbeddedAndroidLinkFromJson(modulesType, modulesList, contentJsonObject);
        } else if (modulesType == ModulesType.EMBEDDED_WEB_LINK) {
            modules = EmbeddedWebLink.createEmbeddedWebLinkFromJson(modulesType, modulesList, contentJsonObject);
        } else if (modulesType == ModulesType.STAGED_EVENT) {
            modules = StagedEvent.createStagedEventFromJson(modulesType, modulesList, contentJsonObject);
        } else if (modulesType == ModulesType.TRIVIA) {
            modules = Trivia.createTriviaFromJson(modulesType, modulesList, contentJsonObject);
        } else if (modulesType == ModulesType.GENERIC_VOUCHER) {
            modules = GenericVoucher.createOfferFromJson(modulesType, modulesList, contentJsonObject);
        } else if (modulesType == ModulesType.ALBUM_LIST) {
            modules = AlbumList.createAlbumListFromJsonObject(modulesType, modulesList, contentJsonObject);
        } else if (modulesType == ModulesType.ALBUM_DOWNLOAD) {
            // An album download entry is parsed as one Album and returned wrapped by AlbumList,
            // not as the Album itself. The type and child list reach only the Album factory.
            Album album = Album.createAlbumFromJson(modulesType, modulesList, contentJsonObject);
            modules = AlbumList.createAlbumListWithAlbums(album);
        } else if (modulesType == ModulesType.EXPERIENCE_WRAPPER) {
            modules = ExperienceWrapper.createModulesFromJson(modulesType, modulesList, contentJsonObject);
        } else if (modulesType == ModulesType.ADDON_TEXT ||
                modulesType == ModulesType.ADDON_VIDEO_LIST ||
                modulesType == ModulesType.ADDON_IMAGE_LIST ||
                modulesType == ModulesType.ADDON_ANDROID_LINK ||
                modulesType == ModulesType.ADDON_WEB_LINK ||
                modulesType == ModulesType.ADDON_APP_INTENT ||
                modulesType == ModulesType.ADDON_EXPERIENCE_LINK) {
            // All add-on types go through a helper that catches JSONException. In the other
            // branches, JSONException reaches the caller.
            modules = createAddonModulesFromJson(modulesType, modulesList, contentJsonObject);
        } else if (modulesType == ModulesType.REFERENCE) {
            // Reaches here with null content, since content is never read for references.
            modules = ReferenceModule.createModulesFromJson(modulesType, modulesList, contentJsonObject);
        }

        return modules;
    }

    private static Modules createAddonModulesFromJson(ModulesType modulesType, List<Modules> modulesList, JSONObject contentJsonObject) {
        Modules modules = null;
        // A JSONException from any add-on factory leaves modules null. A malformed add-on is then
        // dropped from its parent's list while its siblings still parse.
        try {
            if (modulesType == ModulesType.ADDON_IMAGE_LIST) {
                modules = AddonImageList.createAddonImageListFromJson(modulesType, modulesList, contentJsonObject);
            } else if (modulesType == ModulesType.ADDON_ANDROID_LINK) {
                modules = AddonAndroidLink.createAddonAndroidLinkFromJson(modulesType, modulesList, contentJsonObject);
            } else if (modulesType == ModulesType.ADDON_WEB_LINK) {
                modules = AddonWebLink.createAddonWebLinkFromJson(modulesType, modulesList, contentJsonObject);
            } else if (modulesType == ModulesType.ADDON_APP_INTENT) {
                modules = AddonApplicationLink.createApplicationLinkFromJson(modulesType, modulesList, contentJsonObject);
            } else if (modulesType == ModulesType.ADDON_EXPERIENCE_LINK) {
                modules = AddonLinkedExperience.createLinkedExperienceAddonFromJson(modulesType, modulesList, contentJsonObject);
            } else if (modulesType == ModulesType.ADDON_TEXT) {
                modules = AddonText.createAddonTextFromJson(modulesType, modulesList, contentJsonObject);
            } else if (modulesType == ModulesType.ADDON_VIDEO_LIST) {
                modules = AddonVideoList.createAddonTextFromJson(modulesType, modulesList, contentJsonObject);
            }
        } catch (JSONException ex) {
            // Unparsable addon content is skipped.
            String error = Modules.class.getSimpleName() +
                    "MAJOR ERROR";
            error = "FAILED TO PARSE EXPERIENCE CONTENT TYPE " + modulesType;
        }
        return modules;
    }

    /**
     * Returns the optional "submitLink" value, or an empty string when the key is absent.
     */
    private static String getSubmitLink(JSONObject jsonObject) throws JSONException {
        String submitLink = "";
        if (jsonObject.has(JSON_PROPERTY_MODULES_SUBMIT_LINK)) {
            submitLink = jsonObject.getString(JSON_PROPERTY_MODULES_SUBMIT_LINK);
        }
        return submitLink;
    }
}
