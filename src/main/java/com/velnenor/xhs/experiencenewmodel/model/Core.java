/*
 * Holds the core part of an experience built from JSON: title, short and long descriptions, image
 * and video URLs, its list of modules and, for groups, the ids of its child experiences. Instances
 * are made only through createCoreFromJson, which reads required keys with getString and optional
 * ones as empty strings. It derives the child ids from modules that must already be parsed. The
 * query methods then walk the top-level module list to find a voucher, a share module or a given
 * module type.
 */
package com.velnenor.xhs.experiencenewmodel.model;

import com.velnenor.xhs.experiencenewmodel.model.modules.ExperienceWrapper;
import com.velnenor.xhs.experiencenewmodel.model.modules.Modules;
import com.velnenor.xhs.experiencenewmodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencenewmodel.model.modules.ShareModule;
import com.velnenor.xhs.experiencenewmodel.model.modules.offer.GenericVoucher;
import com.velnenor.xhs.experiencenewmodel.model.modules.offer.Offer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Core extends Modules {

    private final ModulesType mExperienceType;
    private final String mTitle;
    private final String mShortDescription;
    private final String mLongDescription;
    private final String mImageUrl;
    private final String mVideoUrl;
    private String linkedExperience;
    private List<String> mChildren;
    private List<Modules> mModulesList;
    private boolean mExperienceNotFullySupported;

    private static final String JSON_PROPERTY_MODULE_TITLE = "title";
    private static final String JSON_PROPERTY_MODULE_SHORT_DESCRIPTION = "description";
    private static final String JSON_PROPERTY_MODULE_LONG_DESCRIPTION = "descriptionLong";
    private static final String JSON_PROPERTY_MODULE_IMAGE_URL = "image";
    private static final String JSON_PROPERTY_MODULE_VIDEO_URL = "videoUrl";

    private Core(ModulesType experienceType, String title, String shortDescription, String longDescription, String imageUrl, String videoUrl, List<String> children, List<Modules> modules) {
        super(experienceType, modules, "");
        mExperienceType = experienceType;
        mTitle = title;
        mShortDescription = shortDescription;
        mLongDescription = longDescription;
        mImageUrl = imageUrl;
        mVideoUrl = videoUrl;
        mChildren = children;
        // mModulesList keeps the same list reference that is handed to the superclass, so both see
        // one module list.
        mModulesList = modules;

        mExperienceNotFullySupported = false;

    }

    /**
     * A missing title, description or image key throws JSONException and nothing is built. A
     * missing descriptionLong or videoUrl yields "". Children come from modulesList, so the
     * modules must be parsed before this call.
     */
    public static Core createCoreFromJson(ModulesType experienceType, List<Modules> modulesList, JSONObject jsonObject) throws JSONException {
         return new Core(experienceType,
                 getJsonProperty(jsonObject, JSON_PROPERTY_MODULE_TITLE),
                 getJsonProperty(jsonObject, JSON_PROPERTY_MODULE_SHORT_DESCRIPTION),
                 getOptJsonProperty(jsonObject, JSON_PROPERTY_MODULE_LONG_DESCRIPTION),
                 getJsonProperty(jsonObject, JSON_PROPERTY_MODULE_IMAGE_URL),
                 getOptJsonProperty(jsonObject, JSON_PROPERTY_MODULE_VIDEO_URL),
                 getChildren(experienceType, modulesList),
                 modulesList);
    }

    private static String getJsonProperty(JSONObject object, String property) throws JSONException {
        return object.getString(property);
    }

    private static String getOptJsonProperty(JSONObject object, String property) throws JSONException {
        // has() guards the getString call, so an absent key yields "" instead of an exception.
        return object.has(property) ? getJsonProperty(object, property) : "";
    }

    /**
     * Only GROUP cores get children. Each EXPERIENCE_WRAPPER module adds its referenced experience
     * id, in module order, and other module types are ignored. For example, modules [wrapper(a),
     * share, wrapper(b)] give ["a", "b"]. Every other type gets an empty list, never null.
     */
    private static List<String> getChildren(ModulesType experienceType, List<Modules> modulesList) {
        List<String> children = new ArrayList<String>();
        if (experienceType == ModulesType.GROUP) {
            for (Modules module: modulesList) {
                if (module.getModulesType() == ModulesType.EXPERIENCE_WRAPPER) {
                    children.add(((ExperienceWrapper) module).getExperienceRefId());
                }
            }
        }
        return children;
    }

    public ModulesType getExperienceType() {
        return mExperienceType;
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

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public List<String> getChildren() {
        return mChildren;
    }


    @Override
    public List<Modules> getModulesList() {
        return mModulesList;
    }

    /**
     * A linear scan that stops at the first top-level module of the given type; nested modules are
     * not searched.
     */
    public boolean hasModule(ModulesType moduleType) {
        for (Modules module : mModulesList) {
            if (module.getModulesType() == moduleType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks at top-level Offer modules of type GENERIC_VOUCHER and takes the first entry of that
     * offer's own module list. The loop does not stop at a match, so with several matching offers
     * the last one wins. Returns null when nothing matches or the list is null.
     */
    public GenericVoucher getVoucher() {
        GenericVoucher genericVoucher = null;
        if (mModulesList != null) {
            for (Modules modules : mModulesList) {
                if (modules instanceof Offer && ((Offer) modules).getOfferType() == ModulesType.GENERIC_VOUCHER) {
                    genericVoucher = (GenericVoucher) modules.getModulesList().get(0);
                }
            }
        }
        return genericVoucher;
    }

    /**
     * Returns the first top-level ShareModule, or null when there is none or no module list.
     */
    public ShareModule getShareModule() {
        if (mModulesList != null) {
            for (Modules modules : mModulesList) {
                if (modules instanceof ShareModule) {
                    return (ShareModule) modules;
                }
            }
        }
        return null;
    }
}
