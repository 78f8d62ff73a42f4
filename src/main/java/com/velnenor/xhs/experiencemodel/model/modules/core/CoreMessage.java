/*
 * Message core module that holds only the shared core fields and exposes no voucher.
 */
package com.velnenor.xhs.experiencemodel.model.modules.core;

import com.velnenor.xhs.experiencemodel.model.modules.Modules;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencemodel.model.modules.offer.GenericVoucher;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CoreMessage extends AbstractCoreModule {

    public static CoreMessage createCoreFromJson(ModulesType modulesType, List<Modules> modulesList,
                                                 JSONObject jsonObjectModules) throws JSONException {
        return new CoreMessage(modulesType, modulesList, jsonObjectModules);
    }

    /**
     * Unlike its sibling core classes, the constructor is protected, so subclasses and code in
     * this package can build one without going through createCoreFromJson.
     */
    protected CoreMessage(ModulesType modulesType, List<Modules> modulesList, JSONObject jsonObjectModules)
            throws JSONException {
        super(modulesType, modulesList, jsonObjectModules);
    }

    /**
     * Always null: messages carry no voucher.
     */
    @Override
    public GenericVoucher getVoucher() {
        return null;
    }
}
