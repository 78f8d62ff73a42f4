/*
 * Promotion core module with the shared core fields. It counts as interactive when its child
 * modules include an embedded link, even though it does not extend InteractionItem and so reads no
 * terms and conditions.
 */
package com.velnenor.xhs.experiencemodel.model.modules.core;

import com.velnenor.xhs.experiencemodel.model.modules.AbstractEmbeddedLink;
import com.velnenor.xhs.experiencemodel.model.modules.Modules;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencemodel.model.modules.offer.GenericVoucher;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CorePromotion extends AbstractCoreModule {

    public static CorePromotion createCoreFromJson(ModulesType modulesType, List<Modules> modulesList,
                                                   JSONObject jsonObjectModules) throws JSONException {
        return new CorePromotion(modulesType, modulesList, jsonObjectModules);
    }

    private CorePromotion(ModulesType modulesType, List<Modules> modulesList, JSONObject jsonObjectModules)
            throws JSONException {
        super(modulesType, modulesList, jsonObjectModules);
    }

    /**
     * Gives the same answer as hasInteractionType.
     */
    public boolean isInteractionItem() {
        return hasInteractionType();
    }

    /**
     * True at the first AbstractEmbeddedLink found in the child list; false for a null or empty
     * list or for one without such a link.
     */
    public boolean hasInteractionType() {
        if (getModulesList() != null) {
            for (Modules module : getModulesList()) {
                if (module instanceof AbstractEmbeddedLink) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public GenericVoucher getVoucher() {
        return null;
    }
}
