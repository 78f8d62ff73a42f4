/*
 * Base for core modules built from one JSON object and a list of already-built child modules. The
 * constructor passes type and list to the Modules superclass, reads the text fields every core
 * module shares and, for group modules, collects the reference ids of wrapped experiences. Title,
 * short description and image are required keys, so a missing one aborts construction with a
 * JSONException. Long description, disclaimer and video URL fall back to an empty string.
 * Subclasses supply getVoucher and may read further required keys through getJsonProperty.
 */
package com.velnenor.xhs.experiencemodel.model.modules.core;

import com.velnenor.xhs.experiencemodel.model.modules.ExperienceWrapper;
import com.velnenor.xhs.experiencemodel.model.modules.Modules;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencemodel.model.modules.ShareModule;
import com.velnenor.xhs.experiencemodel.model.modules.offer.GenericVoucher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractCoreModule extends Modules {

    private static final String JSON_PROPERTY_MODULE_TITLE = "title";
    private static final String JSON_PROPERTY_MODULE_SHORT_DESCRIPTION = "description";
    private static final String JSON_PROPERTY_MODULE_LONG_DESCRIPTION = "descriptionLong";
    private static final String JSON_PROPERTY_MODULE_DISCLAIMER = "disclaimer";
    private static final String JSON_PROPERTY_MODULE_IMAGE_URL = "image";
    private static final String JSON_PROPERTY_MODULE_VIDEO_URL = "videoUrl";

    private final String mTitle;
    private final String mShortDescription;
    private final String mLongDescription;
    private final String mDisclaimer;
    private final String mImageUrl;
    private final String mVideoUrl;
    /**
     * Reference ids of child experiences; empty for every type except CORE_GROUP, and never null
     * after construction.
     */
    private List<String> mChildren;

    /**
     * Package-private, so only classes in this package can extend it. Fields are read one after
     * another, so the first missing required key stops construction and no later key is read.
     */
    AbstractCoreModule(ModulesType modulesType, List<Modules> modulesList, JSONObject jsonObjectModules)
            throws JSONException {
        super(modulesType, modulesList);
        mTitle = getJsonProperty(jsonObjectModules, JSON_PROPERTY_MODULE_TITLE);
        mShortDescription = getJsonProperty(jsonObjectModules, JSON_PROPERTY_MODULE_SHORT_DESCRIPTION);
        mLongDescription = getOptJsonProperty(jsonObjectModules, JSON_PROPERTY_MODULE_LONG_DESCRIPTION);
        mDisclaimer = getOptJsonProperty(jsonObjectModules, JSON_PROPERTY_MODULE_DISCLAIMER);
        mImageUrl = getJsonProperty(jsonObjectModules, JSON_PROPERTY_MODULE_IMAGE_URL);
        mVideoUrl = getOptJsonProperty(jsonObjectModules, JSON_PROPERTY_MODULE_VIDEO_URL);
        mChildren = getChildren(modulesType, modulesList);
    }

    /**
     * Strict read shared with subclasses: org.json's getString throws JSONException when the key
     * is absent, which is how the required fields are enforced.
     */
    String getJsonProperty(final JSONObject parser, final String propertyName) throws JSONException {
        return parser.getString(propertyName);
    }

    /**
     * Optional read: an absent key yields an empty string rather than null, so the getters for
     * these fields return "" when the JSON leaves them out.
     */
    private String getOptJsonProperty(final JSONObject parser, final String propertyName) throws JSONException {
        if (parser.has(propertyName)) {
            return parser.getString(propertyName);
        }
        return "";
    }

    /**
     * Only a CORE_GROUP walks the list, keeping its EXPERIENCE_WRAPPER entries in order and
     * skipping every other module type. For example, a group holding a wrapper, a share module and
     * a second wrapper yields two ids. The list must be non-null in that case, since it is
     * iterated without a check.
     */
    private List<String> getChildren(ModulesType modulesType, List<Modules> modules) {
        List<String> children = new ArrayList<String>();
        if (modulesType == ModulesType.CORE_GROUP) {
            for (Modules module : modules) {
                if (module.getModulesType() == ModulesType.EXPERIENCE_WRAPPER) {
                    children.add(((ExperienceWrapper) module).getExperienceRefId());
                }
            }
        }
        return children;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getShortDescription() {
        return mShortDescription;
    }

    public String getLongDescription() {
        return mLongDescription;
    }

    public String getDisclaimer() {
        return mDisclaimer;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public List<String> getChildren() {
        return mChildren;
    }

    /**
     * @return {@code ShareModule} if exists,
     *         {@code null} if not
     */
    public ShareModule getShareModule() {
        // Returns the first ShareModule in list order; a null list yields null, the same as a list
        // without one.
        if (mModulesList != null) {
            for (Modules module : mModulesList) {
                if (module instanceof ShareModule) {
                    return (ShareModule) module;
                }
            }
        }
        return null;
    }

    public abstract GenericVoucher getVoucher();
}
