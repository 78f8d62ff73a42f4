/*
 * Voucher core module: an interaction item whose offer is found among its child modules by type
 * rather than parsed from its own JSON.
 */
package com.velnenor.xhs.experiencemodel.model.modules.core;

import com.velnenor.xhs.experiencemodel.model.modules.Modules;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencemodel.model.modules.offer.GenericVoucher;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CoreVoucher extends InteractionItem {

    public static CoreVoucher createCoreFromJson(ModulesType modulesType, List<Modules> modulesList,
                                                 JSONObject jsonObjectModules) throws JSONException {
        return new CoreVoucher(modulesType, modulesList, jsonObjectModules);
    }

    private CoreVoucher(ModulesType modulesType, List<Modules> modulesList, JSONObject jsonObjectModules)
            throws JSONException {
        super(modulesType, modulesList, jsonObjectModules);
    }

    @Override
    public GenericVoucher getVoucher() {
        // Returns the first child typed GENERIC_VOUCHER, or null if there is none. The child list
        // is iterated without a null check, so it must be non-null.
        for (Modules module : getModulesList()) {
            if (module.getModulesType() == ModulesType.GENERIC_VOUCHER) {
                return (GenericVoucher) module;
            }
        }
        return null;
    }

    /**
     * Unlike getVoucher, this loop does not stop early, so the last matching child decides.
     * Children typed GENERIC_VOUCHER then ALBUM_LIST give ALBUM_LIST, and with neither type
     * present the result stays UNKNOWN.
     */
    public ModulesType getOfferType() {
        ModulesType offerType = ModulesType.UNKNOWN;
        for (Modules module : getModulesList()) {
            if ((module.getModulesType() == ModulesType.GENERIC_VOUCHER)
                    || (module.getModulesType() == ModulesType.ALBUM_LIST)) {
                offerType = module.getModulesType();
            }
        }
        return offerType;
    }
}
