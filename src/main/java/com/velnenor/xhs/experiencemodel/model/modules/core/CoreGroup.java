/*
 * Group core module that parses only the shared core fields. When it is built with the CORE_GROUP
 * type, the base class fills its children list with the reference ids of the wrapped experiences.
 */
package com.velnenor.xhs.experiencemodel.model.modules.core;

import com.velnenor.xhs.experiencemodel.model.modules.Modules;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencemodel.model.modules.offer.GenericVoucher;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CoreGroup extends AbstractCoreModule {

    public static CoreGroup createCoreFromJson(ModulesType modulesType, List<Modules> modulesList,
                                               JSONObject jsonObjectModules) throws JSONException {
        return new CoreGroup(modulesType, modulesList, jsonObjectModules);
    }

    /**
     * Private; instances come only from createCoreFromJson.
     */
    private CoreGroup(ModulesType modulesType, List<Modules> modulesList, JSONObject jsonObjectModules)
            throws JSONException {
        super(modulesType, modulesList, jsonObjectModules);
    }

    /**
     * Groups expose no voucher and return null.
     */
    @Override
    public GenericVoucher getVoucher() {
        return null;
    }
}
