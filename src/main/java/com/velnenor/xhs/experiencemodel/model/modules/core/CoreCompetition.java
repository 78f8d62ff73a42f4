/*
 * Competition core module: an interaction item with no fields of its own, so parsing covers only
 * the shared core fields plus the required terms and conditions.
 */
package com.velnenor.xhs.experiencemodel.model.modules.core;

import com.velnenor.xhs.experiencemodel.model.modules.Modules;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencemodel.model.modules.offer.GenericVoucher;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CoreCompetition extends InteractionItem {

    public static CoreCompetition createCoreFromJson(ModulesType modulesType, List<Modules> modulesList,
                                                     JSONObject jsonObjectModules) throws JSONException {
        return new CoreCompetition(modulesType, modulesList, jsonObjectModules);
    }

    /**
     * Private, so createCoreFromJson is the only way to build one.
     */
    private CoreCompetition(ModulesType modulesType, List<Modules> modulesList, JSONObject jsonObjectModules)
            throws JSONException {
        super(modulesType, modulesList, jsonObjectModules);
    }

    /**
     * Competitions carry no voucher; this always returns null.
     */
    @Override
    public GenericVoucher getVoucher() {
        return null;
    }
}
